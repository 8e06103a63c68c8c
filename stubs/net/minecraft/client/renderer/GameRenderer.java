// Stand-in for Minecraft's GameRenderer: holds the post-processing chain the view is drawn through (by id); draws nothing.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    @Nullable
    private PostChain postEffect;

    /** Draws the view through the post chain of that id from now on. */
    public void loadEffect(ResourceLocation id) {
        postEffect = new PostChain(id.toString());
    }

    /** Draws the view plainly again. */
    public void shutdownEffect() {
        postEffect = null;
    }

    @Nullable
    public PostChain currentEffect() {
        return postEffect;
    }
}
