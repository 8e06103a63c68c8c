// Stand-in for Minecraft's MappedRegistry: the one Registry implementation, backed by ordered maps.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private Function<ResourceKey<T>, T> missingFactory;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
        RegistryAccess.GLOBAL.add(this);
    }

    /** Entries asked for but never registered are made by this factory (data-pack registries). */
    public MappedRegistry<T> withMissingFactory(Function<ResourceKey<T>, T> factory) {
        this.missingFactory = factory;
        return this;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override
    public Holder.Reference<T> registerEntry(ResourceKey<T> entryKey, T value) {
        Holder.Reference<T> ref = byKey.get(entryKey);
        if (ref == null) {
            ref = new Holder.Reference<>(entryKey, value);
            byKey.put(entryKey, ref);
            byLocation.put(entryKey.location(), ref);
        } else {
            byValue.remove(ref.isBound() ? ref.value() : null);
            ref.bindValue(value);
        }
        byValue.put(value, ref);
        return ref;
    }

    private Holder.Reference<T> find(ResourceKey<T> entryKey) {
        Holder.Reference<T> ref = byKey.get(entryKey);
        if (ref == null && missingFactory != null && entryKey != null) {
            T made = missingFactory.apply(entryKey);
            if (made != null) ref = registerEntry(entryKey, made);
        }
        return ref;
    }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = id == null ? null : byLocation.get(id);
        if (ref == null && id != null && missingFactory != null) ref = find(ResourceKey.create(key, id));
        return ref == null || !ref.isBound() ? null : ref.value();
    }

    @Override
    public T get(ResourceKey<T> entryKey) {
        Holder.Reference<T> ref = find(entryKey);
        return ref == null || !ref.isBound() ? null : ref.value();
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? Optional.empty() : Optional.of(ref.key());
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(find(entryKey));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return getHolder(ResourceKey.create(key, id));
    }

    @Override
    public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }

    @Override
    public boolean containsKey(ResourceKey<T> entryKey) { return byKey.containsKey(entryKey); }

    @Override
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> map = new LinkedHashMap<>();
        for (Holder.Reference<T> ref : byKey.values()) {
            if (ref.isBound()) map.put(ref.key(), ref.value());
        }
        return map.entrySet();
    }

    @Override
    public Stream<T> stream() {
        return byKey.values().stream().filter(Holder.Reference::isBound).map(Holder.Reference::value);
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return new ArrayList<>(byKey.values()).stream();
    }

    @Override
    public int size() { return byKey.size(); }

    @Override
    public Iterator<T> iterator() {
        List<T> list = stream().collect(Collectors.toList());
        return list.iterator();
    }

    @Override
    public void bindTag(TagKey<T> tag, Iterable<T> values) {
        for (T value : values) {
            Holder.Reference<T> ref = byValue.get(value);
            if (ref != null) ref.tagSet().add(tag);
        }
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<T>() {
            @Override
            public ResourceKey<? extends Registry<? extends T>> key() { return self.key; }

            @Override
            public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) { return self.getHolder(entryKey); }
        };
    }

    @Override
    public String toString() { return "Registry[" + key.location() + "]"; }
}
