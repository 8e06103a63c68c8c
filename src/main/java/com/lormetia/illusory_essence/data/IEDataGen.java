/*
 * Wires up the mod's data generation: on GatherDataEvent it adds server providers for datapack
 * registry entries, recipes and item tags, and client providers for two lang files. The datapack
 * entries come from a RegistrySetBuilder whose bootstraps are IEBuiltInRegsitry.registerAll for
 * blade definitions and songs for the jukebox song. The lang files are built by passing a
 * Registrate subclass to LangUtil's methods; that subclass routes each raw lang entry into a
 * NeoForge LanguageProvider.
 */
package com.lormetia.illusory_essence.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IESound;
import com.lormetia.illusory_essence.regsiter.LangUtil;
import com.tterrag.registrate.Registrate;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.data.LanguageProvider;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * GatherDataEvent is posted on the mod event bus, so the subscriber is bound to MOD, and dataGen
 * is static so the class itself can be registered.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class IEDataGen {
    @SubscribeEvent
    public static void dataGen(GatherDataEvent event){
        DataGenerator gen = event.getGenerator();
        // The datapack, recipe and tag providers all receive this one lookup future and read
        // registries only after it completes.
        CompletableFuture<HolderLookup.Provider> lookup = event.getLookupProvider();
        PackOutput output = gen.getPackOutput();
        ExistingFileHelper helper = event.getExistingFileHelper();

        // Binds the SlashBlade definitions and the jukebox songs to their bootstraps. Only entries in the
        // "illusory_essence" namespace are written out by the provider below.
        RegistrySetBuilder BUILDER = new RegistrySetBuilder()
                .add(SlashBladeDefinition.REGISTRY_KEY, IEBuiltInRegsitry::registerAll)
                .add(Registries.JUKEBOX_SONG, IEDataGen::songs);
        // The first argument decides whether the provider runs; includeServer gates the three
        // server-data providers, and includeClient gates the lang providers.
        gen.addProvider(event.includeServer(),new DatapackBuiltinEntriesProvider(output,lookup,BUILDER, Set.of("illusory_essence")));
        gen.addProvider(event.includeServer(), new IERecipeProvoider(output,lookup));
        // No block tag provider is created, so the item tag provider receives an already completed
        // future holding null in place of a block tag lookup.
        CompletableFuture<TagsProvider.TagLookup<Block>> blockTags = CompletableFuture.completedFuture(null);
        gen.addProvider(event.includeServer(), new IEItemTagProvider(output,lookup,blockTags,helper));
        // Each language gets its own provider, so En and Cn do not share one lang file.
        gen.addProvider(event.includeClient(), lang(output, "en_us", LangUtil::En));
        gen.addProvider(event.includeClient(), lang(output, "zh_cn", LangUtil::Cn));
    }

    /** A lang provider for the locale that runs the entries into a Registrate whose raw lang lands in that provider. */
    private static LanguageProvider lang(PackOutput output, String locale, Consumer<Registrate> entries) {
        // Each call creates a separate anonymous provider, so each locale keeps its own key set
        // and output file.
        return new LanguageProvider(output, "illusory_essence", locale) {
            @Override
            protected void addTranslations() {
                // Captured here because, inside the anonymous Registrate below, this refers to the
                // Registrate and not to the provider.
                LanguageProvider provider = this;
                entries.accept(new Registrate("illusory_essence") {
                    @Override
                    public MutableComponent addRawLang(String key, String value) {
                        // NeoForge's LanguageProvider.add throws on a key already added for this
                        // locale, so a duplicate entry from LangUtil fails generation. The
                        // translatable component returned satisfies addRawLang's return type.
                        provider.add(key, value);
                        return Component.translatable(key);
                    }
                });
            }
        };
    }

    /** The Dawnlight disc's song (IEItems.DAWNLIGHT names it): Lux in Dawn. */
    public static void songs(BootstrapContext<JukeboxSong> context) {
        // 240f is the song length in seconds, which is four minutes. 15 is the comparator output,
        // the top of the 0–15 redstone range. The description key needs a lang entry, or the raw
        // key is displayed.
        context.register(ResourceKey.create(Registries.JUKEBOX_SONG, Illusory_essence.prefix("dawnlight")), new JukeboxSong(
                IESound.LUX_IN_DAWN, Component.translatable("item.illusory_essence.dawnlight.desc"), 240f, 15));
    }
}
