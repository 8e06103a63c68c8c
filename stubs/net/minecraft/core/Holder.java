// Stand-in for Minecraft's Holder: a value, optionally bound to a registry key and tags.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    default boolean isBound() { return true; }

    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k.equals(key)).orElse(false);
    }

    default boolean is(TagKey<T> tag) {
        return tags().anyMatch(tag::equals);
    }

    /** Tags of the registered entry this holder names (found through RegistryAccess). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default Stream<TagKey<T>> tags() {
        Optional<ResourceKey<T>> key = unwrapKey();
        if (key.isEmpty()) return Stream.empty();
        Registry registry = RegistryAccess.GLOBAL.registryByName(key.get().registry());
        if (registry == null) return Stream.empty();
        Optional<Holder.Reference<T>> ref = registry.getHolder(key.get());
        if (ref.isEmpty() || ref.get() == this) {
            return ref.isEmpty() ? Stream.empty() : ref.get().tagSet().stream();
        }
        return ref.get().tags();
    }

    default String getRegisteredName() {
        return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]");
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override
        public T value() {
            if (value == null) throw new IllegalStateException("Unbound holder " + key);
            return value;
        }

        @Override
        public boolean isBound() { return value != null; }

        public void bindValue(T value) { this.value = value; }

        public Set<TagKey<T>> tagSet() { return tags; }

        @Override
        public Stream<TagKey<T>> tags() { return tags.stream(); }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        /** Equal to any holder naming the same key (so a DeferredHolder and this reference meet in maps). */
        @Override
        public boolean equals(Object o) {
            // Minecraft's Reference keeps identity equality. Here any holder with the same key is
            // equal, and hashCode follows the key.
            if (this == o) return true;
            return o instanceof Holder && ((Holder<?>) o).unwrapKey().equals(Optional.of(key));
        }

        @Override
        public int hashCode() { return key.hashCode(); }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
