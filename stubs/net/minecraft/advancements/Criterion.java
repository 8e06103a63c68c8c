// Stand-in for Minecraft's Criterion: an advancement criterion holding its trigger instance (data only).
package net.minecraft.advancements;

public record Criterion<T>(T triggerInstance) {
}
