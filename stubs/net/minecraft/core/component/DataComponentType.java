// Stand-in for Minecraft's DataComponentType: the key of one typed item data component.
package net.minecraft.core.component;

public class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    @Override
    public String toString() { return "DataComponentType[" + name + "]"; }

    public static class Builder<T> {
        private String name = "custom";

        public Builder<T> persistent(Object codec) { return this; }

        public Builder<T> networkSynchronized(Object streamCodec) { return this; }

        public Builder<T> cacheEncoding() { return this; }

        public DataComponentType<T> build() { return new DataComponentType<>(name); }
    }
}
