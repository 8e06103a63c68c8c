/*
 * Draws an animated halo model above the head of any humanoid whose main-hand item carries the
 * AzureRemnant special effect. render attaches the pose to the head part and applies a fixed
 * offset, flip and tilt. It then draws the model's groups one by one, wrapping each moving group
 * in its own push/pop so its transform does not leak into the next. The four private helpers turn
 * ageInTicks plus a per-group phase into an angle, offset or scale that repeats every 60 ticks.
 * Each piecewise curve meets itself at the segment ends, so the motion has no jumps.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class AngelRingLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/angel_ring/angel_ring.obj");
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix("model/vfx/angel_ring/texture.png");

    /**
     * Groups drawn with no per-group transform; any name added here is drawn the same way.
     */
    private static final String[] STATIC_GROUPS = {"ring"};

    private static final float SCALE = 0.0335f;

    private static final int WING_CYCLE = 60;
    private static final int REINCARNATION_CYCLE = 60;

    private static final float REINCARNATION_ANGLE = 25.0f;
    private static final float EYE_SPIN_DEG_PER_TICK = 6.0f;

    private static final float[] POINTER_MIN = {3.0f, 0.0f, 0.0f};
    private static final float[] POINTER_MAX = {7.0f, 6.0f, 2.3f};
    /**
     * Tick offsets added to ageInTicks so the three pointers peak at different times. Index i in
     * POINTER_MIN, POINTER_MAX, POINTER_PHASE, POINTER_DIR and POINTERS all describe the same
     * pointer, so these arrays must keep equal length.
     */
    private static final float[] POINTER_PHASE = {12.0f, 20.0f, 40.0f};

    private static final float WING_PHASE = 10.0f;
    private static final float REINCARNATION_PHASE = 30.0f;

    /**
     * Each row is an (x, y) direction of length close to 1, so the value from pointerTravel is
     * roughly the distance moved in model units before SCALE.
     */
    private static final float[][] POINTER_DIR = {
            {-0.148f, 0.989f},
            {0.845f, -0.534f},
            {0.270f, -0.963f}
    };

    private static final String[] POINTERS = {"pointer_1", "pointer_2", "pointer_3"};

    public AngelRingLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = entity.getMainHandItem();
        // Nothing has been pushed yet, so this early return leaves the pose stack balanced.
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.AzureRemnant.getId())) {
            return;
        }
        poseStack.pushPose();
        // Following the head part makes the halo turn and tilt with the head.
        this.getParentModel().head.translateAndRotate(poseStack);

        // Each translation runs in the frame left by the rotations before it, so reordering these
        // lines moves the halo somewhere else.
        poseStack.translate(0, -0.75, 0.22);
        poseStack.mulPose(Axis.YP.rotationDegrees(180));
        poseStack.translate(0, 0, -0.3);
        poseStack.mulPose(Axis.XP.rotationDegrees(155.0f));
        poseStack.translate(0, 0, -0.1);
        poseStack.scale(SCALE, SCALE, SCALE);

        WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);

        // The colour is set once, before any group of the model is drawn.
        BladeRenderState.setCol(0xFF_FF_FF_FF);
        for (String group : STATIC_GROUPS) {
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, group, TEXTURE, poseStack, buffer, packedLight);
        }

        poseStack.pushPose();
        // With a phase of 30, ageInTicks 0 lands at the top of the swing: t=30 gives 25 degrees.
        poseStack.mulPose(Axis.ZP.rotationDegrees(reincarnationAngle(ageInTicks + REINCARNATION_PHASE)));
        BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "reincarnation", TEXTURE, poseStack, buffer, packedLight);
        poseStack.popPose();

        for (int i = 0; i < POINTERS.length; i++) {
            float t = pointerTravel(ageInTicks + POINTER_PHASE[i], POINTER_MIN[i], POINTER_MAX[i]);
            poseStack.pushPose();
            poseStack.translate(POINTER_DIR[i][0] * t, POINTER_DIR[i][1] * t, 0.0f);
            BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, POINTERS[i], TEXTURE, poseStack, buffer, packedLight);
            poseStack.popPose();
        }

        poseStack.pushPose();
        // 6 degrees per tick is a full turn every 60 ticks, the same period as the other cycles.
        poseStack.mulPose(Axis.ZP.rotationDegrees(ageInTicks * EYE_SPIN_DEG_PER_TICK));
        BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "eye", TEXTURE, poseStack, buffer, packedLight);
        poseStack.popPose();

        poseStack.pushPose();
        float rawX = wingOffsetX(ageInTicks + WING_PHASE);
        // The scale follows the offset: at ageInTicks 5, t=15 gives rawX 0.75 and a scale of 1.05.
        float mul = wingScaleMul(rawX);
        poseStack.translate(rawX, 0, 0);
        poseStack.scale(mul, mul, mul);
        BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, "wing", TEXTURE, poseStack, buffer, packedLight);
        poseStack.popPose();

        poseStack.popPose();
    }

    /**
     * Piecewise linear path over 60 ticks: out from 0 to 1.5 by tick 30, back to -0.6 by tick 51,
     * then to 0 at tick 60. For example, t=40 gives 1.5 - 2.1*10/21 = 0.5.
     */
    private static float wingOffsetX(float age) {
        float t = age % WING_CYCLE;
        if (t <= 30f) return Mth.lerp(t / 30f, 0.0f, 1.5f);
        if (t <= 51f) return Mth.lerp((t - 30f) / 21f, 1.5f, -0.6f);
        return Mth.lerp((t - 51f) / 9f, -0.6f, 0.0f);
    }

    /**
     * Grows to 1.1 at the positive extreme (1.5) and shrinks to 0.9 at the negative extreme
     * (-0.6). For example, rawX -0.3 gives 0.95.
     */
    private static float wingScaleMul(float rawX) {
        return rawX >= 0f
                ? Mth.lerp(rawX / 1.5f, 1.0f, 1.1f)
                : Mth.lerp(-rawX / 0.6f, 1.0f, 0.9f);
    }

    /**
     * Triangle wave rising from 0 to 25 degrees at tick 30 and falling back to 0 at tick 60; t=45
     * gives 12.5.
     */
    private static float reincarnationAngle(float age) {
        float t = age % REINCARNATION_CYCLE;
        if (t <= 30f) return Mth.lerp(t / 30f, 0.0f, REINCARNATION_ANGLE);
        return Mth.lerp((t - 30f) / 30f, REINCARNATION_ANGLE, 0.0f);
    }

    /**
     * Same triangle shape between min and max, with a fixed 60-tick period that does not read the
     * cycle constants. For pointer 1 at ageInTicks 0, t=12 and the travel is 3 + 4*0.4 = 4.6.
     */
    private static float pointerTravel(float age, float min, float max) {
        float t = age % 60f;
        if (t <= 30f) return Mth.lerp(t / 30f, min, max);
        return Mth.lerp((t - 30f) / 30f, max, min);
    }
}
