// Stand-in for Minecraft's DeltaTracker: the partial tick handed to GUI layers.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = tickFrozen -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean tickFrozen);
}
