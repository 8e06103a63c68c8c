// Stand-in for Minecraft's RecipeProvider: once the registries resolve, runs buildRecipes and writes each recipe's JSON to data/<ns>/recipe/<path>.json; a repeated id throws.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class RecipeProvider implements DataProvider {
    private final PackOutput.PathProvider recipePathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<ResourceLocation, Map<String, Object>> built = new LinkedHashMap<>();

    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.recipePathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
        this.registries = registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(provider -> {
            built.clear();
            buildRecipes((id, recipe) -> {
                if (built.putIfAbsent(id, recipe) != null) {
                    throw new IllegalStateException("Duplicate recipe " + id);
                }
            }, provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (Map.Entry<ResourceLocation, Map<String, Object>> e : built.entrySet()) {
                // Only each recipe's JSON is written here, whereas Minecraft's RecipeProvider also
                // writes each recipe's unlock advancement next to it.
                writes.add(DataProvider.saveStable(output, e.getValue(), recipePathProvider.json(e.getKey())));
            }
            return CompletableFuture.allOf(writes.toArray(new CompletableFuture[0]));
        });
    }

    protected void buildRecipes(RecipeOutput output, HolderLookup.Provider registries) {
        buildRecipes(output);
    }

    protected void buildRecipes(RecipeOutput output) {
    }

    protected static String getHasName(ItemLike item) {
        return "has_" + getItemName(item);
    }

    protected static String getItemName(ItemLike item) {
        return RecipeBuilder.getDefaultRecipeId(item).getPath();
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return new Criterion<>(new InventoryChangeTrigger.TriggerInstance(List.of(item.asItem()), null));
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return new Criterion<>(new InventoryChangeTrigger.TriggerInstance(List.of(), tag));
    }

    @Override
    public String getName() {
        return "Recipes";
    }
}
