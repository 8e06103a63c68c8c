/*
 * Replaces the blade's next combo with the SakuraJudgementCuts combo whenever the wielder has the
 * Recorded effect. While that effect lasts, each combo step routes into the judgement-cuts move.
 */
package com.lormetia.illusory_essence.se.sakura_dream;

import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Overexposed extends AbstractSpecialEffect {

    public Overexposed() {
        super(1);
    }

    public void handleComboUpdate(SlashBladeEvent.NextComboEvent event, LivingEntity attacker) {
        if(!isEffective(attacker)) return;

        // This check runs on each combo change. Without the effect, the event keeps the combo it
        // had already chosen.
        if (attacker.hasEffect(IEEffect.Recorded)) {
            event.setNextCombo(IECombo.SakuraJudgementCuts.getId());
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper
                .createGradientText(super.getDescription().getString(),
                        ColorPreset.JAPANESE_SAKURA, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
