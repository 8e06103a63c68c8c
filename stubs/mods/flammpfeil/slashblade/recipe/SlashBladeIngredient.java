// Stand-in for SlashBlade's SlashBladeIngredient: an ingredient accepting blades (of an item, if given) that meet a request.
package mods.flammpfeil.slashblade.recipe;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SlashBladeIngredient extends Ingredient {
    @Nullable
    private final Item item;
    private final RequestDefinition request;

    private SlashBladeIngredient(@Nullable Item item, RequestDefinition request) {
        this.item = item;
        this.request = request;
    }

    public static Ingredient of(RequestDefinition request) {
        return new SlashBladeIngredient(null, request);
    }

    public static Ingredient of(ItemLike item, RequestDefinition request) {
        return new SlashBladeIngredient(item.asItem(), request);
    }

    @Override
    public List<Item> items() {
        return item == null ? List.of() : List.of(item);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        if (item != null && stack.getItem() != item) return false;
        return BladeStateAccess.of(stack).isPresent() && request.test(stack);
    }

    /** The ingredient as plain JSON (for the data generator). */
    public Map<String, Object> toJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", "slashblade:blade");
        if (item != null) json.put("item", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
        json.put("request", request.toJson());
        return json;
    }
}
