/*
 * A harmful effect that hurts its holder, with the holder as its own damage source, by a fraction
 * of current health. It runs whenever the remaining duration is a multiple of the configured
 * interval. The fraction grows with amplifier and is raised further when the light at the holder's
 * block is above a threshold.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class ClearGlow extends MobEffect {
    public ClearGlow() {
        super(MobEffectCategory.HARMFUL, 16771496);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // This gates on remaining duration, so the interval must be positive or the modulo throws.
        return duration % ConfigSafe.get(ClearDreamConfig.GLOW_INTERVAL) == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        // For example, base 0.05 plus 0.02 per level at amplifier 1 gives a ratio of 0.07, which
        // deals 1.4 at 20 health.
        float ratio = ConfigSafe.get(ClearDreamConfig.GLOW_BASE).floatValue() + amplifier * ConfigSafe.get(ClearDreamConfig.GLOW_PER_LEVEL).floatValue();
        float damage = living.getHealth() * ratio;
        int light = living.level().getMaxLocalRawBrightness(living.blockPosition());
        // Brighter surroundings amplify the damage
        if (light > ConfigSafe.get(ClearDreamConfig.GLOW_LIGHT_THRESHOLD)) {
            // With a threshold of 7, a light of 15 and a bonus of 0.1, the damage is multiplied by
            // 1 + 8 × 0.1 = 1.8.
            damage *= (float) (1.0 + (light - ConfigSafe.get(ClearDreamConfig.GLOW_LIGHT_THRESHOLD)) * ConfigSafe.get(ClearDreamConfig.GLOW_LIGHT_BONUS));
        }
        // Non-positive damage, for example from a zero or negative configured ratio, causes no
        // hurt call.
        if (damage > 0.0f) {
            FastMakeEntityUtil.FastHurt(living, living, damage, LRDamageTypes.SUPER_SHINE);
        }
        return true;
    }
}
