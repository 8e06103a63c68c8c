/*
 * Draws the black hole entity as a camera-facing model whose frame and size follow its age within
 * its lifetime. render picks a texture by tick from two lists, turns the pose toward the camera
 * and adds the entity's roll, applies a grow–hold–shrink scale, then draws the "base" group twice:
 * a lit pass with a fixed frame and a luminous pass with the animated one. shouldRender widens the
 * culling box to the effect's drawn size.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.DelusionBlackHoleEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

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

public class DelusionBlackHoleEntityRenders<T extends DelusionBlackHoleEntity> extends EntityRenderer<T> {
    public DelusionBlackHoleEntityRenders(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * 17 frames for the opening and closing; the fade branches in render use two ticks per frame,
     * so 34 ticks span them exactly.
     */
    private static final List<ResourceLocation> black_hole_appearance_list = List.of(
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_1.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_2.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_3.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_4.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_6.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_7.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_8.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_9.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_10.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_11.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_12.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_13.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_14.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_15.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_16.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_17.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole_appearance/black_hole_appearance_18.png"));
    /**
     * 14 frames looped one per tick between the fades.
     */
    private static final List<ResourceLocation> black_hole = List.of(
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_1.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_2.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_3.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_4.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_6.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_7.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_8.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_9.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_10.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_11.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_12.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_13.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_14.png"),
            Illusory_essence.prefix("model/vfx/black_hole/black_hole/black_hole_15.png"));

    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/model/vfx_model_look.obj");

    /**
     * Must stay twice the size of black_hole_appearance_list, or tick / 2 would index past its end
     * during fade-in.
     */
    private static final float FADE_IN_TICKS = 34.0F;
    /**
     * Also the shrink length whenever lifetime is at least 68, since endPhaseStart then equals
     * lifetime minus this.
     */
    private static final float FADE_OUT_TICKS = 34.0F;
    private static final float INITIAL_SCALE = 0.015F;

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack, @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser msac = MSAutoCloser.pushMatrix(matrixStack)) {
            float lifetime = entity.getLifeTime();
            int tick = entity.getAliveTick();

            ResourceLocation luminousTexture;
            // Tick 0–33 maps to frames 0–16, e.g. tick 7 shows frame 3.
            if (tick < (int) FADE_IN_TICKS) {
                luminousTexture = black_hole_appearance_list.get(tick / 2);
            } else if (tick >= lifetime - FADE_OUT_TICKS) {
                int index = Math.max(0, Math.min(black_hole_appearance_list.size() - 1, (int) ((lifetime - 1) - tick) / 2));
                luminousTexture = black_hole_appearance_list.get(index);
            } else {
                // Tick is at least 34 here, since lower ticks take the first branch, so the modulo
                // is never negative; tick 50 shows frame (50 − 34) % 14 = 2.
                luminousTexture = black_hole.get((tick - 34) % black_hole.size());
            }

            Camera camera = entityRenderDispatcher.camera;
            // Camera yaw then pitch turn the model to face the viewer; roll comes last so the
            // entity's spin happens in the screen plane.
            matrixStack.mulPose(Axis.YP.rotationDegrees(180.0F - camera.getYRot()));
            matrixStack.mulPose(Axis.XP.rotationDegrees(-camera.getXRot()));
            matrixStack.mulPose(Axis.ZP.rotationDegrees(entity.getRotationRoll()));

            float maxScale = entity.getMaxScale();
            float halfLife = lifetime / 2.0F;
            // Lifetime 100: grow over ticks 0–49, hold 50–65, shrink 66–99. Lifetime 40:
            // endPhaseStart is 20, so there is no hold and the shrink lasts 20 ticks.
            float endPhaseStart = Math.max(halfLife, lifetime - FADE_OUT_TICKS);

            float scale;
            if (tick < halfLife) {
                // The max with 1 avoids dividing by zero when lifetime is below 2.
                float progress = tick / Math.max(halfLife, 1.0F);
                scale = INITIAL_SCALE + (maxScale - INITIAL_SCALE) * progress;
            } else if (tick >= endPhaseStart) {
                float remaining = lifetime - endPhaseStart;
                // At lifetime 100, tick 99 gives 33/34, so the last frame is just above
                // INITIAL_SCALE.
                float progress = (tick - endPhaseStart) / Math.max(remaining, 1.0F);
                scale = maxScale - (maxScale - INITIAL_SCALE) * progress;
            } else {
                scale = maxScale;
            }
            matrixStack.scale(scale, scale, scale);

            // Drops any alpha in the entity colour; alpha is then forced fully opaque.
            int color = entity.getColor() & 0xFFFFFF;
            int alpha = 0xFF000000;

            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);

            BladeRenderState.setCol(color | alpha);
            // Base pass uses the fixed first appearance frame with world lighting; the luminous
            // pass below carries the animated frame.
            BladeRenderState.renderOverrided(ItemStack.EMPTY, model, "base", black_hole_appearance_list.get(0), matrixStack, bufferIn, packedLightIn);
            BladeRenderState.setCol(color | alpha);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "base", luminousTexture, matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    public boolean shouldRender(T entity, Frustum frustum, double x, double y, double z) {
        // Grows the box by 90 per unit of max scale, e.g. max scale 2 adds 180 on each side, so
        // the effect is not culled while its small hitbox is off screen.
        return frustum.isVisible(entity.getBoundingBox().inflate(entity.getMaxScale() * 90.0F));
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Reports the last loop frame; render does not use it.
        return
                black_hole.get(13);
    }
}
