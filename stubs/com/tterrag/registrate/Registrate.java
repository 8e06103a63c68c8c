// Stand-in for Registrate: only the raw lang entries, collected key -> text in call order.
package com.tterrag.registrate;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Registrate {
    private final String modid;
    private final Map<String, String> rawLang = new LinkedHashMap<>();

    protected Registrate(String modid) {
        this.modid = modid;
    }

    public static Registrate create(String modid) {
        return new Registrate(modid);
    }

    public String getModid() {
        return modid;
    }

    /** Adds one lang entry; a key given twice with different text throws, as the lang provider does. */
    public void addRawLang(String key, String value) {
        String old = rawLang.putIfAbsent(key, value);
        if (old != null && !old.equals(value)) {
            throw new IllegalStateException("Duplicate translation key " + key);
        }
    }

    /** The collected entries, key -> text. */
    public Map<String, String> getRawLang() {
        return Collections.unmodifiableMap(rawLang);
    }
}
