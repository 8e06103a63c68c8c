// Stand-in for SlashBlade's blade item renderer: renders nothing.
package mods.flammpfeil.slashblade.client.renderer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;

/**
 * Lacks SlashBlade's renderByItem override, so no blade model is drawn.
 */
public class SlashBladeTEISR extends BlockEntityWithoutLevelRenderer {

    public SlashBladeTEISR(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }
}
