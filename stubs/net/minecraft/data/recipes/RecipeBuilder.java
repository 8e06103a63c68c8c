// Stand-in for Minecraft's RecipeBuilder: the builder contract, plus the plain-JSON helpers and the base (result, category, unlocks) the stand-in builders share.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    Item getResult();

    void save(RecipeOutput output, ResourceLocation id);

    static ResourceLocation getDefaultRecipeId(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem());
    }

    /** The item's registry id as a string. */
    static String itemId(ItemLike item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item.asItem());
        return String.valueOf(id);
    }

    /** {"item": id} / {"tag": id} / a list of item objects, for an ingredient. */
    static Object ingredientJson(Ingredient ingredient) {
        if (ingredient.tag() != null) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("tag", ingredient.tag().location().toString());
            return json;
        }
        List<Object> items = new ArrayList<>();
        for (Item item : ingredient.items()) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("item", itemId(item));
            items.add(json);
        }
        return items.size() == 1 ? items.get(0) : items;
    }

    static Map<String, Object> resultJson(ItemLike item, int count) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", itemId(item));
        if (count != 1) {
            json.put("count", count);
        }
        return json;
    }

    /** Ends the JSON with the unlock criteria and hands it to the output. */
    static void saveJson(RecipeOutput output, ResourceLocation id, Map<String, Object> json,
                         Map<String, Criterion<?>> criteria) {
        json.put("unlocked_by", criteriaJson(criteria));
        output.accept(id, json);
    }

    /** The unlock criteria: name -> {"items": [...]} or {"tag": ...}. */
    static Map<String, Object> criteriaJson(Map<String, Criterion<?>> criteria) {
        Map<String, Object> json = new LinkedHashMap<>();
        for (Map.Entry<String, Criterion<?>> e : criteria.entrySet()) {
            Map<String, Object> c = new LinkedHashMap<>();
            if (e.getValue().triggerInstance() instanceof InventoryChangeTrigger.TriggerInstance inv) {
                c.put("trigger", "minecraft:inventory_changed");
                if (inv.tag() != null) {
                    c.put("tag", inv.tag().location().toString());
                } else {
                    List<Object> items = new ArrayList<>();
                    for (Item item : inv.items()) {
                        items.add(itemId(item));
                    }
                    c.put("items", items);
                }
            } else {
                c.put("trigger", String.valueOf(e.getValue().triggerInstance()));
            }
            json.put(e.getKey(), c);
        }
        return json;
    }

    /** What the stand-in crafting builders share: category, result, unlocks and the head of the JSON. */
    abstract class Base implements RecipeBuilder {
        protected final RecipeCategory category;
        protected final Item result;
        protected final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

        protected Base(RecipeCategory category, ItemLike result) {
            this.category = category;
            this.result = result.asItem();
        }

        @Override
        public Base unlockedBy(String name, Criterion<?> criterion) {
            criteria.put(name, criterion);
            return this;
        }

        @Override
        public Item getResult() {
            return result;
        }

        /** Checks the recipe has an unlock, then starts its JSON: type and category. */
        protected Map<String, Object> headJson(ResourceLocation id, String type) {
            if (criteria.isEmpty()) {
                throw new IllegalStateException("No way of obtaining recipe " + id);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("type", type);
            json.put("category", category.getFolderName());
            return json;
        }
    }
}
