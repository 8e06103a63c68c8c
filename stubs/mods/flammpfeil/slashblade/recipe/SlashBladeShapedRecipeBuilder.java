// Stand-in for SlashBlade's SlashBladeShapedRecipeBuilder: a shaped recipe whose result is a named blade; save hands plain JSON to the output.
package mods.flammpfeil.slashblade.recipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SlashBladeShapedRecipeBuilder {
    private final ResourceLocation blade;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private SlashBladeShapedRecipeBuilder(ResourceLocation blade) {
        this.blade = blade;
    }

    /** A recipe making the named blade (a SlashBladeDefinition id). */
    public static SlashBladeShapedRecipeBuilder shaped(ResourceLocation blade) {
        return new SlashBladeShapedRecipeBuilder(blade);
    }

    public SlashBladeShapedRecipeBuilder define(Character symbol, ItemLike item) {
        return define(symbol, Ingredient.of(item));
    }

    public SlashBladeShapedRecipeBuilder define(Character symbol, Ingredient ingredient) {
        if (key.containsKey(symbol)) {
            throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        }
        key.put(symbol, ingredient);
        return this;
    }

    public SlashBladeShapedRecipeBuilder pattern(String pattern) {
        rows.add(pattern);
        return this;
    }

    public SlashBladeShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void save(RecipeOutput output, ResourceLocation id) {
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) {
                    throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                }
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", "slashblade:shaped_blade");
        Map<String, Object> keyJson = new LinkedHashMap<>();
        for (Map.Entry<Character, Ingredient> e : key.entrySet()) {
            keyJson.put(String.valueOf(e.getKey()), ingredientJson(e.getValue()));
        }
        json.put("key", keyJson);
        json.put("pattern", new ArrayList<>(rows));
        json.put("blade", blade.toString());
        RecipeBuilder.saveJson(output, id, json, criteria);
    }

    static Object ingredientJson(Ingredient ingredient) {
        if (ingredient instanceof SlashBladeIngredient blade) return blade.toJson();
        return RecipeBuilder.ingredientJson(ingredient);
    }
}
