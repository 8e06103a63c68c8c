package com.lormetia.illusory_essence.util;

import com.lormetia.illusory_essence.entity.projectile.drive.WindDriveEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.concentrationrank.IConcentrationRank;
import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.VectorHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Fires a wind drive (WindDriveEntity) along the shooter's look, the way SlashBlade fires its
 * drives: from three quarters of the eye height, tilted by the slash's roll, in the given colour.
 */
public final class WindDrive {
    private WindDrive() {
    }

    /**
     * Server only.
     *
     * @param roll         the slash's roll, given to the drive
     * @param lifetime     ticks before the drive vanishes
     * @param color        the drive's colour, 0xRRGGBB
     * @param centerOffset offset from the spawn point in the shooter's frame: x to the right, y
     *                     up, z forward
     * @param damage       the drive's damage, attack already included by the caller
     * @param speed        blocks per tick
     */
    public static void doSlash(LivingEntity shooter, float roll, int lifetime, int color, Vec3 centerOffset,
                               double damage, float speed) {
        if (shooter.level().isClientSide()) return;
        Vec3 look = shooter.getLookAngle();
        Vec3 pos = shooter.position()
                .add(0, shooter.getEyeHeight() * 0.75, 0)
                .add(look.scale(0.3));
        Vec3 right = VectorHelper.getVectorForRotation(0, shooter.getViewYRot(0) + 90.0f);
        pos = pos.add(right.scale(centerOffset.x))
                .add(0, centerOffset.y, 0)
                .add(look.scale(centerOffset.z));

        WindDriveEntity drive = new WindDriveEntity(IEEntity.WindDrive.get(), shooter.level());
        drive.setPos(pos.x, pos.y, pos.z);
        drive.setDamage(damage);
        drive.setSpeed(speed);
        drive.shoot(look.x, look.y, look.z, drive.getSpeed(), 0.0F);
        drive.setOwner(shooter);
        drive.setRotationRoll(roll);
        drive.setColor(color);
        drive.setKnockBack(KnockBacks.cancel);
        drive.setLifetime(lifetime);
        IConcentrationRank rank = shooter.getData(CapabilityConcentrationRank.RANK_POINT);
        drive.setRank(rank.getRankLevel(shooter.level().getGameTime()));
        shooter.level().addFreshEntity(drive);
    }
}
