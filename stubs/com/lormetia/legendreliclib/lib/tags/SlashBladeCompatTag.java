// Replacement for com.lormetia.legendreliclib's SlashBladeCompatTag: item tags the library reads for SlashBlade.
package com.lormetia.legendreliclib.lib.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class SlashBladeCompatTag {
    public static final TagKey<Item> CAN_DOUBLE_ATTACK = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("legendreliclib", "can_double_attack"));

    private SlashBladeCompatTag() {
    }
}
