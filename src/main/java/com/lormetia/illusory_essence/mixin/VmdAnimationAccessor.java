/*
 * Mixin accessor that reads the private fields of SlashBlade's VmdAnimation: location, start, end,
 * loop, and arm and leg blending. remap is off because the target belongs to the mod, not the
 * game.
 */
package com.lormetia.illusory_essence.mixin;

import mods.flammpfeil.slashblade.compat.playerAnim.VmdAnimation;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = VmdAnimation.class, remap = false)
public interface VmdAnimationAccessor {
    @Accessor("loc")
    ResourceLocation illusory_essence$getLoc();

    @Accessor("start")
    double illusory_essence$getStart();

    @Accessor("end")
    double illusory_essence$getEnd();

    @Accessor("loop")
    boolean illusory_essence$isLoop();

    @Accessor("blendArms")
    boolean illusory_essence$isBlendArms();

    @Accessor("blendLegs")
    boolean illusory_essence$isBlendLegs();
}
