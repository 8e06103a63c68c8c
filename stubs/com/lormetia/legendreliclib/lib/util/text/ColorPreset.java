// Replacement for com.lormetia.legendreliclib's ColorPreset: colour stops of the gradient texts.
package com.lormetia.legendreliclib.lib.util.text;

/**
 * Each preset keeps its 0xRRGGBB gradient stops; colors() returns a fresh copy each call.
 */
public enum ColorPreset {
    RAINBOW(0xFF0000, 0xFF7F00, 0xFFFF00, 0x00FF00, 0x0000FF, 0x4B0082, 0x9400D3),
    PURPLE_MYSTIC(0x4B0082, 0x8A2BE2, 0xDA70D6),
    ELEMENT_HOLY(0xFFF8DC, 0xFFD700, 0xFFFACD),
    BLUE_CYAN(0x1E90FF, 0x00CED1, 0x3EC6C6),
    RED_BLOOD(0x8B0000, 0xDC143C, 0xFF6347),
    JAPANESE_SAKURA(0xFFB7C5, 0xFF69B4, 0xFFE4E1),
    BlackAndWhite(0x202020, 0xFFFFFF),
    BLUE_ICE(0xE0FFFF, 0x87CEFA, 0x4682B4),
    ELEMENT_SHADOW(0x2F2F4F, 0x483D8B, 0x696969),
    ELEMENT_BLOOD(0x660000, 0xB22222, 0xFF4500);

    private final int[] colors;

    ColorPreset(int... colors) {
        this.colors = colors;
    }

    /** The colour stops, 0xRRGGBB. */
    int[] colors() {
        return this.colors.clone();
    }
}
