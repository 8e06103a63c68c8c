/*
 * Draws a living entity's main-hand slash blade and sheath, posed by the same combo-state motion
 * data used for blades. render draws the off-hand item, then calls renderBlade when the main-hand
 * stack has a blade state and the motion player can be built. renderBlade works out the current
 * combo state from the time since the last action, picks a time inside that state's frame window,
 * poses the motion player's skeleton, and draws each part at a named bone. The lazily built holder
 * model and motion player are shared by every render call on one layer instance.
 */
package com.lormetia.illusory_essence.client.render.layer;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.util.Lazy;
import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.IOException;

import jp.nyatla.nymmd.MmdException;
import jp.nyatla.nymmd.MmdMotionPlayerGL2;
import jp.nyatla.nymmd.MmdPmdModelMc;
import jp.nyatla.nymmd.MmdVmdMotionMc;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.client.renderer.layers.LayerMainBlade;
import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.BladeMotionManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser;
import mods.flammpfeil.slashblade.init.DefaultResources;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.TimeValueHelper;
import mods.flammpfeil.slashblade.util.VectorHelper;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class SlashEntityBladeLayer<T extends LivingEntity, M extends EntityModel<T>> extends LayerMainBlade<T, M> {

    /**
     * Loaded on first use; a load failure is rethrown unchecked, so it surfaces in the render call
     * that first needs it.
     */
    private final Lazy<MmdPmdModelMc> bladeHolder = Lazy.of(() -> {
        try {
            return new MmdPmdModelMc(SlashBlade.prefix("model/bladeholder.pmd"));
        } catch (MmdException | IOException e) {
            throw new RuntimeException("Failed to load blade model", e);
        }
    });

    /**
     * Bound to the bladeHolder model when built, so its bones come from that model; renderBlade
     * later swaps only the motion via setVmd.
     */
    private final Lazy<MmdMotionPlayerGL2> motionPlayer = Lazy.of(() -> {
        MmdMotionPlayerGL2 player = new MmdMotionPlayerGL2();
        bladeHolder.ifPresent(pmd -> {
            try {
                player.setPmd(pmd);
            } catch (MmdException e) {
                throw new RuntimeException(e);
            }
        });
        return player;
    });

    public SlashEntityBladeLayer(RenderLayerParent<T, M> entityRendererIn) {
        super(entityRendererIn);
    }


    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {

        // Drawn before the empty-hand check, so the off-hand item still renders when the main hand
        // is empty.
        renderOffhandItem(poseStack,buffers,packedLight,entity);

        ItemStack stack = entity.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty()) return;

        // Main-hand items without a blade state draw no blade.
        BladeStateAccess.of(stack).ifPresent(state ->
            motionPlayer.ifPresent(player -> {
                renderBlade(poseStack, buffers, packedLight, entity, partialTicks, stack, state, player);
            })
        );
    }

    private void renderBlade(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                             T entity, float partialTicks, ItemStack itemStack, ISlashBladeState state, MmdMotionPlayerGL2 motionPlayer) {

        var comboSeqName = state.getComboSeq();
        ComboState comboState = ComboStateRegistry.REGISTRY.get(comboSeqName);
        if (comboState == null)
            comboState = ComboStateRegistry.NONE.get();


        // Ticks since the last action; it is clamped at zero before partialTicks is added, so a
        // last-action time ahead of the world clock cannot give a negative time.
        float elapsed = entity.level().getGameTime() - state.getLastActionTime();
        double elapsedMsec = TimeValueHelper.getMSecFromTicks(Math.max(0, elapsed) + partialTicks);

        ResourceLocation nextSeqName;
        // follow timeouts through the combo chain until the elapsed time falls inside a state
        while (comboState != null && comboState != ComboStateRegistry.NONE.get()) {
            // Example: a 500 ms timeout with 700 ms elapsed moves to the timeout successor with
            // 200 ms left, while 400 ms elapsed stays here; an unregistered successor becomes
            // NONE, which ends the loop.
            int waitTime = comboState.getTimeoutMS();
            if (waitTime < elapsedMsec) {
                elapsedMsec -= waitTime;
                nextSeqName = comboState.getNextOfTimeout(entity);
                ComboState nextState = ComboStateRegistry.REGISTRY.get(nextSeqName);
                comboState = nextState != null ? nextState : ComboStateRegistry.NONE.get();
            } else {
                break;
            }
        }

        // When the chain ends in NONE, the blade's combo root is used instead, and STANDBY if that
        // root is not registered.
        if (comboState == ComboStateRegistry.NONE.get()) {
            nextSeqName = state.getComboRoot();
            comboState = ComboStateRegistry.REGISTRY.get(nextSeqName);
            if (comboState == null)
                comboState = ComboStateRegistry.STANDBY.get();
        }

        MmdVmdMotionMc motion = BladeMotionManager.getInstance().getMotion(comboState.getMotionLoc());

        // Stays zero if the motion is null or binding throws, which makes frameLength zero and
        // holds the pose at startFrame.
        double maxMotionTime = 0;
        try{
            motionPlayer.setVmd(motion);
            if(null != motion) {
                maxMotionTime = TimeValueHelper.getMSecFromFrames(motion.getMaxFrame());
            }
        } catch (Exception e) {
            SlashBlade.LOGGER.warn("Failed to bind blade motion", e);
        }

        double startFrame = TimeValueHelper.getMSecFromFrames(comboState.getStartFrame());

        double endFrame = TimeValueHelper.getMSecFromFrames(comboState.getEndFrame());

        // The state's frame window in ms, capped by the motion's own length; with start 0, end 30
        // frames and a 20-frame motion, the 20-frame length wins.
        double frameLength = Math.min(maxMotionTime, Math.abs(endFrame - startFrame));

        // Looping states wrap and others clamp at the window's end; the frameLength check keeps
        // the modulo from dividing by zero. Example: frameLength 1000 and 2300 ms elapsed gives
        // 300, so the pose time is startFrame + 300.
        if(comboState.getLoop() && frameLength > 0) {
            elapsedMsec = elapsedMsec % frameLength;
        }
        elapsedMsec = startFrame + Math.min(frameLength, elapsedMsec);

        try {
            motionPlayer.updateMotion((float) elapsedMsec);
        } catch (MmdException e) {
            SlashBlade.LOGGER.warn("Failed to update blade motion", e);
        }

        // The closer pops the pushed matrix on exit, so these transforms do not leak into later
        // layers.
        try (MSAutoCloser ignore = MSAutoCloser.pushMatrix(poseStack)) {

            // Only forwards partialTicks to the mob's animation; it adds no transform.
            setUserPose(poseStack, entity, partialTicks);

            // Lifts the origin, shrinks the motion space to 1/8 and turns it 180 degrees about Z
            // before any bone matrix is applied.
            poseStack.translate(0.0F, 1.5f, 0.0F);

            float scale = 1 / 8f;
            poseStack.scale(scale, scale, scale);
            poseStack.mulPose(Axis.ZP.rotationDegrees(180));

            ResourceLocation textureLoc = state.getTexture().orElse(DefaultResources.resourceDefaultTexture);

            WavefrontObject model = BladeModelManager.getInstance().getModel(state.getModel().orElse(DefaultResources.resourceDefaultModel));

            // Each part gets its own push, so the bone matrix and 1/16 scale added by renderPart
            // apply only to that part.
            try (MSAutoCloser ignore2 = MSAutoCloser.pushMatrix(poseStack)) {
                renderPart(poseStack, buffers, packedLight, itemStack, motionPlayer, textureLoc, model, motionPlayer.getBoneIndexByName("hardpointA"), state.isBroken() ? "blade_damaged" : "blade");
            }

            try (MSAutoCloser ignore2 = MSAutoCloser.pushMatrix(poseStack)) {
                renderPart(poseStack, buffers, packedLight, itemStack, motionPlayer, textureLoc, model, motionPlayer.getBoneIndexByName("hardpointB"), "sheath");

                // Drawn inside the sheath's push, so the charge effect follows the hardpointB bone
                // transform.
                if (state.isCharged(entity)) {
                    BladeRenderState.renderChargeEffect(
                        itemStack, entity.tickCount + partialTicks,
                        model, "effect",
                        ResourceLocation.parse("textures/entity/creeper/creeper_armor.png"),
                        poseStack, buffers, packedLight);
                }
            }


        }
    }

    /**
     * Applies the bone's skinning matrix between two X mirrors, so it acts in the mirrored frame,
     * then scales by 1/16 and draws the named part and its "_luminous" variant; a negative index,
     * as when the bone name is not found, skips the bone transform and draws at the current pose.
     */
    private static void renderPart(PoseStack poseStack, MultiBufferSource buffers, int packedLight, ItemStack itemStack, MmdMotionPlayerGL2 motionPlayer, ResourceLocation textureLoc, WavefrontObject model, int boneIndex, String partName) {
        if (boneIndex >= 0) {
            float[] buf = new float[16];
            motionPlayer._skinning_mat[boneIndex].getValue(buf);
            Matrix4f mat = VectorHelper.matrix4fFromArray(buf);

            poseStack.scale(-1, 1, 1);
            poseStack.last().pose().mul(mat);
            poseStack.scale(-1, 1, 1);
        }

        float scale = 1 / 16f;
        poseStack.scale(scale, scale, scale);

        BladeRenderState.renderOverrided(itemStack, model, partName, textureLoc, poseStack, buffers, packedLight);

        BladeRenderState.renderOverridedLuminous(itemStack, model, partName+"_luminous", textureLoc, poseStack, buffers, packedLight);
    }

    /**
     * Only affects ISlashBladeMob entities that have a current animation, setting its tick delta;
     * poseStack is left unchanged.
     */
    public void setUserPose(PoseStack poseStack, T entity, float partialTicks){
        if(entity instanceof ISlashBladeMob slashBladeMob){
            BladeAnimation currentAnimation = slashBladeMob.getCurrentAnimation();
            if (currentAnimation != null) {
                currentAnimation.setTickDelta(partialTicks);
            }
        }
    }

}
