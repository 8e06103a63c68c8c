/*
 * Reads NeoForge config values without failing when they cannot be read yet. Each overload returns
 * the live value, or the spec's declared default when get() throws IllegalStateException.
 */
package com.lormetia.illusory_essence.util;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ConfigSafe {
    private ConfigSafe() {}

    public static Double get(ModConfigSpec.DoubleValue value) {
        // Any IllegalStateException from the read is swallowed, so callers get the default rather
        // than an exception.
        try {
            return value.get();
        }catch (IllegalStateException ignored){
            return value.getDefault();
        }
    }

    public static Integer get(ModConfigSpec.IntValue value) {
        try {
            return value.get();
        }catch (IllegalStateException ignored){
            return value.getDefault();
        }
    }

    public static Long get(ModConfigSpec.LongValue value) {
        try {
            return value.get();
        }catch (IllegalStateException ignored){
            return value.getDefault();
        }
    }

    public static Boolean get(ModConfigSpec.BooleanValue value) {
        try {
            return value.get();
        }catch (IllegalStateException ignored){
            return value.getDefault();
        }
    }
}
