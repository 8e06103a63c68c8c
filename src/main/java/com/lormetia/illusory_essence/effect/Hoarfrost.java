/*
 * A harmful effect that fires whenever remaining duration is a multiple of the configured
 * interval. When it fires, it hurts the holder by its own attack damage times a ratio and its
 * level. For mobs it also turns off AI and stores a game-time deadline in persistent data under
 * KEY_NO_AI_UNTIL.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.config.PrecognitiveDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Hoarfrost extends MobEffect {
    /**
     * This persistent-data key holds the absolute game time, in ticks, at which the freeze is set
     * to end.
     */
    public static final String KEY_NO_AI_UNTIL = "hoarfrost_no_ai_until";

    public Hoarfrost() {
        super(MobEffectCategory.HARMFUL, 11065584);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % ConfigSafe.get(PrecognitiveDreamConfig.HOARFROST_PROC_INTERVAL) == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        // Entities without an attack damage attribute take no damage here, but if they are mobs
        // they are still frozen below.
        if (living.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
            // For example, 6 attack with a ratio of 0.5 at amplifier 1 deals 6 × 0.5 × 2 = 6.
            float damage = (float) (living.getAttributeValue(Attributes.ATTACK_DAMAGE) *
                    ConfigSafe.get(PrecognitiveDreamConfig.HOARFROST_DAMAGE_RATIO) * (amplifier + 1));
            FastMakeEntityUtil.FastHurt(living, living, damage, LRDamageTypes.FROST_FLAME);
        }
        if (living instanceof Mob mob) {
            // Freeze the mob's AI and record the game time until which it stays frozen
            mob.setNoAi(true);
            // Each proc overwrites the deadline, so it always equals the latest proc's game time
            // plus the configured ticks.
            mob.getPersistentData().putLong(
                    KEY_NO_AI_UNTIL,
                    mob.level().getGameTime() + ConfigSafe.get(PrecognitiveDreamConfig.HOARFROST_NO_AI_TICKS)
            );
        }
        return true;
    }
}
