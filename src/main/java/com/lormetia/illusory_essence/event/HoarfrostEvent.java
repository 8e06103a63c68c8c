/*
 * Turns AI back on for mobs whose persistent data holds a game-time deadline under
 * hoarfrost_no_ai_until, once the level's game time reaches that deadline.
 */
package com.lormetia.illusory_essence.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class HoarfrostEvent {

    /**
     * 怪物冰冻期间禁用AI，冰冻结束后恢复。
     * 每tick检查禁用期是否到期。
     */
    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        if (entity.level().isClientSide()) return;
        if (!(entity instanceof Mob mob)) return;

        CompoundTag data = mob.getPersistentData();
        // A mob without the key, or with the key stored as a type other than long, is left
        // untouched.
        if (!data.contains("hoarfrost_no_ai_until", Tag.TAG_LONG)) return;
        long until = data.getLong("hoarfrost_no_ai_until");
        long now = mob.level().getGameTime();
        // Example: a deadline of 1200 restores AI at game time 1200; removing the key makes this
        // happen only once.
        if (until <= now) {
            data.remove("hoarfrost_no_ai_until");
            mob.setNoAi(false);
        }
    }
}
