// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and stand-ins name, registered.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().liquid()));
    public static final Block SAND = register("sand", new Block(BlockBehaviour.Properties.of()));
    public static final Block BOOKSHELF = register("bookshelf", new Block(BlockBehaviour.Properties.of()));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(BlockBehaviour.Properties.of()));
    /**
     * Beds, anvils and enchanting tables are full solid cubes here, unlike their smaller shapes in
     * Minecraft.
     */
    public static final Block WHITE_BED = register("white_bed", new BedBlock(BlockBehaviour.Properties.of()));
    public static final Block ANVIL = register("anvil", new AnvilBlock(BlockBehaviour.Properties.of()));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new EnchantingTableBlock(BlockBehaviour.Properties.of()));
    public static final Block JUKEBOX = register("jukebox", new JukeboxBlock(BlockBehaviour.Properties.of()));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
