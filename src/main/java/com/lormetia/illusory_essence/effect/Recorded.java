/*
 * A beneficial mob effect that raises the healing bonus attribute through a multiplied-total
 * modifier and also heals on a config interval. The game calls shouldApplyEffectTickThisTick each
 * tick with the remaining duration, and calls applyEffectTick only on ticks where it returns true.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Recorded extends MobEffect {

    private static final ResourceLocation HEAL_ID = Illusory_essence.prefix("recorded_heal_bonus");


    public Recorded() {
        super(MobEffectCategory.BENEFICIAL, 0xf7b6c8);
        addAttributeModifier(LRAttribute.HEALTH_BONUS, HEAL_ID, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                m -> ConfigSafe.get(SakuraDreamConfig.RECORDED_HEAL_BONUS) * (m + 1));
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Fires when the remaining duration is a multiple of the interval. With an interval of 20,
        // remaining durations 60, 40 and 20 each trigger a heal.
        return duration % ConfigSafe.get(SakuraDreamConfig.RECORDED_REGEN_INTERVAL).intValue() == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity livingEntity, int amplifier) {
        // Heals only on the server, where health is authoritative.
        if (!livingEntity.level().isClientSide()) {
            // The heal is max health × ratio × (amplifier + 1). With 20 max health, a ratio of
            // 0.05 and amplifier 1, that heals 2.
            livingEntity.heal(livingEntity.getMaxHealth()
                    * ConfigSafe.get(SakuraDreamConfig.RECORDED_REGEN_RATIO).floatValue()
                    * (amplifier + 1));
        }
        // Returning true keeps the effect applied; returning false would remove it.
        return true;
    }
}
