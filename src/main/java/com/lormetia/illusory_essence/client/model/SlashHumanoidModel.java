package com.lormetia.illusory_essence.client.model;

import com.lormetia.illusory_essence.client.animation.VanillaBladeAnimation;
import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Player-shaped humanoid for the slash-blade mobs, baked from the player layer or the player armour
 * layers (which have no sleeves, so this is no PlayerModel). While the mob plays a blade animation,
 * the sword arm follows it: raised at the start, cut through to the front by the end, the body
 * turning with the cut. Arms and legs honour the animation's blend flags.
 */
@OnlyIn(Dist.CLIENT)
public class SlashHumanoidModel<T extends LivingEntity> extends HumanoidModel<T> {

    public SlashHumanoidModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (!(entity instanceof ISlashBladeMob mob)) return;
        BladeAnimation animation = mob.getCurrentAnimation();
        if (!(animation instanceof VanillaBladeAnimation clip) || !clip.isActive()) return;

        float p = clip.getProgress();
        // The sword arm sweeps from overhead (-2.6 rad) to forward-down (0.4 rad); the off arm
        // stays guarded in front.
        float swing = -2.6F + 3.0F * p;
        float twist = (float) Math.sin(p * Math.PI) * 0.4F;
        if (clip.isBlendArms()) {
            this.rightArm.xRot += swing * 0.5F;
            this.leftArm.xRot += -0.2F;
        } else {
            this.rightArm.xRot = swing;
            this.rightArm.yRot = -twist;
            this.rightArm.zRot = 0.0F;
            this.leftArm.xRot = -0.4F;
            this.leftArm.yRot = 0.3F;
            this.leftArm.zRot = 0.0F;
        }
        this.body.yRot = twist;
        if (!clip.isBlendLegs()) {
            // Planted stance for the cut.
            this.rightLeg.xRot = -0.2F;
            this.leftLeg.xRot = 0.2F;
        }
        this.hat.copyFrom(this.head);
    }
}
