/*
 * Passes 3 to the library base constructor and renders the inherited description as a holy-preset
 * gradient.
 */
package com.lormetia.illusory_essence.se.clear_dream;

import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import net.minecraft.network.chat.Component;

public class ClearDreamMode extends AbstractSpecialEffect {
    public ClearDreamMode() {
        super(3);
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.ELEMENT_HOLY, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
