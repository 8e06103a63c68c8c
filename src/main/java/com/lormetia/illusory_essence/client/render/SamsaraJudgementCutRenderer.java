/*
 * Renders a judgement cut effect in the same way as the sakura variant, but with its own model and
 * 14-image sequence. The model faces the camera and rolls by the entity's roll. It grows from 1.0
 * to 1.5 times over the first four ticks, holds until age 12, then shrinks, while age picks one
 * image per tick. It always draws the group named "just", with no fallback to another group.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraJudgementCutEntity;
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

public class SamsaraJudgementCutRenderer<T extends SamsaraJudgementCutEntity> extends EntityRenderer<T> {

    /**
     * Paths for images 0 to 13, built once at class load.
     */
    private static final List<ResourceLocation> FRAMES = buildFrames();
    private static final ResourceLocation MODEL =
            Illusory_essence.prefix("model/vfx/samsara_judgement_cut/samsara_judgement_cut.obj");

    private static List<ResourceLocation> buildFrames() {
        List<ResourceLocation> frames = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            frames.add(Illusory_essence.prefix("model/vfx/samsara_judgement_cut/samsara_judgement_cut_" + i + ".png"));
        }
        return frames;
    }

    public SamsaraJudgementCutRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(matrixStack)) {
            Camera camera = this.entityRenderDispatcher.camera;
            // Turns the model to the camera's yaw and pitch before the entity roll is applied.
            matrixStack.mulPose(Axis.YP.rotationDegrees(180.0F - camera.getYRot()));
            matrixStack.mulPose(Axis.XP.rotationDegrees(-camera.getXRot()));
            matrixStack.mulPose(Axis.ZP.rotationDegrees(entity.getRotationRoll()));

            // Negative tick counts are treated as age 0.
            int age = Math.max(0, entity.tickCount);
            float scaleFactor;
            if (age < 4) {
                // At age 2 with partialTicks 0.5, the factor is 1.0 + 2.5 / 4 * 0.5 = 1.3125.
                scaleFactor = 1.0F + (age + partialTicks) / 4.0F * 0.5F;
            } else if (age < 12) {
                scaleFactor = 1.5F;
            } else {
                // At age 14 with partialTicks 0, the factor is 1.5 - 2 / 4 * 0.5 = 1.25.
                scaleFactor = 1.5F - (age - 12 + partialTicks) / 4.0F * 0.5F;
            }
            float scale = entity.getScale() * scaleFactor;
            matrixStack.scale(scale, scale, scale);

            WavefrontObject modelObj = BladeModelManager.getInstance().getModel(MODEL);
            // The frame index equals the age up to 13, then stays on the last image.
            int frame = Math.min(FRAMES.size() - 1, age);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, modelObj, "just",
                    FRAMES.get(frame), matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(T entity) {
        // Only the first image is reported here; render picks the current frame itself.
        return FRAMES.get(0);
    }
}
