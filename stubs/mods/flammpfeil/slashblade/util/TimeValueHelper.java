// Stand-in for SlashBlade's TimeValueHelper: ticks (20 per second) and motion frames (60 per second) to milliseconds.
package mods.flammpfeil.slashblade.util;

public class TimeValueHelper {
    public static double getMSecFromTicks(double ticks) {
        return ticks * 50.0;
    }

    public static double getMSecFromFrames(double frames) {
        return frames * 1000.0 / 60.0;
    }
}
