// Stand-in for Registrate: only the raw lang entries, collected key -> text in call order, and a lang provider writing them.
package com.tterrag.registrate;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

public class Registrate {
    private final String modid;
    private final Map<String, String> rawLang = new LinkedHashMap<>();

    protected Registrate(String modid) {
        this.modid = modid;
    }

    public static Registrate create(String modid) {
        return new Registrate(modid);
    }

    /** Adds one lang entry; a key given twice with different text throws, as the lang provider does. */
    public void addRawLang(String key, String value) {
        String old = rawLang.putIfAbsent(key, value);
        if (old != null && !old.equals(value)) {
            throw new IllegalStateException("Duplicate translation key " + key);
        }
    }

    /** A data provider that runs the entries into this Registrate, then writes them to assets/<modid>/lang/<language>.json. */
    public DataProvider langProvider(PackOutput output, String language, Consumer<Registrate> entries) {
        return new DataProvider() {
            @Override
            public CompletableFuture<?> run(CachedOutput cache) {
                rawLang.clear();
                entries.accept(Registrate.this);
                return DataProvider.saveStable(cache, rawLang, output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "lang")
                        .json(ResourceLocation.fromNamespaceAndPath(modid, language)));
            }

            @Override
            public String getName() {
                return "Lang (" + language + ") for " + modid;
            }
        };
    }
}
