// Stand-in for SlashBlade's VMD player animation: a clip (motion location, start and end frame, loop, blend flags); implements the mod's accessor as the mixin would.
package mods.flammpfeil.slashblade.compat.playerAnim;

import com.lormetia.illusory_essence.mixin.VmdAnimationAccessor;

import net.minecraft.resources.ResourceLocation;

public class VmdAnimation implements VmdAnimationAccessor {
    private final ResourceLocation loc;
    private final double start;
    private final double end;
    private final boolean loop;
    private boolean blendArms;
    private boolean blendLegs = true;

    public VmdAnimation(ResourceLocation loc, double start, double end, boolean loop) {
        this.loc = loc;
        this.start = start;
        this.end = end;
        this.loop = loop;
    }

    @Override
    public ResourceLocation illusory_essence$getLoc() {
        return loc;
    }

    @Override
    public double illusory_essence$getStart() {
        return start;
    }

    @Override
    public double illusory_essence$getEnd() {
        return end;
    }

    @Override
    public boolean illusory_essence$isLoop() {
        return loop;
    }

    @Override
    public boolean illusory_essence$isBlendArms() {
        return blendArms;
    }

    @Override
    public boolean illusory_essence$isBlendLegs() {
        return blendLegs;
    }
}
