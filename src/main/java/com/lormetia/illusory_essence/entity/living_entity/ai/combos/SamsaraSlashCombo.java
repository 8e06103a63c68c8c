package com.lormetia.illusory_essence.entity.living_entity.ai.combos;

import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.Set;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

/**
 * Combo pools of the Samsara shadow (SamsaraAttackGoal), built on first use after the combo
 * registry is frozen.
 */
public final class SamsaraSlashCombo {
    private SamsaraSlashCombo() {
    }

    /** Aerial combos for the air style or an airborne target. */
    public static final Set<ComboState> OnSkyCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.AERIAL_RAVE_A2,
            ComboStateRegistry.AERIAL_RAVE_B4,
            ComboStateRegistry.AERIAL_CLEAVE);

    /** Ground steps that Azure Remnant counts: a3, a5ex, C, the rapid slash and the upper slash. */
    public static final Set<ComboState> OnGroundCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.COMBO_A3,
            ComboStateRegistry.COMBO_A5,
            ComboStateRegistry.COMBO_C,
            ComboStateRegistry.RAPID_SLASH,
            ComboStateRegistry.UPPERSLASH);

    /** Heavy moves against big targets and for punishing. */
    public static final Set<ComboState> ADVANCE_CHARGE_COMBO = SlashBladeAttack.comboSet(
            ComboStateRegistry.JUDGEMENT_CUT_SLASH,
            ComboStateRegistry.WAVE_EDGE_VERTICAL,
            ComboStateRegistry.RAPID_SLASH_QUICK);
}
