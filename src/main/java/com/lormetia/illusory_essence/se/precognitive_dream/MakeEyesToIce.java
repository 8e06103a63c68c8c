/*
 * Turns combo progress into stored ice on the main-hand blade. Reaching certain combo steps adds
 * "heart_eye" points, and performing a slash art converts whole batches of them into "ice_me",
 * which IceMaker and SilentAbyss read. Both counts are kept in the item stack's data under the two
 * key constants, so they stay with the item rather than with the wielder.
 */
package com.lormetia.illusory_essence.se.precognitive_dream;

import com.lormetia.illusory_essence.config.PrecognitiveDreamConfig;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.WaitingTick;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MakeEyesToIce extends AbstractSpecialEffect {
    public static final String KEY_HEART_EYE = "heart_eye";
    public static final String KEY_ICE_ME = "ice_me";

    public MakeEyesToIce() {
        super(1);
    }

    /**
     * Each of the three combo ids adds one heart eye. The ids differ, so one combo change adds at
     * most one, and any other next combo leaves the count as it is.
     */
    public void handleComboUpdate(SlashBladeEvent.NextComboEvent event, LivingEntity attacker) {
        if (isEffective(attacker)) {
            ResourceLocation nextCombo = event.getNextCombo();
            ItemStack stack = attacker.getMainHandItem();

            if (nextCombo.equals(SlashBlade.prefix("combo_b7"))) {
                RelicStackNbt.setInt(stack,KEY_HEART_EYE,RelicStackNbt.getInt(stack, KEY_HEART_EYE) + 1,6);
            }
            if (nextCombo.equals(SlashBlade.prefix("combo_a4"))) {
                RelicStackNbt.setInt(stack,KEY_HEART_EYE,RelicStackNbt.getInt(stack, KEY_HEART_EYE) + 1,6);
            }
            if (nextCombo.equals(SlashBlade.prefix("combo_a5ex"))) {
                RelicStackNbt.setInt(stack,KEY_HEART_EYE,RelicStackNbt.getInt(stack, KEY_HEART_EYE) + 1,6);
            }
        }
    }

    public void handleSaPerform(SlashBladeEvent.PerformSlashArtEvent event, LivingEntity attacker) {
        if (!isEffective(attacker)) return;

        ItemStack stack = attacker.getMainHandItem();
        int eye_count = RelicStackNbt.getInt(stack, "heart_eye");
        // Integer division keeps only whole batches: with a ratio of 3 and 7 eyes, 2 ice is added
        // and 6 eyes are later taken away, leaving 1. The ratio must not be zero, since integer
        // division by zero throws.
        int ice_me = eye_count / PrecognitiveDreamConfig.CONVERSION_RATIO.get();
        RelicStackNbt.setInt(stack, KEY_ICE_ME,
                RelicStackNbt.getInt(stack, KEY_ICE_ME) + ice_me,4);
        // The delayed write spends from the count as it stands then, so eyes gained during the 5
        // ticks are kept.
        WaitingTick.schedule(5, () ->
                RelicStackNbt.setInt(stack, "heart_eye", RelicStackNbt.getInt(stack, "heart_eye") - ice_me * PrecognitiveDreamConfig.CONVERSION_RATIO.get(),
                        6));
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper
                .createGradientText(super.getDescription().getString(),
                        ColorPreset.BLUE_ICE, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
