// Stand-in for Minecraft's RecipeOutput: receives each built recipe as plain JSON (nested maps/lists) under its id.
package net.minecraft.data.recipes;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface RecipeOutput {
    void accept(ResourceLocation id, Map<String, Object> recipe);
}
