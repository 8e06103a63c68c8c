// Stand-in for Minecraft's Screen: the keyboard-modifier query the mod calls; the host/tests set the state.
package net.minecraft.client.gui.screens;

public class Screen {
    /** Whether shift is held on the client; set by the host or a test. */
    public static boolean shiftDown;

    public static boolean hasShiftDown() {
        return shiftDown;
    }
}
