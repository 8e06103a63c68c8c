/*
 * Builds up the Inkveil effect on targets hit by the holder's blade. Each hit reapplies it and
 * stacks on any Inkveil the target already has. The description is drawn with a black-and-white
 * gradient.
 */
package com.lormetia.illusory_essence.se.mortal_dream;

import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class AzureDrip extends AbstractSpecialEffect {
    public AzureDrip() {
        super(10);
    }

    @Override
    public void handleHitEntity(SlashBladeEvent.HitEvent event, LivingEntity attacker) {
        LivingEntity target = event.getTarget();
        // A hit applies Inkveil only while the effect is active for the attacker.
        if (isEffective(attacker)) {
            int level = MortalDreamConfig.AZURE_DRIP_BASE_LEVEL.get();
            if (target.hasEffect(IEEffect.Inkveil)) {
                // The amplifier is zero-based, hence the +1. With base 1 and a current amplifier
                // of 2, the new level is 1 + 3 = 4, then capped at the configured maximum.
                level += target.getEffect(IEEffect.Inkveil).getAmplifier() + 1;
                level = Math.min(level, MortalDreamConfig.AZURE_DRIP_MAX_LEVEL.get());
            }
            FastMakeEntityUtil.FastEffect(target, IEEffect.Inkveil, level, MortalDreamConfig.AZURE_DRIP_DURATION_SECONDS.get());
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.BlackAndWhite, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
