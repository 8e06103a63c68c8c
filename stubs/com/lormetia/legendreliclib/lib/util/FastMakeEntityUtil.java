// Replacement for com.lormetia.legendreliclib's FastMakeEntityUtil: shortcuts for hits that always land, effects, damage sources and the ally test.
package com.lormetia.legendreliclib.lib.util;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;

public final class FastMakeEntityUtil {
    private FastMakeEntityUtil() {
    }

    /**
     * Hurts the target with a source of the given type caused by the attacker (null allowed). The
     * invulnerability window is cleared for the hit and restored after it, so every call lands and
     * ordinary hits are not blocked by it; it keeps no state of its own, so it may be called from
     * inside a LivingIncomingDamageEvent handler.
     */
    public static void FastHurt(LivingEntity target, @Nullable LivingEntity attacker, float amount, ResourceKey<DamageType> type) {
        if (target == null || target.level().isClientSide() || !target.isAlive()) return;
        DamageSource source = attacker != null
                ? DamageSourceToCreat(attacker, type)
                : target.damageSources().source(type, null, null);
        int before = target.invulnerableTime;
        target.invulnerableTime = 0;
        target.hurt(source, amount);
        target.invulnerableTime = before;
    }

    /** Adds the effect at a 1-based level for the given seconds. */
    public static void FastEffect(LivingEntity target, Holder<MobEffect> effect, int level, int seconds) {
        if (target == null || effect == null) return;
        target.addEffect(new MobEffectInstance(effect, Math.max(1, seconds * 20), Math.max(0, level - 1)));
    }

    /** Adds the effect at a 1-based level with infinite duration. */
    public static void FastEffectByInfinite(LivingEntity target, Holder<MobEffect> effect, int level) {
        if (target == null || effect == null) return;
        target.addEffect(new MobEffectInstance(effect, MobEffectInstance.INFINITE_DURATION, Math.max(0, level - 1)));
    }

    /**
     * Symmetric ally test: the same entity, team allies either way, owner and pet either way, or pets
     * of the same owner.
     */
    public static boolean isFriendly(LivingEntity a, LivingEntity b) {
        if (a == null || b == null) return false;
        if (a == b || a.getUUID().equals(b.getUUID())) return true;
        if (a.isAlliedTo(b) || b.isAlliedTo(a)) return true;
        UUID ownerA = ownerOf(a);
        UUID ownerB = ownerOf(b);
        if (ownerA != null && ownerA.equals(b.getUUID())) return true;
        if (ownerB != null && ownerB.equals(a.getUUID())) return true;
        return ownerA != null && ownerA.equals(ownerB);
    }

    @Nullable
    private static UUID ownerOf(Entity entity) {
        return entity instanceof OwnableEntity ownable ? ownable.getOwnerUUID() : null;
    }

    /** A damage source of the given type directly caused by the entity. */
    public static DamageSource DamageSourceToCreat(LivingEntity entity, ResourceKey<DamageType> type) {
        return entity.damageSources().source(type, entity, entity);
    }
}
