// Stand-in for FML's ModConfig: one registered config file (type, spec, file name relative to the config dir).
package net.neoforged.fml.config;

import java.nio.file.Path;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    /** Reads (or writes with defaults) configDir/fileName into the spec. */
    public void load(Path configDir) {
        spec.load(configDir.resolve(fileName));
    }
}
