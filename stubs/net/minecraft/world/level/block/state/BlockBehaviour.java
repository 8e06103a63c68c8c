// Stand-in for Minecraft's BlockBehaviour: block properties (solid, liquid, air) and using an item on the block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** A player uses the stack on this block; plain blocks pass. */
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public static class Properties {
        boolean solid = true;
        boolean liquid;
        boolean air;

        public static Properties of() { return new Properties(); }

        public Properties liquid() { liquid = true; solid = false; return this; }

        public Properties air() { air = true; solid = false; return this; }
    }
}
