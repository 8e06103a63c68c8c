/*
 * A harmful effect that scales armor and damage taken by level. It reads its config through a
 * helper that returns a fixed default when the value cannot be read yet.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Inkveil extends MobEffect {
    private static final ResourceLocation ARMOR_ID = Illusory_essence.prefix("inkveil_armor");
    private static final ResourceLocation DAMAGE_TO_ME_ID = Illusory_essence.prefix("inkveil_damage_to_me");

    /**
     * A ModConfigSpec value throws IllegalStateException if it is read before its config is
     * loaded; in that case the given fallback is used instead.
     */
    private static double configOrDefault(ModConfigSpec.DoubleValue value, double fallback) {
        try {
            return value.get();
        } catch (IllegalStateException ignored) {
            return fallback;
        }
    }

    public Inkveil() {
        super(MobEffectCategory.HARMFUL, 2039583);

        addAttributeModifier(
                Attributes.ARMOR,
                ARMOR_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> configOrDefault(MortalDreamConfig.INKVEIL_ARMOR_REDUCTION, -1.0) * (amp + 1)
        );
        addAttributeModifier(
                LRAttribute.INDEPENDENT_DAMAGE_TO_ME_BONUS,
                DAMAGE_TO_ME_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> configOrDefault(MortalDreamConfig.INKVEIL_DAMAGE_TO_ME_BONUS, 0.05) * (amp + 1)
        );
    }
}
