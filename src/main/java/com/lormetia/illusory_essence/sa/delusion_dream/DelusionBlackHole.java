/*
 * Server-side special attack that spawns a black hole a configured distance along the wielder's
 * line of sight, tinted with the held blade's colour code.
 */
package com.lormetia.illusory_essence.sa.delusion_dream;

import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.DelusionBlackHoleEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DelusionBlackHole {
    public static void doSlash(LivingEntity living)
    {
        if (living.level().isClientSide()) return;
        // The offset starts at eye height and follows the look vector, so looking up or down
        // raises or lowers the spawn point.
        Vec3 spawnPos = living.getEyePosition().add(living.getLookAngle().scale(DelusionDreamConfig.BLACK_HOLE_SA_SPAWN_DISTANCE.get()));

        DelusionBlackHoleEntity blackHole = new DelusionBlackHoleEntity(IEEntity.DelusionBlackHole.get(), living.level());
        blackHole.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        // Max scale is a fixed literal here rather than a config value.
        blackHole.setMaxScale(0.06f);
        blackHole.setOwner(living);
        blackHole.setColor(SlashBladeUtil.getColorCode(living.getMainHandItem()));
        living.level().addFreshEntity(blackHole);
    }
}
