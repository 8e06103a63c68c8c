// Replacement for com.lormetia.legendreliclib's TypeMakerPressedEvent: server-side event for pressing the type-maker key.
package com.lormetia.legendreliclib.lib.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** Posted on NeoForge.EVENT_BUS on the server when a player presses the type-maker key (see LRKeyInput). */
public class TypeMakerPressedEvent extends Event {
    private final Player player;

    public TypeMakerPressedEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return this.player;
    }
}
