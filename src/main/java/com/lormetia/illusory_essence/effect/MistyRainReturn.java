/*
 * A beneficial mob effect that multiplies the mob cutting bonus attribute by a config value scaled
 * by effect level. ADD_MULTIPLIED_TOTAL multiplies the final value by 1 + config × (amplifier +
 * 1). A config of 0.25 therefore gives ×1.25 at amplifier 0 and ×1.75 at amplifier 2.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MistyRainReturn extends MobEffect {

    private static final ResourceLocation CUTTING_BONUS_ID = Illusory_essence.prefix("misty_rain_return_cutting_bonus");


    public MistyRainReturn() {
        super(MobEffectCategory.BENEFICIAL, 0x8FA5A5);
        addAttributeModifier(LRAttribute.MOB_CUTTING_BONUS, CUTTING_BONUS_ID, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                m -> ConfigSafe.get(MortalDreamConfig.MISTY_CUTTING_BONUS) * (m + 1));
    }

}
