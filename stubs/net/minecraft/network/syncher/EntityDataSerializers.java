// Stand-in for Minecraft's EntityDataSerializers: the serializers of the synched value types used.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = value -> value;
    public static final EntityDataSerializer<Float> FLOAT = value -> value;
    public static final EntityDataSerializer<String> STRING = value -> value;
    public static final EntityDataSerializer<Boolean> BOOLEAN = value -> value;
}
