// Stand-in for Minecraft's BlockBehaviour: block properties (solid, liquid, air).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        boolean solid = true;
        boolean liquid;
        boolean air;

        public static Properties of() { return new Properties(); }

        public Properties noCollission() { solid = false; return this; }

        public Properties liquid() { liquid = true; solid = false; return this; }

        public Properties air() { air = true; solid = false; return this; }
    }
}
