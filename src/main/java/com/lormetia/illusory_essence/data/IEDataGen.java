package com.lormetia.illusory_essence.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Listens on the mod event bus, where GatherDataEvent is posted during data generation runs.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class IEDataGen {
    @SubscribeEvent
    public static void dataGen(GatherDataEvent event){
        DataGenerator gen = event.getGenerator();
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();
        PackOutput output = gen.getPackOutput();
        ExistingFileHelper helper = event.getExistingFileHelper();

        // Binds the SlashBlade definition registry to the bootstrap above. Only entries in the
        // "illusory_essence" namespace are written out by the provider below.
        RegistrySetBuilder BUILDER = new RegistrySetBuilder()
                .add(SlashBladeDefinition.REGISTRY_KEY, IEBuiltInRegsitry::registerAll);
        // All three providers run only when server data is requested. Definitions, recipes and
        // item tags all belong to the server side of the pack.
        gen.addProvider(event.includeServer(),new DatapackBuiltinEntriesProvider(output,lookup,BUILDER, Set.of("illusory_essence")));
        gen.addProvider(event.includeServer(), new IERecipeProvoider(output,lookup));
        // No block tags are copied into item tags here, so no block-tag lookup is built. The
        // future simply completes with null.
        CompletableFuture<TagsProvider.TagLookup<Block>> blockTags = CompletableFuture.completedFuture(null);
        gen.addProvider(event.includeServer(), new IEItemTagProvider(output,lookup,blockTags,helper));
    }
}
