/*
 * Draws the planet entity with the same samsara domain model and texture as the barrier renderer,
 * scaled by the entity and tinted by the entity's own colour in one luminous pass.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.PlanetEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class PlanetRenderer <T extends PlanetEntity> extends EntityRenderer<T> {

    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/samsara_domain/samsara_domain.obj");
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix("model/vfx/samsara_domain/ss.png");

    public PlanetRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack, @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        // Pose changes stay inside this block so the scale applies only to this entity.
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(matrixStack)) {
            float scale = entity.getScale();
            matrixStack.scale(scale, scale, scale);

            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
            // ORs 0xE6 into the top byte: a plain 24-bit colour such as 0x3366FF becomes
            // 0xE63366FF, alpha 230 of 255; alpha bits already in the entity colour are combined
            // with it, not replaced.
            BladeRenderState.setCol(entity.getColor() | 0xE6000000);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "base", TEXTURE, matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull T entity) {
        return TEXTURE;
    }
}
