// Stand-in for Minecraft's ModelManager: a plain handle passed to armour layers.
package net.minecraft.client.resources.model;

public class ModelManager {
}
