// Stand-in for SlashBlade's SwordType: the kind flags of a blade, derived from its state and stack.
package mods.flammpfeil.slashblade.item;

import java.util.EnumSet;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;

import net.minecraft.world.item.ItemStack;

public enum SwordType {
    BROKEN,
    ENCHANTED,
    BEWITCHED,
    SEALED;

    public static EnumSet<SwordType> from(ItemStack stack) {
        EnumSet<SwordType> types = EnumSet.noneOf(SwordType.class);
        BladeStateAccess.of(stack).ifPresent(state -> {
            if (state.isBroken()) types.add(BROKEN);
            if (state.isSealed()) types.add(SEALED);
            for (String name : state.getDefaultSwordTypes()) {
                try {
                    types.add(SwordType.valueOf(name));
                } catch (IllegalArgumentException ignored) {
                    // unknown name: skipped
                }
            }
            if (stack.isEnchanted()) types.add(ENCHANTED);
        });
        return types;
    }
}
