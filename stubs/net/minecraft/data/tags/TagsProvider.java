// Stand-in for Minecraft's TagsProvider: once the registries resolve, runs addTags and writes each tag as {"values": [...]} to data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput.PathProvider pathProvider;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    /** Tag -> entries ("ns:path" for an element, "#ns:path" for a tag), in insertion order. */
    protected final Map<TagKey<T>, List<String>> builders = new LinkedHashMap<>();

    /**
     * The ExistingFileHelper is accepted but never stored or read here, whereas NeoForge uses it
     * to check references to tags defined outside the provider.
     */
    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                           @Nullable ExistingFileHelper existingFileHelper) {
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        ResourceLocation registry = registryKey.location();
        String dir = registry.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE)
                ? registry.getPath() : registry.getNamespace() + "/" + registry.getPath();
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "tags/" + dir);
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag, k -> new ArrayList<>()));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            // Entries are written as given, whereas Minecraft's provider fails the run when a tag
            // names an element missing from the registry.
            addTags(provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (Map.Entry<TagKey<T>, List<String>> e : builders.entrySet()) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("values", e.getValue());
                writes.add(DataProvider.saveStable(output, json, pathProvider.json(e.getKey().location())));
            }
            return CompletableFuture.allOf(writes.toArray(new CompletableFuture[0]));
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location() + " mod id " + modId;
    }

    @FunctionalInterface
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<List<String>>> {
    }

    public static class TagAppender<T> {
        protected final List<String> entries;

        protected TagAppender(List<String> entries) {
            this.entries = entries;
        }

        /**
         * Only element keys can be appended here, whereas Minecraft's TagAppender also adds other
         * tags and optional entries.
         */
        public TagAppender<T> add(ResourceKey<T> key) {
            entries.add(key.location().toString());
            return this;
        }
    }
}
