// Stand-in for Minecraft's DataComponentType: the key of one typed item data component.
package net.minecraft.core.component;

public class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return "DataComponentType[" + name + "]"; }

    public static class Builder<T> {
    }
}
