// Replacement for com.lormetia.legendreliclib's LRModKeyMappings: the library's client key mappings.
package com.lormetia.legendreliclib.lib.key;

import net.minecraft.client.KeyMapping;

public final class LRModKeyMappings {
    /** GLFW key code of V. */
    private static final int KEY_V = 86;

    public static final KeyMapping TypeMaker = new KeyMapping("key.legendreliclib.type_maker", KEY_V, "key.categories.legendreliclib");

    private LRModKeyMappings() {
    }
}
