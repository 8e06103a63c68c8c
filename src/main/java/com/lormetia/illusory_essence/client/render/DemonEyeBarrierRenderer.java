/*
 * Draws the demon eye barrier as the samsara domain model, uniformly scaled by the entity and
 * tinted one fixed translucent colour in a single luminous pass.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.DemonEyeBarrierEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class DemonEyeBarrierRenderer extends EntityRenderer<DemonEyeBarrierEntity> {

    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/samsara_domain/samsara_domain.obj");
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix("model/vfx/samsara_domain/ss.png");
    /** 半透明的暗红色调 */
    private static final int COLOR = 0xB48B1A1A;

    public DemonEyeBarrierRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(DemonEyeBarrierEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, @NotNull MultiBufferSource buffer, int packedLight) {
        // Pose changes are scoped to this block so the scale does not carry over to later renders.
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(poseStack)) {
            float scale = entity.getScale();
            poseStack.scale(scale, scale, scale);

            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
            BladeRenderState.setCol(COLOR);
            // Drawn only in the luminous pass, with no lit base pass beneath it as the black hole
            // renderer has.
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "base", TEXTURE, poseStack, buffer, packedLight);
        }
    }

    @Override
    public boolean shouldRender(DemonEyeBarrierEntity entity, Frustum frustum, double x, double y, double z) {
        // The culling box grows by 170 per unit of scale with a floor of 16: scale 0.05 gives 8.5,
        // so 16 is used; scale 1 gives 170.
        return frustum.isVisible(entity.getBoundingBox().inflate(Math.max(16.0, (double) entity.getScale() * 170)));
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(DemonEyeBarrierEntity entity) {
        return TEXTURE;
    }
}
