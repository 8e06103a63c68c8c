/*
 * Declares a tickable animation that can be played, stopped, queried, given a tick delta and
 * copied.
 */
package com.lormetia.illusory_essence.util.slashblade;

public interface BladeAnimation {
    void tick();

    void play();

    void stop();

    boolean isActive();

    int getCurrentTick();

    void setTickDelta(float tickDelta);

    BladeAnimation copy();
}
