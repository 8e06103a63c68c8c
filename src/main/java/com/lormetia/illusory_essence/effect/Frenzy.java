/*
 * A beneficial effect that raises attack damage, attack speed and movement speed. Each rises by a
 * configured fraction times the effect level, applied as a multiplied-total modifier.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.util.ConfigSafe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Frenzy extends MobEffect {
    private static final ResourceLocation ATTACK_ID = Illusory_essence.prefix("frenzy_attack");
    private static final ResourceLocation SPEED_ID = Illusory_essence.prefix("frenzy_attack_speed");
    private static final ResourceLocation MOVE_ID = Illusory_essence.prefix("frenzy_move_speed");

    public Frenzy() {
        super(MobEffectCategory.BENEFICIAL, 9113632);
        // For example, a FRENZY_ATTACK of 0.1 at amplifier 2 gives 0.3, which multiplies attack by
        // 1.3, so 10 becomes 13.
        addAttributeModifier(
                Attributes.ATTACK_DAMAGE,
                ATTACK_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> ConfigSafe.get(NightmareDreamConfig.FRENZY_ATTACK) * (amp + 1)
        );
        // Attack speed uses the same (amp + 1) scaling under its own id, so the three modifiers
        // stack independently.
        addAttributeModifier(
                Attributes.ATTACK_SPEED,
                SPEED_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> ConfigSafe.get(NightmareDreamConfig.FRENZY_ATTACK_SPEED) * (amp + 1)
        );
        addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                MOVE_ID,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                amp -> ConfigSafe.get(NightmareDreamConfig.FRENZY_MOVE_SPEED) * (amp + 1)
        );
    }
}
