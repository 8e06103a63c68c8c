// Stand-in for Registrate: only what the lang join calls, the protected constructor and addRawLang (which the mod's data run overrides).
package com.tterrag.registrate;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Registrate {
    protected Registrate(String modid) {
    }

    /** Adds one raw lang entry and returns its text component; without a lang provider nothing keeps it. */
    public MutableComponent addRawLang(String key, String value) {
        return Component.translatable(key);
    }
}
