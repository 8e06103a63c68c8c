// Stand-in for Minecraft's Ingredient: a set of accepted items.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    protected Ingredient() {
        this(List.of(), null);
    }

    /** The tag this ingredient accepts, or null. */
    public TagKey<Item> tag() { return tag; }

    /** The items this ingredient names directly. */
    public List<Item> items() { return items; }

    public static Ingredient of(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike i : items) list.add(i.asItem());
        return new Ingredient(list, null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient with no items and no tag matches nothing here, empty stacks included;
        // Minecraft's empty ingredient matches an empty stack.
        if (stack == null) return false;
        if (items.contains(stack.getItem())) return true;
        return tag != null && stack.is(tag);
    }
}
