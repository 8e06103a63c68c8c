package com.lormetia.illusory_essence.entity.living_entity.ai.combos;

import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.Set;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

/**
 * Combo pools of the Mortal shadow (MortalAttackGoal). The sets are built when the goal first
 * reads them, after the combo registry is frozen.
 */
public final class MortalSlashCombo {
    private MortalSlashCombo() {
    }

    /** Ground openers and the steps of their chains, so a FLANK plan can keep chaining. */
    public static final Set<ComboState> OnGroundCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.COMBO_A1,
            ComboStateRegistry.COMBO_A2,
            ComboStateRegistry.COMBO_A3,
            ComboStateRegistry.COMBO_A4,
            ComboStateRegistry.COMBO_A5,
            ComboStateRegistry.COMBO_B1,
            ComboStateRegistry.COMBO_B2,
            ComboStateRegistry.COMBO_C);

    /** Aerial combos for a tossed target. */
    public static final Set<ComboState> OnSkyCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.AERIAL_RAVE_A2,
            ComboStateRegistry.AERIAL_RAVE_B3,
            ComboStateRegistry.AERIAL_RAVE_B4,
            ComboStateRegistry.AERIAL_CLEAVE);

    /**
     * Heavy punishers. The goal drops the judgement-cut slash that does not fit whether the
     * target is grounded (JUDGEMENT_CUT_SLASH) or airborne (JUDGEMENT_CUT_SLASH_AIR).
     */
    public static final Set<ComboState> ADVANCE_CHARGE_COMBO = SlashBladeAttack.comboSet(
            ComboStateRegistry.JUDGEMENT_CUT_SLASH,
            ComboStateRegistry.JUDGEMENT_CUT_SLASH_AIR,
            ComboStateRegistry.WAVE_EDGE_VERTICAL,
            ComboStateRegistry.UPPERSLASH);
}
