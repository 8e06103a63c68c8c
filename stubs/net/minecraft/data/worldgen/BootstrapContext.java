// Stand-in for Minecraft's BootstrapContext: what a data-pack registry bootstrap registers into, with lookups of other registries.
package net.minecraft.data.worldgen;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey);

    /** A context that puts every registered value into the map (duplicate keys throw) and looks other registries up in the provider. */
    static <T> BootstrapContext<T> collecting(Map<ResourceKey<T>, T> into, HolderLookup.Provider lookups) {
        return new BootstrapContext<>() {
            @Override
            public Holder.Reference<T> register(ResourceKey<T> key, T value) {
                if (into.putIfAbsent(key, value) != null) {
                    throw new IllegalStateException("Duplicate registration for " + key);
                }
                return new Holder.Reference<>(key, value);
            }

            @Override
            public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) {
                return lookups.lookupOrThrow(registryKey);
            }
        };
    }
}
