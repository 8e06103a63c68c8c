package com.lormetia.illusory_essence.entity.living_entity.ai.combos;

import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.Set;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

/**
 * Combo pools of the Sakura shadow (SakuraAttackGoal), built on first use after the combo registry
 * is frozen.
 */
public final class SakuraSlashCombo {
    private SakuraSlashCombo() {
    }

    /** Aerial combos for an airborne target. */
    public static final Set<ComboState> OnSkyCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.AERIAL_RAVE_A2,
            ComboStateRegistry.AERIAL_RAVE_B3,
            ComboStateRegistry.AERIAL_CLEAVE);

    /** Ground strings for the plan hits. */
    public static final Set<ComboState> OnGroundCombo = SlashBladeAttack.comboSet(
            ComboStateRegistry.COMBO_A1,
            ComboStateRegistry.COMBO_A2,
            ComboStateRegistry.COMBO_A3,
            ComboStateRegistry.COMBO_C,
            ComboStateRegistry.RAPID_SLASH_QUICK);

    /** Heavy punishers. */
    public static final Set<ComboState> ADVANCE_CHARGE_COMBO = SlashBladeAttack.comboSet(
            ComboStateRegistry.JUDGEMENT_CUT,
            ComboStateRegistry.JUDGEMENT_CUT_SLASH,
            ComboStateRegistry.WAVE_EDGE_VERTICAL);

    /** The Sakura blade's slash arts: Blooming Blizzard and its super form. */
    public static final Set<ComboState> SLASH_ARTS = SlashBladeAttack.comboSet(
            IECombo.BloomingBlizzardSa,
            IECombo.BloomingBlizzardSaEx);
}
