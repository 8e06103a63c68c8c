/*
 * Decides whether a target is on the attacker's side: the same entity or UUID, or an owner link in
 * either direction. Otherwise the library's friendliness check decides. A null attacker or target
 * gives false.
 */
package com.lormetia.illusory_essence.util;

import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;

public final class TargetFilter {
    private TargetFilter() {
    }

    public static boolean isAlly(LivingEntity attacker, LivingEntity target) {
        if (attacker == null || target == null) return false;
        if (attacker == target || attacker.getUUID().equals(target.getUUID())) return true;
        if (target instanceof OwnableEntity ownable && attacker.getUUID().equals(ownable.getOwnerUUID())) return true;
        if (attacker instanceof OwnableEntity ownable && target.getUUID().equals(ownable.getOwnerUUID())) return true;
        return FastMakeEntityUtil.isFriendly(attacker, target);
    }
}
