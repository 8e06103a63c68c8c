/*
 * Keeps integer values for an item stack in a sub-compound stored under KEY in the stack's NBT
 * root, which NbtUtil supplies. Readers return 0 or false when the root or the sub-compound is
 * absent, and do not create either. Writers create the sub-compound on demand and clamp values to
 * the range 0 to max.
 */
package com.lormetia.illusory_essence.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class RelicStackNbt {
    public static final String KEY = "illusory_relicstack";

    private RelicStackNbt() {
    }

    public static CompoundTag getOrCreateRelicStack(ItemStack stack) {
        CompoundTag root = NbtUtil.getOrCreateTag(stack);
        // A non-compound value stored under KEY gets replaced by an empty compound.
        if (!root.contains(KEY, Tag.TAG_COMPOUND)) root.put(KEY, new CompoundTag());
        return root.getCompound(KEY);
    }

    public static boolean hasInt(ItemStack stack, String key) {
        CompoundTag root = NbtUtil.getTag(stack);
        // A missing root or sub-compound gives false.
        return root != null && root.contains(KEY, Tag.TAG_COMPOUND) && root.getCompound(KEY).contains(key, Tag.TAG_INT);
    }

    public static int getInt(ItemStack stack, String key) {
        CompoundTag root = NbtUtil.getTag(stack);
        if (root == null || !root.contains(KEY, Tag.TAG_COMPOUND)) return 0;
        // A key missing from the sub-compound also reads as 0, so use hasInt to tell a stored 0
        // from no value.
        return root.getCompound(KEY).getInt(key);
    }

    /**
     * Reads straight from the root compound, not from the KEY sub-compound.
     */
    public static int getRootInt(ItemStack stack, String key) {
        CompoundTag root = NbtUtil.getTag(stack);
        return root == null ? 0 : root.getInt(key);
    }

    public static void addInt(ItemStack stack, String key, int value, int max) {
        CompoundTag relic = getOrCreateRelicStack(stack);
        // Only writes the value when no int is stored under the key yet
        if (!relic.contains(key, Tag.TAG_INT)) relic.putInt(key, Mth.clamp(value, 0, max));
    }

    /**
     * Overwrites any stored value; for example, value 15 with max 10 stores 10, and -3 stores 0.
     */
    public static void setInt(ItemStack stack, String key, int value, int max) {
        getOrCreateRelicStack(stack).putInt(key, Mth.clamp(value, 0, max));
    }
}
