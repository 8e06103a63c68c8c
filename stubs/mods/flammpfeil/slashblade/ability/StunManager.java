// Stand-in for SlashBlade's StunManager: stuns a mob briefly (the stun's end tick is kept in its persistent data).
package mods.flammpfeil.slashblade.ability;

import net.minecraft.world.entity.LivingEntity;

public class StunManager {
    private static final String KEY = "slashblade.stun_until";
    private static final int DEFAULT_STUN_TICKS = 10;

    public static void setStun(LivingEntity target) {
        setStun(target, DEFAULT_STUN_TICKS);
    }

    public static void setStun(LivingEntity target, long duration) {
        if (target.level().isClientSide()) return;
        target.getPersistentData().putLong(KEY, target.level().getGameTime() + duration);
    }

    /** True while the target's stun lasts. */
    public static boolean isStunned(LivingEntity target) {
        return target.getPersistentData().getLong(KEY) > target.level().getGameTime();
    }
}
