/*
 * Defines one item tag key in the illusory_essence namespace; items listed in that tag's data
 * become its members.
 */
package com.lormetia.illusory_essence.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class IETag {

    public static final TagKey<Item> IE_SLASH_EFFECT;

    static {
        IE_SLASH_EFFECT = ItemTags.create(ResourceLocation.fromNamespaceAndPath("illusory_essence", "ie_slash_effect"));
    }
}
