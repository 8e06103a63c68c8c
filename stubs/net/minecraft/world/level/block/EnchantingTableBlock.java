// Stand-in for Minecraft's EnchantingTableBlock: a plain block kind the mod tests with instanceof.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class EnchantingTableBlock extends Block {
    public EnchantingTableBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
