package com.lormetia.illusory_essence.client.animation;

import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * A clip of a SlashBlade VMD motion, from frame start to frame end, played on the client by a
 * slash-blade mob. Frames run at 60 a second, three per game tick. The mob ticks it; the renderer
 * feeds it the frame's partial tick. A finished clip keeps its last tick, so its owner can tell
 * it has run.
 */
@OnlyIn(Dist.CLIENT)
public class VanillaBladeAnimation implements BladeAnimation {
    private static final double FRAMES_PER_TICK = 3.0;

    private final ResourceLocation loc;
    private final double start;
    private final double end;
    private final boolean loop;
    private boolean blendArms;
    private boolean blendLegs;

    private boolean active;
    private int tick;
    private float tickDelta;

    public VanillaBladeAnimation(ResourceLocation loc, double start, double end, boolean loop) {
        this.loc = loc;
        this.start = start;
        this.end = end;
        this.loop = loop;
    }

    /** Whether the clip only adds to the arms' own pose instead of replacing it. */
    public VanillaBladeAnimation setBlendArms(boolean blendArms) {
        this.blendArms = blendArms;
        return this;
    }

    /** Whether the legs keep their own (walking) pose under the clip. */
    public VanillaBladeAnimation setBlendLegs(boolean blendLegs) {
        this.blendLegs = blendLegs;
        return this;
    }

    public boolean isBlendArms() {
        return blendArms;
    }

    public boolean isBlendLegs() {
        return blendLegs;
    }

    /** Length in game ticks, at least 1. */
    public int getLengthTicks() {
        return Math.max(1, (int) Math.ceil((end - start) / FRAMES_PER_TICK));
    }

    /** How far the clip has played, 0 to 1, partial tick included. */
    public float getProgress() {
        float p = (tick + (active ? tickDelta : 0.0F)) / getLengthTicks();
        return Math.min(1.0F, Math.max(0.0F, p));
    }

    @Override
    public void tick() {
        if (!active) return;
        tick++;
        if (tick >= getLengthTicks()) {
            if (loop) {
                tick = 0;
            } else {
                tick = getLengthTicks();
                active = false;
            }
        }
    }

    @Override
    public void play() {
        tick = 0;
        tickDelta = 0.0F;
        active = true;
    }

    @Override
    public void stop() {
        active = false;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int getCurrentTick() {
        return tick;
    }

    @Override
    public void setTickDelta(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    /** A fresh, stopped clip with the same motion and flags. */
    @Override
    public BladeAnimation copy() {
        return new VanillaBladeAnimation(loc, start, end, loop)
                .setBlendArms(blendArms)
                .setBlendLegs(blendLegs);
    }
}
