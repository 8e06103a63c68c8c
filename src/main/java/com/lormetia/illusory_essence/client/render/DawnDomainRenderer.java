/*
 * Draws a dawn domain entity as a luminous OBJ model with a fixed texture and a fixed warm tint,
 * scaled uniformly by the entity's scale. No rotation or time-based animation is applied here, so
 * any change in size over time comes only from the entity's scale value. The auto-closer pops the
 * pushed pose even if rendering throws.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.DawnDomainEntity;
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

public class DawnDomainRenderer<T extends DawnDomainEntity> extends EntityRenderer<T> {
    private static final ResourceLocation MODEL = Illusory_essence.prefix(
            "model/vfx/samsara_domain/samsara_domain.obj");
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix(
            "model/vfx/samsara_domain/ss.png");

    public DawnDomainRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(matrixStack)) {
            // The scale is used as is: zero makes the model vanish and a negative value mirrors
            // it.
            float scale = entity.getScale();
            matrixStack.scale(scale, scale, scale);
            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
            // This packed ARGB tint has alpha 0xAA, about two thirds opaque, over a light orange
            // color.
            BladeRenderState.setCol(0xAAFFD27A);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "base", TEXTURE,
                    matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull T entity) {
        return TEXTURE;
    }
}
