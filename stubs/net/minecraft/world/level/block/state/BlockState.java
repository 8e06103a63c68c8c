// Stand-in for Minecraft's BlockState: the state of one block in the level's block map.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return block.builtInRegistryHolder().is(tag); }

    public boolean isAir() { return block.properties.air; }

    public boolean liquid() { return block.properties.liquid; }

    public boolean blocksMotion() { return block.properties.solid; }

    /**
     * Uses the solid flag alone, while Minecraft tests the collision shape, so beds and anvils
     * count as full blocks here.
     */
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) { return block.properties.solid; }

    /** The player uses the stack on this block at the hit's position. */
    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    @Override
    public String toString() { return "BlockState{" + block + "}"; }
}
