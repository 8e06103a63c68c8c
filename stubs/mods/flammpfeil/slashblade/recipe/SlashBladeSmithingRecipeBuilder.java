// Stand-in for SlashBlade's SlashBladeSmithingRecipeBuilder: Minecraft's smithing builder turning a blade into a named blade; save hands plain JSON to the output.
package mods.flammpfeil.slashblade.recipe;

import java.util.Map;

import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public class SlashBladeSmithingRecipeBuilder extends SmithingTransformRecipeBuilder {
    private final ResourceLocation blade;

    private SlashBladeSmithingRecipeBuilder(Ingredient template, Ingredient base, Ingredient addition,
                                            RecipeCategory category, ResourceLocation blade) {
        super(template, base, addition, category, null);
        this.blade = blade;
    }

    /** A smithing recipe making the named blade {@code result} (a SlashBladeDefinition id). */
    public static SlashBladeSmithingRecipeBuilder smithing(Ingredient template, Ingredient base, Ingredient addition,
                                                           RecipeCategory category, ResourceLocation result) {
        return new SlashBladeSmithingRecipeBuilder(template, base, addition, category, result);
    }

    @Override
    protected void putHead(Map<String, Object> json) {
        json.put("type", "slashblade:smithing_blade");
        json.put("category", category.getFolderName());
    }

    @Override
    protected Object ingredientJson(Ingredient ingredient) {
        return SlashBladeShapedRecipeBuilder.ingredientJson(ingredient);
    }

    @Override
    protected void putResult(Map<String, Object> json) {
        json.put("blade", blade.toString());
    }
}
