/*
 * Draws a calamity eye entity as an untinted, luminous billboard that always faces the camera. The
 * pose is raised by the entity's visual offset, turned against the camera's yaw and pitch, and
 * scaled by the entity's scale. The model is rendered through SlashBlade's OBJ path with a fixed
 * texture. Culling uses a box that grows with scale and offset, so the large billboard stays
 * visible near the screen edges.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.CalamityEyeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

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

public class CalamityEyeRenderer extends EntityRenderer<CalamityEyeEntity> {
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix(
            "textures/entity/calamity_eye.png");
    private static final ResourceLocation MODEL = Illusory_essence.prefix(
            "model/vfx/model/vfx_model_look.obj");

    public CalamityEyeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(CalamityEyeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
            @NotNull MultiBufferSource buffer, int packedLight) {
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(poseStack)) {
            // The offset is applied before the camera rotation, so it lifts the eye along world up
            // rather than along the view direction.
            poseStack.translate(0.0D, entity.getVisualOffset(), 0.0D);

            Camera camera = entityRenderDispatcher.camera;
            poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - camera.getYRot()));
            poseStack.mulPose(Axis.XP.rotationDegrees(-camera.getXRot()));

            // Flooring the scale at 0.01 means a zero or negative value never collapses or mirrors
            // the model.
            float scale = Math.max(entity.getScale(), 0.01F);
            poseStack.scale(scale, scale, scale);

            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
            // Opaque white leaves the texture's own colors unchanged.
            BladeRenderState.setCol(0xFFFFFFFF);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "base", TEXTURE,
                    poseStack, buffer, packedLight);
        }
    }

    @Override
    public boolean shouldRender(CalamityEyeEntity entity, Frustum frustum, double x, double y, double z) {
        // Inflation is scale times 120 plus the offset, never below 4; scale 0.1 and offset 2 give
        // 14 blocks.
        return frustum.isVisible(entity.getBoundingBox().inflate(Math.max(4.0D, entity.getScale() * 120.0D + entity.getVisualOffset())));
    }

    @Override
    public ResourceLocation getTextureLocation(CalamityEyeEntity entity) {
        return TEXTURE;
    }
}
