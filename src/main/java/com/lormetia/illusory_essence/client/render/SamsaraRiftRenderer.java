/*
 * Draws a rift effect entity as the luminous "base" group of a shared vfx model, turned toward the
 * camera and rolled by the entity. The model is stretched by the entity's max and width scales,
 * tinted by its colour and animated through seven images indexed by its alive tick. Unlike the
 * judgement cut renderers, there is no grow-and-shrink curve: size comes only from the entity's
 * values.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.SamsaraRiftEntity;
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

public class SamsaraRiftRenderer<T extends SamsaraRiftEntity> extends EntityRenderer<T> {

    private static final int FRAME_COUNT = 7;
    /**
     * Filled by the static block below, which runs once at class load and adds paths for images 0
     * to 6.
     */
    private static final List<ResourceLocation> FRAMES = new ArrayList<>(FRAME_COUNT);
    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/model/vfx_model_look.obj");

    static {
        for (int i = 0; i < FRAME_COUNT; i++) {
            FRAMES.add(Illusory_essence.prefix("model/vfx/samsara_rift/samsara_rift_" + i + ".png"));
        }
    }

    public SamsaraRiftRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack,
                       @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser ignored = MSAutoCloser.pushMatrix(matrixStack)) {
            int tick = entity.getAliveTick();

            Camera camera = this.entityRenderDispatcher.camera;
            matrixStack.mulPose(Axis.YP.rotationDegrees(180.0F - camera.getYRot()));
            matrixStack.mulPose(Axis.XP.rotationDegrees(-camera.getXRot()));
            matrixStack.mulPose(Axis.ZP.rotationDegrees(entity.getRotationRoll()));

            float maxScale = entity.getMaxScale();
            float width = entity.getWidthScale();
            // Width scales only X, and the height is half the max: a max of 4 with a width of 0.5
            // gives (2, 2, 4).
            matrixStack.scale(maxScale * width, maxScale / 2.0F, maxScale);

            // Masking keeps the low 24 bits of the entity colour; the top byte is then replaced
            // with 0xB3, whatever the entity supplied.
            int rgb = entity.getColor() & 0x00FFFFFF;
            WavefrontObject modelObj = BladeModelManager.getInstance().getModel(MODEL);
            BladeRenderState.setCol(rgb | 0xB3000000);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, modelObj, "base",
                    FRAMES.get(Math.min(tick, FRAME_COUNT - 1)),
                    matrixStack, bufferIn, packedLightIn);
        }
    }

    @Override
    @NotNull
    public ResourceLocation getTextureLocation(T entity) {
        return FRAMES.get(0);
    }
}
