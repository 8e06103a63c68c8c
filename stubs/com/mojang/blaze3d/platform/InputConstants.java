// Stand-in for Blaze3D's InputConstants: key codes as keys with a display name.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int UNKNOWN = -1;

    public static Key getKey(int keyCode) {
        return new Key(keyCode);
    }

    public static final class Key {
        private final int value;

        Key(int value) {
            this.value = value;
        }

        /** The key's name: the letter or digit for printable GLFW codes, else "key.<code>". */
        public Component getDisplayName() {
            if ((value >= 48 && value <= 57) || (value >= 65 && value <= 90)) {
                return Component.literal(String.valueOf((char) value));
            }
            return Component.literal(value == UNKNOWN ? "NONE" : "key." + value);
        }
    }
}
