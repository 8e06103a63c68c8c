/*
 * Draws a domain effect entity as the luminous "base" group of one model with one fixed texture,
 * tinted by a fixed colour and scaled evenly by the entity's scale, with no rotation or animation.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraDomainEntity;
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

public class SamsaraDomainRenderer<T extends SamsaraDomainEntity> extends EntityRenderer<T> {

    private static final ResourceLocation MODEL =
            Illusory_essence.prefix("model/vfx/samsara_domain/samsara_domain.obj");
    private static final ResourceLocation TEXTURE =
            Illusory_essence.prefix("model/vfx/samsara_domain/ss.png");

    public SamsaraDomainRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        // Pose changes are made inside this try-with-resources block so they stay confined to this
        // entity's draw.
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(matrixStack)) {
            // The same scale on all three axes keeps the model's proportions; no age-based growth
            // is applied here.
            float scale = entity.getScale();
            matrixStack.scale(scale, scale, scale);

            WavefrontObject modelObj = BladeModelManager.getInstance().getModel(MODEL);
            // 以 0xA02696FF 融合纹理颜色
            BladeRenderState.setCol(0xA02696FF);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, modelObj, "base",
                    TEXTURE, matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(T entity) {
        // This is the same texture that render passes in explicitly, so both paths report one
        // image.
        return TEXTURE;
    }
}
