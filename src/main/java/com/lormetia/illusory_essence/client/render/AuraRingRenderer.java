/*
 * Draws an expanding, fading ring for an aura ring entity through SlashBlade's luminous OBJ
 * rendering. Each frame turns the entity's age into a progress value from 0 to 1, scales the model
 * from the entity's base scale to its max scale by that progress, and fades alpha from opaque to
 * clear while tinting with the entity's color. The try-with-resources closer pops the pushed pose
 * when rendering ends.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.Face;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class AuraRingRenderer<T extends AuraRingEntity> extends EntityRenderer<T> {
    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/model/aura_ring.obj");
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix("model/vfx/aura_ring.png");

    public AuraRingRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(@NotNull T entity) {
        return TEXTURE;
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser msac = MSAutoCloser.pushMatrix(matrixStack)) {
            // Flooring the lifetime at 1 keeps a zero or negative ring lifetime from dividing by
            // zero or flipping the sign of progress.
            float lifetime = Math.max(entity.getRingLifeTime(), 1.0F);
            // partialTicks smooths motion between ticks; tick 10, partial 0.5 and lifetime 20 give
            // 0.525, and the clamp pins progress at 1 once the entity outlives its lifetime.
            float progress = Mth.clamp((entity.tickCount + partialTicks) / lifetime, 0.0F, 1.0F);
            float scale = Mth.lerp(progress, entity.getBaseScale(), entity.getMaxScale());
            matrixStack.scale(scale, scale, scale);

            // Alpha falls from 255 at progress 0 to 0 at progress 1; at 0.5 it is 127 after
            // truncation.
            int alpha = (int) ((1.0F - progress) * 255.0F);
            // Only the entity's RGB is kept, so any alpha in its color is replaced by the computed
            // fade.
            int color = (entity.getColor() & 0x00FFFFFF);
            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
            Face.setAlphaOverride(Face.alphaOverrideYZZ);
            Face.setUvOperator(1.0F, 1.0F, 0.0F, 0.0F);
            BladeRenderState.setCol(color | (alpha << 24));
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "base", TEXTURE, matrixStack,
                    bufferIn, packedLightIn);
        }
    }
}
