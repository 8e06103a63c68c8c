/*
 * Renders a blade rift entity as a camera-facing billboard whose texture cycles through eleven
 * numbered frames, one per alive tick. The model is turned toward the camera, rolled by the
 * entity's own roll, then scaled through a grow, hold and shrink envelope built from the entity's
 * lifetime and max scale. It is drawn luminous in the entity's color at a fixed partial alpha.
 * Culling is widened by the max scale so the enlarged billboard is not dropped early.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class BladeRiftEntityRenders<T extends BladeRiftEntity> extends EntityRenderer<T> {

    private static final int FRAME_COUNT = 11;
    private static final int ALPHA = 179;
    /**
     * Frame textures are built once in the static block and indexed by tick modulo FRAME_COUNT.
     */
    private static final List<ResourceLocation> BLADE_RIFT_APPEARANCE = new ArrayList<>(FRAME_COUNT);
    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/model/vfx_model_look.obj");

    static {
        for (int i = 0; i < FRAME_COUNT; i++) {
            BLADE_RIFT_APPEARANCE.add(Illusory_essence.prefix(
                    "model/vfx/blade_rift_dream/blade_rift_dream_" + i + ".png"));
        }
    }

    public BladeRiftEntityRenders(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser msac = MSAutoCloser.pushMatrix(matrixStack)) {
            int tick = entity.getAliveTick();
            // The frame index wraps with the tick, so tick 13 shows frame 2.
            ResourceLocation texture = BLADE_RIFT_APPEARANCE.get(tick % FRAME_COUNT);

            Camera camera = this.entityRenderDispatcher.camera;
            // Turning against the camera's yaw and pitch keeps the model facing the viewer; the
            // roll comes last, so it spins around the view axis.
            matrixStack.mulPose(Axis.YP.rotationDegrees(180.0F - camera.getYRot()));
            matrixStack.mulPose(Axis.XP.rotationDegrees(-camera.getXRot()));
            matrixStack.mulPose(Axis.ZP.rotationDegrees(entity.getRotationRoll()));

            float lifetime = entity.getLifeTime();

            float scale = entity.getMaxScale();
            // The envelope starts and ends at one tenth of the max scale rather than at zero.
            float scaleSet = 0.1F * scale;

            float growStart = 0.0F;
            float growEnd = lifetime / 2.0F;
            // Growth covers the first half of the lifetime and shrinking the last 20 ticks: with
            // lifetime 100 the rift grows over ticks 0 to 50, holds until 80 and shrinks until
            // 100. Below a lifetime of 40, holdEnd equals growEnd and there is no hold phase.
            float holdEnd = Math.max(growEnd, lifetime - 20.0F);

            float scaleFactor;
            if (tick < growEnd) {
                // Linear growth from scaleSet to scale, with the denominator floored at 1 for very
                // short lifetimes.
                scaleFactor = scaleSet + (tick - growStart) / Math.max(growEnd - growStart, 1.0F)
                        * (scale - scaleSet);
            } else if (tick < holdEnd) {
                scaleFactor = scale;
            } else {
                float shrinkDenom = Math.max(lifetime - holdEnd, 1.0F);
                // Linear shrink back toward scaleSet; lifetime 100, scale 2 and tick 90 give 2 -
                // 10/20 * 1.8 = 1.1.
                scaleFactor = scale - (tick - holdEnd) / shrinkDenom * (scale - scaleSet);
            }

            matrixStack.scale(scaleFactor, scaleFactor, scaleFactor);

            int col = (entity.getColor()) & 0xFFFFFF;
            // Keeps the entity's RGB and forces alpha to 179 of 255, about 70 percent opacity.
            col |= ALPHA << 24;

            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
            BladeRenderState.setCol(col);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "base", texture, matrixStack,
                    bufferIn, packedLightIn);
        }
    }

    @Override
    public boolean shouldRender(T entity, Frustum frustum, double x, double y, double z) {
        // The box is inflated by the max scale because the drawn billboard can be much larger than
        // the entity's hitbox.
        return frustum.isVisible(entity.getBoundingBox().inflate(entity.getMaxScale()));
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Only the first frame is reported here; render picks the per-tick frame itself.
        return BLADE_RIFT_APPEARANCE.get(0);
    }
}
