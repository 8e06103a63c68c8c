// Stand-in for SlashBlade's VMD motion cache: no motion files are loaded, so every lookup is null.
package mods.flammpfeil.slashblade.client.renderer.model;

import jp.nyatla.nymmd.MmdVmdMotionMc;

import net.minecraft.resources.ResourceLocation;

public class BladeMotionManager {
    private static final BladeMotionManager INSTANCE = new BladeMotionManager();

    public static BladeMotionManager getInstance() {
        return INSTANCE;
    }

    public MmdVmdMotionMc getMotion(ResourceLocation loc) {
        return null;
    }
}
