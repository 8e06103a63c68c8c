// Replacement for com.lormetia.legendreliclib's CuriosTag: item tags of Curios slots.
package com.lormetia.legendreliclib.lib.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class CuriosTag {
    public static final TagKey<Item> CHARM = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", "charm"));

    private CuriosTag() {
    }
}
