/*
 * A beneficial effect whose only modifier raises outgoing independent damage by a configured
 * fraction times its level, as a multiplied total.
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

public class InkDyedMountains extends MobEffect {
    private static final ResourceLocation DAMAGE_BONUS_ID = Illusory_essence.prefix("ink_dyed_mountains_damage_bonus");

    public InkDyedMountains() {
        super(MobEffectCategory.BENEFICIAL, 3820122);
        addAttributeModifier(
                LRAttribute.INDEPENDENT_DAMAGE_BONUS,
                DAMAGE_BONUS_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> ConfigSafe.get(MortalDreamConfig.DYE_DAMAGE_BONUS) * (amp + 1)
        );
    }
}
