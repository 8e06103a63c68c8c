// Stand-in for Minecraft's BlockEntityRenderDispatcher: a plain handle passed to item renderers.
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
