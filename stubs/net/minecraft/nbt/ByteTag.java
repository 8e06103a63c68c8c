// Stand-in for Minecraft's ByteTag: an NBT byte (also used for booleans).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);

    private final byte data;

    /**
     * Only 0 and 1 can be made, through ONE and ZERO, whereas Minecraft's ByteTag caches and hands
     * out every byte value.
     */
    private ByteTag(byte data) {
        this.data = data;
    }

    public static ByteTag valueOf(boolean b) {
        return b ? ONE : ZERO;
    }

    @Override
    public Number getAsNumber() { return data; }

    @Override
    public byte getId() { return TAG_BYTE; }

    @Override
    public ByteTag copy() { return this; }
}
