// Stand-in for Minecraft's AdvancementHolder: an advancement named by its id (no tree).
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id) {
}
