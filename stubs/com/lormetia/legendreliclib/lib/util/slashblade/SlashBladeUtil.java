// Replacement for com.lormetia.legendreliclib's SlashBladeUtil: reads a blade stack's live SlashBlade state.
package com.lormetia.legendreliclib.lib.util.slashblade;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class SlashBladeUtil {
    private SlashBladeUtil() {
    }

    /** The live state of a blade stack (edits persist), or null for anything else. */
    @Nullable
    public static ISlashBladeState getState(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        return BladeStateAccess.of(stack).orElse(null);
    }

    /** The blade's colour code, or 0xFFFFFF (white) for a non-blade. */
    public static int getColorCode(ItemStack stack) {
        ISlashBladeState state = getState(stack);
        return state == null ? 0xFFFFFF : state.getColorCode();
    }

    public static boolean hasSpecialEffect(ItemStack stack, ResourceLocation id) {
        ISlashBladeState state = getState(stack);
        return state != null && state.hasSpecialEffect(id);
    }
}
