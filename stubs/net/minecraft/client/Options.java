// Stand-in for Minecraft's client Options: the stored switches the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
