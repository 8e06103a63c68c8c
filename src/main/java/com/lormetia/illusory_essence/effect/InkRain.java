/*
 * A beneficial effect that adds one level-scaled multiplied-total modifier to
 * LRAttribute.MOB_CUTTING_BONUS.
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

public class InkRain extends MobEffect {
    private static final ResourceLocation CUTTING_BONUS_ID = Illusory_essence.prefix("ink_rain_cutting_bonus");

    public InkRain() {
        super(MobEffectCategory.BENEFICIAL, 4868682);
        addAttributeModifier(
                LRAttribute.MOB_CUTTING_BONUS,
                CUTTING_BONUS_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> ConfigSafe.get(MortalDreamConfig.INK_RAIN_CUTTING_BONUS) * (amp + 1)
        );
    }
}
