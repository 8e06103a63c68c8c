// Stand-in for Minecraft's ServerAdvancementManager: the known advancements by id.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    /** Host/test entry point: make an advancement known (unknown ids answer null). */
    public AdvancementHolder add(ResourceLocation id) {
        return advancements.computeIfAbsent(id, AdvancementHolder::new);
    }
}
