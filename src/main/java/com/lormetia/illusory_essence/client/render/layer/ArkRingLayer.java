/*
 * Draws a static ring model behind the head of any humanoid whose main-hand item carries the
 * MyriadKarma special effect. render anchors the pose to the head part, then offsets, flips and
 * scales it. It draws the single "base" group with no animation.
 */
package com.lormetia.illusory_essence.client.render.layer;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArkRingLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/ark_ring/ark_ring.obj");
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix("model/vfx/ark_ring/ark_ring.png");
    private static final float SCALE = 3.0f;

    private static final float OFFSET_Y = 0.3f;
    private static final float OFFSET_Z = 0.5f;

    public ArkRingLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = entity.getMainHandItem();
        // Returning before pushPose keeps the pose stack balanced when the effect is absent.
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.MyriadKarma.getId())) return;

        poseStack.pushPose();
        this.getParentModel().head.translateAndRotate(poseStack);

        // The offset is applied in head space before the flips, so it is measured along the head's
        // own axes.
        poseStack.translate(0, OFFSET_Y, OFFSET_Z);
        // Half turns about X and then Y combine into a half turn about Z, which flips the model's
        // x and y while keeping its depth axis.
        poseStack.mulPose(Axis.XP.rotationDegrees(180));
        poseStack.mulPose(Axis.YP.rotationDegrees(180));
        poseStack.scale(SCALE, SCALE, SCALE);

        WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
        // Uses renderOverrided rather than the luminous variant called by the other ring layers,
        // and passes the entity's packedLight.
        BladeRenderState.renderOverrided(ItemStack.EMPTY, model, "base", TEXTURE, poseStack, buffer, packedLight);

        poseStack.popPose();
    }
}
