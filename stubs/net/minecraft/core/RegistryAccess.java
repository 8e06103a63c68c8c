// Stand-in for Minecraft's RegistryAccess: every registry (built-in and data-pack) by its key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess implements HolderLookup.Provider {
    /** The one registry access of this JVM: built-in registries register here; unknown keys get an empty registry. */
    public static final RegistryAccess GLOBAL = new RegistryAccess();

    private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();

    void add(Registry<?> registry) {
        registries.put(registry.key().location(), registry);
    }

    @SuppressWarnings("rawtypes")
    public Registry registryByName(ResourceLocation name) {
        loadBuiltIns();
        return registries.get(name);
    }

    /** Built-in registries exist before any lookup, so a lookup never makes a second one under their key. */
    private static void loadBuiltIns() {
        Object touch = BuiltInRegistries.ITEM;
    }

    /**
     * A data-pack registry made on first use. No data packs are read: enchantments and damage types
     * asked for by key are made on demand (vanilla-like defaults); other registries start empty and are
     * filled by their bootstrap (the host runs RegistrySetBuilder entries) or by registration.
     */
    private static MappedRegistry<?> dataPackRegistry(ResourceKey<? extends Registry<?>> key) {
        if (key.location().equals(Registries.ENCHANTMENT.location())) {
            return new MappedRegistry<>(Registries.ENCHANTMENT).withMissingFactory(k ->
                    new Enchantment(Component.translatable(k.location().toLanguageKey("enchantment")), 5));
        }
        if (key.location().equals(Registries.DAMAGE_TYPE.location())) {
            return new MappedRegistry<>(Registries.DAMAGE_TYPE).withMissingFactory(k -> new DamageType(k.location().getPath()));
        }
        @SuppressWarnings({"unchecked", "rawtypes"})
        MappedRegistry<?> made = new MappedRegistry((ResourceKey) key);
        return made;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        loadBuiltIns();
        Registry<?> found = registries.get(key.location());
        if (found == null) {
            found = dataPackRegistry((ResourceKey) key);
        }
        return Optional.of((Registry<E>) found);
    }

    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow();
    }

    @Override
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }
}
