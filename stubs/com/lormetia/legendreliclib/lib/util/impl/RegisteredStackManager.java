// Replacement for com.lormetia.legendreliclib's RegisteredStackManager: stack counters stored in the entity's persistent data.
package com.lormetia.legendreliclib.lib.util.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

/** The count of stack id {@code ns:path} lives under {@code legendreliclib_stacks/<ns:path>} in getPersistentData(). */
public final class RegisteredStackManager implements IStackManager {
    private static final String ROOT = "legendreliclib_stacks";

    private final String id;
    private final int max;

    private RegisteredStackManager(String id, int max) {
        this.id = id;
        this.max = max;
    }

    private CompoundTag root(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        if (!data.contains(ROOT)) {
            data.put(ROOT, new CompoundTag());
        }
        return data.getCompound(ROOT);
    }

    @Override
    public void addStacks(LivingEntity entity, int amount) {
        if (entity == null) return;
        CompoundTag root = root(entity);
        int next = Math.max(0, Math.min(this.max, root.getInt(this.id) + amount));
        root.putInt(this.id, next);
    }

    @Override
    public int getCurrentStacks(LivingEntity entity) {
        if (entity == null) return 0;
        return Math.min(this.max, root(entity).getInt(this.id));
    }

    @Override
    public void resetStacks(LivingEntity entity) {
        if (entity == null) return;
        root(entity).putInt(this.id, 0);
    }

    /** The table of stack kinds by id; registering an id again returns the first manager. */
    public static final class Registry {
        private static final Map<String, IStackManager> MANAGERS = new LinkedHashMap<>();

        private Registry() {
        }

        public static synchronized IStackManager register(String id, int max) {
            return MANAGERS.computeIfAbsent(id, key -> new RegisteredStackManager(key, max));
        }
    }
}
