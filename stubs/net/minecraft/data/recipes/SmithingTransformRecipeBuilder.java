// Stand-in for Minecraft's SmithingTransformRecipeBuilder: template + base + addition -> result, saved as plain JSON (subclasses may change the head, ingredients and result).
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

public class SmithingTransformRecipeBuilder {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    protected final RecipeCategory category;
    private final Item result;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public SmithingTransformRecipeBuilder(Ingredient template, Ingredient base, Ingredient addition,
                                          RecipeCategory category, Item result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.category = category;
        this.result = result;
    }

    public static SmithingTransformRecipeBuilder smithing(Ingredient template, Ingredient base, Ingredient addition,
                                                          RecipeCategory category, Item result) {
        return new SmithingTransformRecipeBuilder(template, base, addition, category, result);
    }

    public SmithingTransformRecipeBuilder unlocks(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        putHead(json);
        json.put("template", ingredientJson(template));
        json.put("base", ingredientJson(base));
        json.put("addition", ingredientJson(addition));
        putResult(json);
        RecipeBuilder.saveJson(output, id, json, criteria);
    }

    /** The entries before the ingredients: the recipe type. */
    protected void putHead(Map<String, Object> json) {
        json.put("type", "minecraft:smithing_transform");
    }

    /**
     * The putHead, ingredientJson and putResult hooks exist only in this stub, whereas Minecraft's
     * builder has no such overridable JSON steps and builds a recipe object instead.
     */
    protected Object ingredientJson(Ingredient ingredient) {
        return RecipeBuilder.ingredientJson(ingredient);
    }

    protected void putResult(Map<String, Object> json) {
        json.put("result", RecipeBuilder.resultJson(result, 1));
    }
}
