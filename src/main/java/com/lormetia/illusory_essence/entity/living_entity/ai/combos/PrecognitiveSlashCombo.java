package com.lormetia.illusory_essence.entity.living_entity.ai.combos;

import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.Set;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

/**
 * Combo pools of the Precognitive shadow (PrecognitiveAttackGoal), built on first use after the
 * combo registry is frozen.
 */
public final class PrecognitiveSlashCombo {
    private PrecognitiveSlashCombo() {
    }

    /** The Precognitive blade's slash arts: Cold Dawn and its super form. */
    public static final Set<ComboState> SLASH_ARTS = SlashBladeAttack.comboSet(
            IECombo.ColdDawnSA,
            IECombo.ColdDawnSAEX);

    /** Judgement cuts and the quick rapid slash. */
    public static final Set<ComboState> ADVANCE_CHARGE_COMBO = SlashBladeAttack.comboSet(
            ComboStateRegistry.JUDGEMENT_CUT,
            ComboStateRegistry.JUDGEMENT_CUT_SLASH,
            ComboStateRegistry.RAPID_SLASH_QUICK);

    /** Ground steps that Make Eyes To Ice counts (a4, a5ex, b7) and the A opener. */
    public static final Set<ComboState> OnGroundCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.COMBO_A1,
            ComboStateRegistry.COMBO_A4,
            ComboStateRegistry.COMBO_A4_EX,
            ComboStateRegistry.COMBO_A5,
            ComboStateRegistry.COMBO_B7);
}
