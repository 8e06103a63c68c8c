// Replacement for com.lormetia.legendreliclib's TrueDamageUtil: armour-ignoring damage applied straight to health.
package com.lormetia.legendreliclib.lib.util.entity;

import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

public final class TrueDamageUtil {
    private TrueDamageUtil() {
    }

    /**
     * Takes {@code amount} off the target's health, ignoring armour, absorption, invulnerability and
     * LivingIncomingDamageEvent (so it is safe inside that event's handlers), plays the hurt
     * animation and, at zero health, kills the target with a source of the given type caused by the
     * attacker (so LivingDeathEvent names the attacker as killer).
     */
    public static void applyDamageWithAnimation(LivingEntity target, LivingEntity attacker, float amount, ResourceKey<DamageType> type) {
        if (target == null || amount <= 0.0F || target.level().isClientSide() || !target.isAlive()) return;
        DamageSource source = attacker != null
                ? FastMakeEntityUtil.DamageSourceToCreat(attacker, type)
                : target.damageSources().source(type, null, null);
        target.hurtDuration = 10;
        target.hurtTime = 10;
        float health = target.getHealth() - amount;
        target.setHealth(Math.max(0.0F, health));
        if (target.getHealth() <= 0.0F) {
            target.die(source);
        }
    }
}
