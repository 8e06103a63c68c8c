package com.lormetia.illusory_essence.entity.living_entity.ai.combos;

import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.Set;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

/**
 * Combo pools of the Nightmare shadow (NightmareAttackGoal), built on first use after the combo
 * registry is frozen.
 */
public final class NightmareSlashCombo {
    private NightmareSlashCombo() {
    }

    /** The Nightmare blade's slash arts: Nameless Fear and Curse. */
    public static final Set<ComboState> SLASH_ARTS = SlashBladeAttack.comboSet(
            IECombo.NamelessFearSa,
            IECombo.CurseSa);

    /** The long B string and the finishing C. */
    public static final Set<ComboState> OnGroundCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.COMBO_B1,
            ComboStateRegistry.COMBO_B3,
            ComboStateRegistry.COMBO_B5,
            ComboStateRegistry.COMBO_B7,
            ComboStateRegistry.COMBO_C);

    /** Heavy moves, also the pick against an airborne target. */
    public static final Set<ComboState> ADVANCE_CHARGE_COMBO = SlashBladeAttack.comboSet(
            ComboStateRegistry.UPPERSLASH,
            ComboStateRegistry.AERIAL_CLEAVE,
            ComboStateRegistry.JUDGEMENT_CUT_SLASH,
            ComboStateRegistry.WAVE_EDGE_VERTICAL);
}
