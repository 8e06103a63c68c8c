// Stand-in for nymmd's MmdVmdMotionMc: a VMD motion named by its resource location, with its last frame.
package jp.nyatla.nymmd;

import java.io.IOException;

import net.minecraft.resources.ResourceLocation;

public class MmdVmdMotionMc {
    private final ResourceLocation location;
    private final float maxFrame;

    public MmdVmdMotionMc(ResourceLocation location) throws MmdException, IOException {
        this(location, 0.0F);
    }

    public MmdVmdMotionMc(ResourceLocation location, float maxFrame) {
        this.location = location;
        this.maxFrame = maxFrame;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public float getMaxFrame() {
        return maxFrame;
    }
}
