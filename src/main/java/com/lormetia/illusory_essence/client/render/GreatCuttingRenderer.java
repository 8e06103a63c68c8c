/*
 * Draws the great cutting slash as a one-shot flip-book on a rolled, scaled model. render picks a
 * frame from the entity's tick count, playing the 20 frames once at one per tick and holding the
 * last, then draws two model groups with that frame: "black" with a translucent black tint and
 * world lighting, and "white" luminous with a translucent white tint and a fixed light value.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.sa.GreatCuttingEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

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

public class GreatCuttingRenderer<T extends GreatCuttingEntity> extends EntityRenderer<T> {
    public GreatCuttingRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * 20 frames indexed directly by tick count, so the animation lasts 20 ticks.
     */
    private static final List<ResourceLocation> vfx_appearance = List.of(
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_0.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_1.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_2.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_3.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_4.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_5.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_6.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_7.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_8.png"),

            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_9.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_10.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_11.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_12.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_13.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_14.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_15.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_16.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_17.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_18.png"),
            Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting_19.png"));



    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/the_great_cutting/the_great_cutting.obj");

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack matrixStack, @NotNull MultiBufferSource bufferIn, int packedLightIn) {
        try (MSAutoCloser msac = MSAutoCloser.pushMatrix(matrixStack)) {
            int tick = entity.tickCount;
            // Clamping to size − 1 holds the last frame: tick 5 shows frame 5, tick 40 shows frame
            // 19.
            ResourceLocation texture = vfx_appearance.get(Math.min(tick, vfx_appearance.size() - 1));

            // Only a roll about Z is applied; unlike the black hole there is no camera-facing
            // turn, so the model keeps its own orientation.
            matrixStack.mulPose(Axis.ZP.rotationDegrees(entity.getRotationRoll()));
            float scale = entity.getMaxScale();
            matrixStack.scale(scale, scale, scale);

            // Alpha byte 0xB3 is 179 of 255 with RGB left at zero, giving a translucent black tint
            // for the first pass.
            int alpha = 0xB3000000;

            WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);

            BladeRenderState.setCol(alpha);
            BladeRenderState.renderOverrided(ItemStack.EMPTY, model, "black", texture, matrixStack, bufferIn, packedLightIn);
            // ORing in 0x00FFFFFF keeps the same alpha and sets RGB to white for the second pass.
            BladeRenderState.setCol((alpha | 0x00FFFFFF));
            // The white pass gets the constant 0x2B2B2B instead of packedLightIn, so its
            // brightness does not follow the surrounding light.
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "white", texture, matrixStack, bufferIn, 0x2B2B2B);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Returns the first frame; render chooses its own texture per tick.
        return vfx_appearance.get(0);
    }
}
