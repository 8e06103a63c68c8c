/*
 * A harmful mark whose only function is one modifier that multiplies the damage its holder takes,
 * growing linearly with level.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class DelusionMark extends MobEffect {
    private static final ResourceLocation DAMAGE_TO_ME_ID = Illusory_essence.prefix("delusion_mark_damage_to_me");

    public DelusionMark() {
        super(MobEffectCategory.HARMFUL, 5917578);
        addAttributeModifier(
                LRAttribute.INDEPENDENT_DAMAGE_TO_ME_BONUS,
                DAMAGE_TO_ME_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> ConfigSafe.get(DelusionDreamConfig.DELUSION_MARK_DAMAGE_TO_ME_BONUS) * (amp + 1)
        );
    }
}
