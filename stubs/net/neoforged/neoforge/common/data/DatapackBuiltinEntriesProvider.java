// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: runs each bootstrap of the RegistrySetBuilder and writes the entries of the given namespaces as plain JSON of their fields (registered holders by id, a plain translatable text as {"translate": key}) to data/<ns>/<registry>/<path>.json.
package net.neoforged.neoforge.common.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;
    private final Map<ResourceKey<?>, Object> built = new LinkedHashMap<>();

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(provider -> {
            built.clear();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (Map.Entry<ResourceKey<? extends Registry<?>>, RegistrySetBuilder.RegistryBootstrap<?>> e
                    : builder.getEntries().entrySet()) {
                Map<ResourceKey<Object>, Object> entries = new LinkedHashMap<>();
                ((RegistrySetBuilder.RegistryBootstrap) e.getValue()).run(BootstrapContext.collecting(entries, provider));
                ResourceLocation registry = e.getKey().location();
                String dir = registry.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE)
                        ? registry.getPath() : registry.getNamespace() + "/" + registry.getPath();
                PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, dir);
                for (Map.Entry<ResourceKey<Object>, Object> entry : entries.entrySet()) {
                    ResourceLocation id = entry.getKey().location();
                    if (!modIds.contains(id.getNamespace())) {
                        continue;
                    }
                    built.put(entry.getKey(), entry.getValue());
                    writes.add(DataProvider.saveStable(cache, toPlain(entry.getValue(), 0), paths.json(id)));
                }
            }
            return CompletableFuture.allOf(writes.toArray(new CompletableFuture[0]));
        });
    }

    @Override
    public String getName() {
        return "Registries";
    }

    /**
     * Turns an entry into JSON-ready values by reading its non-static, non-transient fields
     * reflectively, subclass fields before superclass ones with the first name kept, and nesting
     * past depth 8 cut to toString(); NeoForge instead encodes each entry with its registry's
     * codec, so these files need not match real datapack JSON.
     */
    private static Object toPlain(Object value, int depth) {
        if (value == null || value instanceof Boolean || value instanceof Number || value instanceof String) {
            return value;
        }
        if (value instanceof Enum<?> e) {
            return e.name().toLowerCase(java.util.Locale.ROOT);
        }
        if (value instanceof ResourceLocation) {
            return value.toString();
        }
        if (value instanceof ResourceKey<?> key) {
            return key.location().toString();
        }
        if (value instanceof Holder<?> named && named.unwrapKey().isPresent()) {
            return named.unwrapKey().get().location().toString();
        }
        if (value instanceof MutableComponent text && text.getKey() != null && text.getSiblings().isEmpty()) {
            return Map.of("translate", text.getKey());
        }
        if (value instanceof Holder<?> holder) {
            return toPlain(holder.value(), depth + 1);
        }
        if (value instanceof Optional<?> opt) {
            return opt.map(v -> toPlain(v, depth + 1)).orElse(null);
        }
        if (depth > 8) {
            return value.toString();
        }
        if (value instanceof Collection<?> list) {
            List<Object> out = new ArrayList<>();
            for (Object o : list) {
                out.add(toPlain(o, depth + 1));
            }
            return out;
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                out.put(String.valueOf(toPlain(e.getKey(), depth + 1)), toPlain(e.getValue(), depth + 1));
            }
            return out;
        }
        if (value.getClass().getName().startsWith("java.")) {
            return value.toString();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    out.putIfAbsent(f.getName(), toPlain(f.get(value), depth + 1));
                } catch (ReflectiveOperationException | RuntimeException ex) {
                    out.putIfAbsent(f.getName(), String.valueOf(ex));
                }
            }
        }
        return out;
    }
}
