// Stand-in for SlashBlade's SlashBladeSmithingRecipeBuilder: a smithing recipe turning a blade into a named blade; save hands plain JSON to the output.
package mods.flammpfeil.slashblade.recipe;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public class SlashBladeSmithingRecipeBuilder {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final RecipeCategory category;
    private final ResourceLocation result;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private SlashBladeSmithingRecipeBuilder(Ingredient template, Ingredient base, Ingredient addition,
                                            RecipeCategory category, ResourceLocation result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.category = category;
        this.result = result;
    }

    /** A smithing recipe making the named blade {@code result} (a SlashBladeDefinition id). */
    public static SlashBladeSmithingRecipeBuilder smithing(Ingredient template, Ingredient base, Ingredient addition,
                                                           RecipeCategory category, ResourceLocation result) {
        return new SlashBladeSmithingRecipeBuilder(template, base, addition, category, result);
    }

    public SlashBladeSmithingRecipeBuilder unlocks(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", "slashblade:smithing_blade");
        json.put("category", category.getFolderName());
        json.put("template", SlashBladeShapedRecipeBuilder.ingredientJson(template));
        json.put("base", SlashBladeShapedRecipeBuilder.ingredientJson(base));
        json.put("addition", SlashBladeShapedRecipeBuilder.ingredientJson(addition));
        json.put("blade", result.toString());
        json.put("unlocked_by", RecipeBuilder.criteriaJson(criteria));
        output.accept(id, json);
    }
}
