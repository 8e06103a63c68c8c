// Replacement for com.lormetia.legendreliclib's CurioCompat: Curios lookups; Curios is absent here, so no curio slot holds anything.
package com.lormetia.legendreliclib.lib.compat.curios;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public final class CurioCompat {
    private CurioCompat() {
    }

    /** Curios is not loaded in this build, so no player wears anything in a curio slot. */
    public static boolean hasItemInCurio(Player player, Item item) {
        return false;
    }
}
