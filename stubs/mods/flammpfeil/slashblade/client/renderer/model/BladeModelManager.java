// Stand-in for SlashBlade's OBJ model cache: one WavefrontObject per location.
package mods.flammpfeil.slashblade.client.renderer.model;

import java.util.HashMap;
import java.util.Map;

import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;

import net.minecraft.resources.ResourceLocation;

public class BladeModelManager {
    private static final BladeModelManager INSTANCE = new BladeModelManager();

    private final Map<ResourceLocation, WavefrontObject> models = new HashMap<>();

    public static BladeModelManager getInstance() {
        return INSTANCE;
    }

    public WavefrontObject getModel(ResourceLocation loc) {
        // Each new location gets an empty model; SlashBlade loads the OBJ resource instead.
        return models.computeIfAbsent(loc, WavefrontObject::new);
    }
}
