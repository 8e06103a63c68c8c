// Stand-in for NeoForge's DeferredRegister: collects named suppliers; once attached to a mod bus it creates each
// entry when the RegisterEvent for its registry is posted there (host: DeferredRegister.fireRegistration(modBus)),
// puts it into the registry (when one exists for the key) and binds its DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Registry paths fired first, in this order (dependencies first); the rest follow in attach order. */
    private static final List<String> FIRST = List.of("sound_event", "mob_effect", "attribute", "armor_material",
            "particle_type", "entity_type", "item", "creative_mode_tab");
    private static final Map<IEventBus, List<DeferredRegister<?>>> ATTACHED = new IdentityHashMap<>();

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final Registry<T> registry;
    private final String namespace;
    private final List<Entry<T, ?>> entries = new ArrayList<>();
    private final List<DeferredHolder<T, ? extends T>> holders = new ArrayList<>();
    private boolean attached;
    private boolean registered;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, Registry<T> registry, String namespace) {
        this.registryKey = registryKey;
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), registry, namespace);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, null, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        if (registered) {
            throw new IllegalStateException("Cannot register new entries after RegisterEvent: " + name);
        }
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        DeferredHolder<T, I> holder = DeferredHolder.create(registryKey, id);
        for (DeferredHolder<T, ? extends T> existing : holders) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + id);
            }
        }
        entries.add(new Entry<>(holder, supplier));
        holders.add(holder);
        return holder;
    }

    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        attached = true;
        bus.addListener(RegisterEvent.class, this::onRegister);
        ATTACHED.computeIfAbsent(bus, b -> new ArrayList<>()).add(this);
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return Collections.unmodifiableList(holders);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey) || registered) {
            return;
        }
        registered = true;
        Registry<T> target = registry != null ? registry : (Registry<T>) event.getRegistry(registryKey);
        for (Entry<T, ?> entry : entries) {
            entry.create(event, target);
        }
    }

    /**
     * Host entry point: posts one RegisterEvent on modBus for every registry that a DeferredRegister attached to
     * that bus targets (sound events, effects, attributes, armour materials, particles, entity types, items,
     * creative tabs first, then the rest in attach order), so every DeferredHolder of those registers resolves.
     */
    public static void fireRegistration(IEventBus modBus) {
        // Built-in registries join RegistryAccess.GLOBAL when BuiltInRegistries initialises; make sure that
        // happened first, so a key-created register finds them rather than a fresh empty registry.
        BuiltInRegistries.ITEM.key();
        List<DeferredRegister<?>> registers = ATTACHED.getOrDefault(modBus, List.of());
        Set<ResourceKey<? extends Registry<?>>> keys = new LinkedHashSet<>();
        for (String path : FIRST) {
            for (DeferredRegister<?> register : registers) {
                if (register.registryKey.location().getPath().equals(path)
                        && register.registryKey.location().getNamespace().equals("minecraft")) {
                    keys.add(register.registryKey);
                }
            }
        }
        for (DeferredRegister<?> register : registers) {
            keys.add(register.registryKey);
        }
        for (ResourceKey<? extends Registry<?>> key : keys) {
            Registry<?> registry = null;
            for (DeferredRegister<?> register : registers) {
                if (register.registryKey.equals(key) && register.registry != null) {
                    registry = register.registry;
                }
            }
            if (registry == null) {
                registry = RegistryAccess.GLOBAL.registryOrThrow(key);
            }
            modBus.post(new RegisterEvent(key, registry));
        }
    }

    private static final class Entry<T, I extends T> {
        private final DeferredHolder<T, I> holder;
        private final Supplier<? extends I> supplier;

        Entry(DeferredHolder<T, I> holder, Supplier<? extends I> supplier) {
            this.holder = holder;
            this.supplier = supplier;
        }

        void create(RegisterEvent event, Registry<T> target) {
            I value = supplier.get();
            if (target != null) {
                Registry.register(target, holder.getId(), value);
            }
            holder.bind(value);
        }
    }
}
