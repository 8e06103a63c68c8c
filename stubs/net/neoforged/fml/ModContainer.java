// Stand-in for FML's ModContainer: the mod's id and the config files it registers; the host loads them.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();
    private Path configDir;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Records the config; loads it at once when the host has already called loadConfigs. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        ModConfig config = new ModConfig(type, spec, this, fileName);
        configs.add(config);
        if (configDir != null) {
            config.load(configDir);
        }
    }

    /** Host: loads every registered config from configDir (writing defaults for missing files), and later ones on registration. */
    public void loadConfigs(Path configDir) {
        this.configDir = configDir;
        for (ModConfig config : configs) {
            config.load(configDir);
        }
    }
}
