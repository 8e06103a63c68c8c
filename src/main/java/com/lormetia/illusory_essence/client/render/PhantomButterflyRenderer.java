/*
 * Both trails share the entity colour and one texture, differing only in their position lists, and
 * are drawn before any body transform. The body orientation is rebuilt each frame from the current
 * motion, so it turns as soon as the velocity changes.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.bullet.PhantomButterflyEntity;
import com.lormetia.illusory_essence.util.TrailRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;

/**
 * Renders the phantom butterfly projectile: two trails, then the luminous body
 * aligned to its direction of flight and spinning around it.
 */
public class PhantomButterflyRenderer <T extends PhantomButterflyEntity> extends EntityRenderer<T> {

    private static final ResourceLocation MODEL =
            Illusory_essence.prefix("model/vfx/phantom_butterfly/phantom_butterfly.obj");
    private static final ResourceLocation TEXTURE =
            Illusory_essence.prefix("model/vfx/phantom_butterfly/phantom_butterfly.png");
    private static final ResourceLocation TRAIL_TEXTURE =
            Illusory_essence.prefix("model/vfx/phantom_butterfly/tail_0.png");

    public PhantomButterflyRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        // The trails get their own push/pop so nothing they do to the pose reaches the body
        // transforms below.
        matrixStack.pushPose();
        TrailRenderer.renderTrail(entity, entity.getLeftTrailPositions(),
                entity.getColor(), TRAIL_TEXTURE, partialTicks, matrixStack, bufferIn, packedLightIn);
        TrailRenderer.renderTrail(entity, entity.getRightTrailPositions(),
                entity.getColor(), TRAIL_TEXTURE, partialTicks, matrixStack, bufferIn, packedLightIn);
        matrixStack.popPose();

        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(matrixStack)) {
            Vec3 motion = entity.getDeltaMovement();
            // Below a squared length of 1e-8 the motion is not normalized; the entity's look
            // vector is used instead, so a stationary butterfly still has a direction.
            Vec3 dir = motion.lengthSqr() < 1.0E-8 ? entity.getViewVector(partialTicks) : motion.normalize();
            // 22.5 degrees per tick is a full turn every 16 ticks; adding partialTicks keeps the
            // spin smooth between ticks.
            float rollDeg = (entity.tickCount + partialTicks) * 22.5F;
            Quaternionf roll = new Quaternionf().rotationZ(rollDeg * Mth.PI / 180.0F);
            // Turns model +Z onto the flight direction.
            Quaternionf align = new Quaternionf().rotateTo(0.0F, 0.0F, 1.0F,
                    (float) dir.x, (float) dir.y, (float) dir.z);
            // align × roll applies the roll first, about the model's Z, which align then carries
            // onto the flight axis, so the body spins around its path.
            matrixStack.mulPose(new Quaternionf(align).mul(roll));
            float scale = entity.getScale();
            matrixStack.scale(scale, scale, scale);

            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
            // Draws the model's first group by name, falling back to "bullet_fly" when the model
            // has no groups.
            String groupName = model.groupObjects.isEmpty() ? "bullet_fly" : model.groupObjects.get(0).name;
            BladeRenderState.setCol(entity.getColor(), false);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, groupName, TEXTURE,
                    matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(T entity) {
        return TEXTURE;
    }
}
