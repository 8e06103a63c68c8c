// Stand-in for SlashBlade's BladeStateAccess: the blade state of a stack, present for SlashBlade items.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.Optional;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.world.item.ItemStack;

public class BladeStateAccess {
    public static Optional<ISlashBladeState> of(ItemStack stack) {
        if (stack == null || stack.isEmpty() || !(stack.getItem() instanceof ItemSlashBlade)) {
            return Optional.empty();
        }
        return Optional.of(new SlashBladeState(stack));
    }
}
