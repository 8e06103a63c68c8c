package com.lormetia.illusory_essence.entity.living_entity.ai.combos;

import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.Set;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

/**
 * Combo pools of the Delusion shadow (DelusionAttackGoal), built on first use after the combo
 * registry is frozen.
 */
public final class DelusionSlashCombo {
    private DelusionSlashCombo() {
    }

    /** Short ground strings for slashing an opening. */
    public static final Set<ComboState> OnGroundCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.COMBO_A1,
            ComboStateRegistry.COMBO_A2,
            ComboStateRegistry.COMBO_B1,
            ComboStateRegistry.COMBO_B2,
            ComboStateRegistry.COMBO_C);

    /** Ranged and heavy moves, also used against an airborne target. */
    public static final Set<ComboState> ADVANCE_CHARGE_COMBO = SlashBladeAttack.comboSet(
            ComboStateRegistry.JUDGEMENT_CUT,
            ComboStateRegistry.WAVE_EDGE_VERTICAL,
            ComboStateRegistry.JUDGEMENT_CUT_SLASH_AIR);
}
