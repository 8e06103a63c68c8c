// Stand-in for SlashBlade's OBJ model: no resources are read, so it holds no groups and renders nothing.
package mods.flammpfeil.slashblade.client.renderer.model.obj;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class WavefrontObject {
    public final List<GroupObject> groupObjects = new ArrayList<>();

    public WavefrontObject(ResourceLocation loc) {
    }
}
