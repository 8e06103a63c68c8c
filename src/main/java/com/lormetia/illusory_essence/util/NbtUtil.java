package com.lormetia.illusory_essence.util;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * The stack's root custom tag, as the blade counters and cooldowns read and write it.
 *
 * <p>Custom data is an immutable component that copies of a stack may share, so both getters put a
 * fresh CUSTOM_DATA on the stack and hand back the tag living inside it. Callers edit that tag in
 * place and never write it back: the edit stays on this stack alone and travels with it to the
 * client.
 */
public final class NbtUtil {
    private NbtUtil() {
    }

    /**
     * The stack's custom tag, or null when the stack has none. Edits to the result stay on the
     * stack.
     */
    @Nullable
    public static CompoundTag getTag(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return null;
        return rebind(stack, data.copyTag());
    }

    /**
     * The stack's custom tag, created empty when missing. Never null; edits to the result stay on
     * the stack.
     */
    public static CompoundTag getOrCreateTag(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return new CompoundTag();
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return rebind(stack, data == null ? new CompoundTag() : data.copyTag());
    }

    /** Puts a component owned by this stack alone and returns the tag inside it. */
    @SuppressWarnings("deprecation")
    private static CompoundTag rebind(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack.get(DataComponents.CUSTOM_DATA).getUnsafe();
    }
}
