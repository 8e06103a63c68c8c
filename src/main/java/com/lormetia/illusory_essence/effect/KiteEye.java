/*
 * A beneficial mob effect that raises two critical-hit attributes while it is active, each by a
 * config value scaled by effect level. Both modifiers use ADD_VALUE, so amplifier m adds value ×
 * (m + 1). For example, a config chance of 0.1 at amplifier 1 adds 0.2.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class KiteEye extends MobEffect {

    /**
     * Fixed modifier ids let the game find and remove exactly these modifiers when the effect ends
     * or its level changes.
     */
    private static final ResourceLocation CHANCE_ID = Illusory_essence.prefix("kite_eye_crit_chance");
    private static final ResourceLocation DAMAGE_ID = Illusory_essence.prefix("kite_eye_crit_damage");

    public KiteEye() {
        super(MobEffectCategory.BENEFICIAL, 0x2E6BFF);
        addAttributeModifier(LRAttribute.getCriticalRange(), CHANCE_ID, AttributeModifier.Operation.ADD_VALUE,
                m -> ConfigSafe.get(SamsaraDreamConfig.KITE_EYE_CRIT_CHANCE) * (m + 1));
        addAttributeModifier(LRAttribute.getCriticalDamage(), DAMAGE_ID, AttributeModifier.Operation.ADD_VALUE,
                m -> ConfigSafe.get(SamsaraDreamConfig.KITE_EYE_CRIT_DAMAGE) * (m + 1));
    }
}
