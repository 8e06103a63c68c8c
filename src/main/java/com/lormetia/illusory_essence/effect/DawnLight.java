/*
 * A beneficial effect made only of two configured modifiers, neither of which depends on
 * amplifier: an additive bonus to critical damage and a multiplied-total bonus to attack damage.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DawnLight extends MobEffect {
    private static final ResourceLocation CRIT_ID = Illusory_essence.prefix("dawn_crit_damage");
    private static final ResourceLocation ATTACK_ID = Illusory_essence.prefix("dawn_attack");

    public DawnLight() {
        super(MobEffectCategory.BENEFICIAL, 16765562);
        addAttributeModifier(LRAttribute.getCriticalDamage(), CRIT_ID, AttributeModifier.Operation.ADD_VALUE, amp -> ConfigSafe.get(ClearDreamConfig.DAWN_CRIT_DAMAGE));
        // ADD_MULTIPLIED_TOTAL scales the attack value after the other modifiers, so a setting of
        // 0.2 turns 10 attack into 12.
        addAttributeModifier(Attributes.ATTACK_DAMAGE, ATTACK_ID, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, amp -> ConfigSafe.get(ClearDreamConfig.DAWN_ATTACK));
    }
}
