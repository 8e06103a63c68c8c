/*
 * Mixin accessor that lets code write two private MeleeAttackGoal fields: the attack cooldown
 * counter and the time of its last canUse check.
 */
package com.lormetia.illusory_essence.mixin;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MeleeAttackGoal.class)
public interface MeleeAttackGoalAccessor {
    @Accessor("ticksUntilNextAttack")
    void illusory_essence$setTicksUntilNextAttack(int ticksUntilNextAttack);

    @Accessor("lastCanUseCheck")
    void illusory_essence$setLastCanUseCheck(long lastCanUseCheck);
}
