/*
 * Builds the client-side spec with one boolean entry at buff.ink_rain.monochrome_filter,
 * defaulting to true; both pushes are popped before build so the spec closes at the root.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class IEClientConfig {
    public static final ModConfigSpec CLIENT;
    public static final ModConfigSpec.BooleanValue INK_RAIN_MONOCHROME_FILTER;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("buff").push("ink_rain");
        INK_RAIN_MONOCHROME_FILTER = builder
                .comment("是否启用黑白滤镜")
                .define("monochrome_filter", true);
        builder.pop().pop();
        CLIENT = builder.build();
    }
}
