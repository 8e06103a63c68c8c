// Stand-in for Minecraft's BakedModel: a baked item/block model (marker; nothing is drawn).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
