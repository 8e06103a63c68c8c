// Replacement for com.lormetia.legendreliclib's AdvancedGradientTextHelper: text whose characters are coloured along a ColorPreset.
package com.lormetia.legendreliclib.lib.util.text;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class AdvancedGradientTextHelper {
    /** Length of one animation cycle of the moving modes, in milliseconds. */
    private static final long PERIOD_MS = 3000L;

    private AdvancedGradientTextHelper() {
    }

    /** How the colours run along the text. */
    public enum GradientMode {
        /** The gradient scrolls towards the start of the text. */
        FLOW_REVERSE,
        /** The colours swing back and forth, the wave running towards the start. */
        WAVE_REVERSE,
        /** First stop to last stop along the text, no movement. */
        STATIC,
        /** The gradient spreads from the middle outwards. */
        SWIRL
    }

    /**
     * One literal child per character, each coloured; getString() returns {@code text} unchanged.
     * The moving modes take their phase from the clock.
     */
    public static Component createGradientText(String text, ColorPreset preset, GradientMode mode) {
        MutableComponent result = Component.empty();
        if (text == null || text.isEmpty()) return result;
        int[] stops = preset.colors();
        int[] codePoints = text.codePoints().toArray();
        int n = codePoints.length;
        double phase = (System.currentTimeMillis() % PERIOD_MS) / (double) PERIOD_MS;
        for (int i = 0; i < n; i++) {
            double pos = n == 1 ? 0.0 : i / (double) (n - 1);
            int rgb;
            switch (mode) {
                case STATIC:
                    rgb = linear(stops, pos);
                    break;
                case WAVE_REVERSE:
                    rgb = linear(stops, 0.5 + 0.5 * Math.sin(2.0 * Math.PI * (pos + phase)));
                    break;
                case SWIRL:
                    rgb = cyclic(stops, Math.abs(pos - 0.5) - phase);
                    break;
                case FLOW_REVERSE:
                default:
                    rgb = cyclic(stops, pos + phase);
                    break;
            }
            result.append(Component.literal(new String(codePoints, i, 1)).withColor(rgb));
        }
        return result;
    }

    /** Colour at t in [0, 1] from the first stop to the last. */
    private static int linear(int[] stops, double t) {
        if (stops.length == 1) return stops[0];
        double scaled = Math.max(0.0, Math.min(1.0, t)) * (stops.length - 1);
        int index = Math.min(stops.length - 2, (int) Math.floor(scaled));
        return mix(stops[index], stops[index + 1], scaled - index);
    }

    /** Colour at t (wrapped to [0, 1)) on the closed loop of stops, last back to first. */
    private static int cyclic(int[] stops, double t) {
        if (stops.length == 1) return stops[0];
        double wrapped = t - Math.floor(t);
        double scaled = wrapped * stops.length;
        int index = Math.min(stops.length - 1, (int) Math.floor(scaled));
        return mix(stops[index], stops[(index + 1) % stops.length], scaled - index);
    }

    private static int mix(int a, int b, double f) {
        int r = (int) Math.round(((a >> 16) & 0xFF) * (1 - f) + ((b >> 16) & 0xFF) * f);
        int g = (int) Math.round(((a >> 8) & 0xFF) * (1 - f) + ((b >> 8) & 0xFF) * f);
        int bl = (int) Math.round((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
        return (r << 16) | (g << 8) | bl;
    }
}
