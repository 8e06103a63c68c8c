// Stand-in for Minecraft's EntityDataSerializer: the type tag of a synched value (copies it on write).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T copy(T value);

    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
