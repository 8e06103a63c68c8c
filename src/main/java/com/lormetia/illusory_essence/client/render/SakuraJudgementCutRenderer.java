/*
 * Draws a short-lived effect entity as a luminous model that turns with the camera, rolls by the
 * entity's own roll, swells and shrinks over its life and steps through a 14-image texture
 * sequence. The entity's age drives both the scale curve and the frame choice, so the two stay in
 * step each tick, while getTextureLocation reports only the first image.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.SakuraJudgementCutEntity;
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
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class SakuraJudgementCutRenderer<T extends SakuraJudgementCutEntity> extends EntityRenderer<T> {

    /**
     * Fourteen texture paths numbered 0 to 13, built once when the class loads; index i is the
     * image shown at age i.
     */
    private static final List<ResourceLocation> FRAMES = buildFrames();
    private static final ResourceLocation MODEL =
            Illusory_essence.prefix("model/vfx/sakura_judgement_cut/sakura_judgement_cut.obj");

    private static List<ResourceLocation> buildFrames() {
        List<ResourceLocation> frames = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            frames.add(Illusory_essence.prefix("model/vfx/sakura_judgement_cut/sakura_judgement_cut_" + i + ".png"));
        }
        return frames;
    }

    public SakuraJudgementCutRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(matrixStack)) {
            Camera camera = this.entityRenderDispatcher.camera;
            // Yaw and then pitch from the camera align the model with the view direction; the roll
            // about Z comes last, so it spins within that view-facing plane.
            matrixStack.mulPose(Axis.YP.rotationDegrees(180.0F - camera.getYRot()));
            matrixStack.mulPose(Axis.XP.rotationDegrees(-camera.getXRot()));
            matrixStack.mulPose(Axis.ZP.rotationDegrees(entity.getRotationRoll()));

            // Vary effect scale based on age: grow, hold, then shrink
            int age = Math.max(0, entity.tickCount);
            float scaleFactor;
            if (age < 4) {
                // Ramp: age 0 with partialTicks 0 gives 1.0, and age 3 with partialTicks 1 gives
                // 1.5, meeting the hold value without a jump.
                scaleFactor = 1.0F + (age + partialTicks) / 4.0F * 0.5F;
            } else if (age < 12) {
                scaleFactor = 1.5F;
            } else {
                // Shrink: age 12 with partialTicks 0 gives 1.5, and age 15 with partialTicks 1
                // gives 1.0, losing 0.125 per tick.
                scaleFactor = 1.5F - (age - 12 + partialTicks) / 4.0F * 0.5F;
            }
            // The age factor multiplies the entity's own scale, so an entity scale of 2 peaks at
            // 3.
            float scale = entity.getScale() * scaleFactor;
            matrixStack.scale(scale, scale, scale);

            WavefrontObject modelObj = BladeModelManager.getInstance().getModel(MODEL);
            // Prefer the "just" group; fall back to the model's first group if it is absent.
            String renderGroup = "just";
            // When the model has no groups, the name stays "just".
            if (!modelObj.groupObjects.isEmpty()) {
                renderGroup = modelObj.groupObjects.stream()
                        .map(g -> g.name)
                        .filter(renderGroup::equals)
                        .findFirst()
                        .orElse(modelObj.groupObjects.get(0).name);
            }

            // frame index from age: one frame per tick, holding the last frame
            int frame = Math.min(FRAMES.size() - 1, age);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, modelObj, renderGroup,
                    FRAMES.get(frame), matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(T entity) {
        return FRAMES.get(0);
    }
}
