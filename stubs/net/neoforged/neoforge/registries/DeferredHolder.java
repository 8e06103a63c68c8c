// Stand-in for NeoForge's DeferredHolder: a holder named at creation (getId works at once) and bound when its
// DeferredRegister's RegisterEvent fires; get()/value() before that throw IllegalStateException.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds a registry key from creation and a value set only by bind, which DeferredRegister calls
 * when it creates the entry; NeoForge's DeferredHolder instead looks the value up in its registry
 * when first accessed.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey,
                                                               ResourceLocation id) {
        return new DeferredHolder<>(ResourceKey.create(registryKey, id));
    }

    @Override
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + key.location());
        }
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    public boolean isBound() {
        return value != null;
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof DeferredHolder<?, ?>) {
            return key.equals(((DeferredHolder<?, ?>) o).key);
        }
        // A registry's own holder of the same entry (e.g. from wrapAsHolder) counts as equal.
        if (o instanceof Holder<?> && ((Holder<?>) o).unwrapKey().isPresent()) {
            return key.equals(((Holder<?>) o).unwrapKey().get());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key.location() + "}";
    }
}
