// Stand-in for Minecraft's SimpleCookingRecipeBuilder: a smelting recipe (ingredient, result, experience, time) saved as plain JSON.
package net.minecraft.data.recipes;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder extends RecipeBuilder.Base {
    private final String type;
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;

    private SimpleCookingRecipeBuilder(String type, RecipeCategory category, ItemLike result, Ingredient ingredient,
                                       float experience, int cookingTime) {
        super(category, result);
        this.type = type;
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    /**
     * Only smelting can be built here, whereas Minecraft's builder also has blasting, smoking and
     * campfire cooking factories.
     */
    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category, ItemLike result,
                                                      float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:smelting", category, result, ingredient, experience, cookingTime);
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        Map<String, Object> json = headJson(id, type);
        json.put("ingredient", RecipeBuilder.ingredientJson(ingredient));
        json.put("result", RecipeBuilder.resultJson(result, 1));
        json.put("experience", experience);
        json.put("cookingtime", cookingTime);
        RecipeBuilder.saveJson(output, id, json, criteria);
    }
}
