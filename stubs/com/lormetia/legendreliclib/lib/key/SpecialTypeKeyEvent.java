// Replacement for com.lormetia.legendreliclib's SpecialTypeKeyEvent: server-side events for releasing the special keys 1 and 2.
package com.lormetia.legendreliclib.lib.key;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** Posted on NeoForge.EVENT_BUS on the server when a player releases a special key (see LRKeyInput). */
public abstract class SpecialTypeKeyEvent extends Event {
    private final Player player;

    protected SpecialTypeKeyEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return this.player;
    }

    public static class SpecialTypeKey1ReleasedEvent extends SpecialTypeKeyEvent {
        public SpecialTypeKey1ReleasedEvent(Player player) {
            super(player);
        }
    }

    public static class SpecialTypeKey2ReleasedEvent extends SpecialTypeKeyEvent {
        public SpecialTypeKey2ReleasedEvent(Player player) {
            super(player);
        }
    }
}
