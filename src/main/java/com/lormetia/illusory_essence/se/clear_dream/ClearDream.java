/*
 * Holds the shared identifiers for the clear-dream effects: a registered stack manager for glyphs,
 * persistent-data and item NBT key names, two RGB colours and an ordered list of translation keys
 * for modes. LightBearer adds glyph stacks through GLYPH. ClearRealm, Judgement and LightBearer
 * spell out the same key strings literally rather than reading these constants, so renaming a
 * constant here leaves their stored keys unchanged.
 */
package com.lormetia.illusory_essence.se.clear_dream;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.legendreliclib.lib.util.impl.IStackManager;
import com.lormetia.legendreliclib.lib.util.impl.RegisteredStackManager;

public final class ClearDream {
    /**
     * Registered once during class initialisation, so GLYPH_MAX is read from config only at that
     * moment. A later config change does not alter this manager's cap.
     */
    public static final IStackManager GLYPH = RegisteredStackManager.Registry.register("illusory_essence:clear_glyph", ClearDreamConfig.GLYPH_MAX.get());

    public static final String KEY_GLYPH = "clear_glyph";
    public static final String KEY_ENERGY = "clear_energy";
    public static final String KEY_JUDGEMENT_FAIL = "clear_judgement_fail";
    public static final String KEY_LAST_ATTACK = "clear_last_attack";
    public static final String KEY_DOMAIN = "clear_domain_active";
    public static final String KEY_COOLDOWN = "clear_domain_cooldown";
    public static final String KEY_FUTURE_SHADOW = "clear_future_shadow";

    public static final int COLOR_GOLD = 0xFFD27A;
    public static final int COLOR_WIND = 0x7CE07C;

    public static final String MODE_CLEAR = "item.illusory_essence.clear_dream";
    public static final String MODE_MORTAL = "item.illusory_essence.clear_dream_mortal";
    public static final String MODE_SAMSARA = "item.illusory_essence.clear_dream_samsara";
    public static final String MODE_PRECOGNITIVE = "item.illusory_essence.clear_dream_precognitive";
    public static final String MODE_NIGHTMARE = "item.illusory_essence.clear_dream_nightmare";
    public static final String MODE_SAKURA = "item.illusory_essence.clear_dream_sakura";
    public static final String MODE_DELUSION = "item.illusory_essence.clear_dream_delusion";
    /**
     * Array order matches the declaration order of the mode keys above. Callers that index into
     * MODES depend on that order.
     */
    public static final String[] MODES = {MODE_CLEAR, MODE_MORTAL, MODE_SAMSARA, MODE_PRECOGNITIVE, MODE_NIGHTMARE, MODE_SAKURA, MODE_DELUSION};

    private ClearDream() {
    }
}
