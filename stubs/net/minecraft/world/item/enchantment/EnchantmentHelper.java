// Stand-in for Minecraft's EnchantmentHelper: reads enchantment levels off stacks and entities.
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Post-attack enchantment effects are not simulated. */
    public static void doPostAttackEffects(ServerLevel level, Entity target, DamageSource source) {
    }
}
