// Replacement for com.lormetia.legendreliclib's IStackManager: a named, capped counter kept on each entity.
package com.lormetia.legendreliclib.lib.util.impl;

import net.minecraft.world.entity.LivingEntity;

public interface IStackManager {
    void addStacks(LivingEntity entity, int amount);

    int getCurrentStacks(LivingEntity entity);

    void resetStacks(LivingEntity entity);
}
