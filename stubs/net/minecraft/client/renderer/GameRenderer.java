// Stand-in for Minecraft's GameRenderer: holds no state the mod reads yet; draws nothing.
package net.minecraft.client.renderer;

public class GameRenderer {
}
