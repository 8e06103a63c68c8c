// Stand-in for Minecraft's IntArrayTag: an NBT int array.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] getAsIntArray() { return data; }

    @Override
    public byte getId() { return TAG_INT_ARRAY; }

    @Override
    public IntArrayTag copy() { return new IntArrayTag(data.clone()); }

    @Override
    public String getAsString() { return Arrays.toString(data); }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag && Arrays.equals(((IntArrayTag) o).data, data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }

    /**
     * For {1, 2} this gives "[I;1, 2]" with a space after each comma, whereas Minecraft's SNBT
     * gives "[I;1,2]".
     */
    @Override
    public String toString() { return "[I;" + getAsString().substring(1); }
}
