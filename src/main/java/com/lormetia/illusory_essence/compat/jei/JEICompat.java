/*
 * Registers a JEI plugin that tells stacks of the two blade items apart by their blade state's
 * translation key, so each named blade variant is listed separately. Before the key is read, each
 * interpreter reloads the stack's blade state from its "bladeState" tag.
 */
package com.lormetia.illusory_essence.compat.jei;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.util.NbtUtil;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.ISubtypeRegistration;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class JEICompat implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        return Illusory_essence.prefix("slashblades");
    }


    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {

        registration.registerSubtypeInterpreter(
                IEItem.IESlashBlade.DreamSlashBlade.get(),
                (stack, context) -> {
                    syncBladeState(stack);
                    // Stacks with no blade state all share the empty subtype.
                    return BladeStateAccess.of(stack).map(state -> state.getTranslationKey()).orElse("");
                });


        registration.registerSubtypeInterpreter(IEItem.IESlashBlade.ClearSlashBlade.get(),
                (stack, context) -> {
                    syncBladeState(stack);
                    return BladeStateAccess.of(stack).map(state -> state.getTranslationKey()).orElse("");
                });
    }

    /**
     * Copies the "bladeState" compound into the stack's blade state; it does nothing when the tag
     * is missing or not a compound, or when the stack has no state.
     */
    private static void syncBladeState(ItemStack stack) {
        CompoundTag tag = NbtUtil.getTag(stack);
        if (tag == null || !tag.contains("bladeState", Tag.TAG_COMPOUND)) {
            return;
        }

        BladeStateAccess.of(stack).ifPresent(state -> state.deserializeNBT(tag.getCompound("bladeState")));
    }
}
