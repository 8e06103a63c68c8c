// Replacement for com.lormetia.legendreliclib's key packets: what the server does when a player presses the library's keys.
package com.lormetia.legendreliclib.lib.key;

import com.lormetia.legendreliclib.lib.event.TypeMakerPressedEvent;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The real library sends a packet from the client and posts these events on the server; the host and
 * tests call these with the server player instead.
 */
public final class LRKeyInput {
    private LRKeyInput() {
    }

    public static void releaseSpecialKey1(Player player) {
        NeoForge.EVENT_BUS.post(new SpecialTypeKeyEvent.SpecialTypeKey1ReleasedEvent(player));
    }

    public static void releaseSpecialKey2(Player player) {
        NeoForge.EVENT_BUS.post(new SpecialTypeKeyEvent.SpecialTypeKey2ReleasedEvent(player));
    }

    public static void pressTypeMaker(Player player) {
        NeoForge.EVENT_BUS.post(new TypeMakerPressedEvent(player));
    }
}
