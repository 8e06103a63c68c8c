/*
 * Adds one glyph stack through ClearDream.GLYPH when the next combo is one of three aerial states,
 * and only while the "clear_domain_active" persistent flag is set on the attacker. Nothing here
 * sets that flag, so it must already be true for glyphs to accrue.
 */
package com.lormetia.illusory_essence.se.clear_dream;

import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LightBearer extends AbstractSpecialEffect {
    public LightBearer() {
        super(24);
    }

    public void handleComboUpdate(SlashBladeEvent.NextComboEvent event, LivingEntity attacker) {
        if (this.isEffective(attacker) && attacker.getPersistentData().getBoolean("clear_domain_active")) {
            ResourceLocation next = event.getNextCombo();
            // Only AERIAL_RAVE_A2, AERIAL_RAVE_B3 and AERIAL_CLEAVE count. Any other next combo
            // adds nothing.
            if (next.equals(ComboStateRegistry.AERIAL_RAVE_A2.getId()) || next.equals(ComboStateRegistry.AERIAL_RAVE_B3.getId()) || next.equals(ComboStateRegistry.AERIAL_CLEAVE.getId())) {
                ClearDream.GLYPH.addStacks(attacker, 1);
            }

        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.ELEMENT_HOLY, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
