// Stand-in for Minecraft's Component: styled text (literal or translatable) with siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    Style getStyle();

    /** The text of this component and its siblings, translation keys resolved through Language. */
    String getString();

    /** The text of this component alone, without siblings. */
    String getContentsText();

    List<Component> getSiblings();

    MutableComponent copy();

    MutableComponent plainCopy();

    static MutableComponent literal(String text) {
        return MutableComponent.ofLiteral(text);
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.ofTranslatable(key, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.ofTranslatable(key, null, args);
    }

    static MutableComponent empty() {
        return MutableComponent.ofLiteral("");
    }
}
