/*
 * A harmful effect carrying two level-scaled multiplied-total modifiers: one on the damage its
 * holder takes and one on the damage its holder deals.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class Focus extends MobEffect {
    private static final ResourceLocation TO_ME_ID = Illusory_essence.prefix("focus_damage_to_me");
    private static final ResourceLocation OUT_ID = Illusory_essence.prefix("focus_damage_out");

    public Focus() {
        super(MobEffectCategory.HARMFUL, 16744371);
        // The (amp + 1) factor makes level II double the configured value.
        addAttributeModifier(LRAttribute.INDEPENDENT_DAMAGE_TO_ME_BONUS, TO_ME_ID, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, amp -> ConfigSafe.get(SakuraDreamConfig.FOCUS_DAMAGE_TO_ME) * (amp + 1));
        // The configured value sets the direction of this outgoing change, and it scales with
        // level in the same way as the modifier above.
        addAttributeModifier(LRAttribute.INDEPENDENT_DAMAGE_BONUS, OUT_ID, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, amp -> ConfigSafe.get(SakuraDreamConfig.FOCUS_DAMAGE_DEBUFF) * (amp + 1));
    }
}
