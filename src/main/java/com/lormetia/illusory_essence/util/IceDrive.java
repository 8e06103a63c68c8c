package com.lormetia.illusory_essence.util;

import com.lormetia.illusory_essence.entity.projectile.drive.EntityIceDrive;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.entity.EntityDrive;
import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.VectorHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Fires an ice drive (EntityIceDrive) along the shooter's look, the way SlashBlade fires its
 * drives: from three quarters of the eye height, tilted by the slash's roll, in the blade's colour.
 */
public final class IceDrive {
    private IceDrive() {
    }

    /**
     * Server only.
     *
     * @param roll         the slash's roll, given to the drive
     * @param lifetime     ticks before the drive vanishes
     * @param centerOffset offset from the spawn point in the shooter's frame: x to the right, y
     *                     up, z forward
     * @param critical     marks the drive as a critical hit
     * @param damage       the drive's damage
     * @param speed        blocks per tick
     */
    public static void doSlash(LivingEntity shooter, float roll, int lifetime, Vec3 centerOffset,
                               boolean critical, double damage, float speed) {
        if (shooter.level().isClientSide()) return;
        EntityIceDrive drive = new EntityIceDrive(IEEntity.IceDrive.get(), shooter.level());
        drive.setIsCritical(critical);
        shoot(drive, shooter, roll, lifetime, SlashBladeUtil.getColorCode(shooter.getMainHandItem()),
                centerOffset, damage, speed);
    }

    /** Places, aims and spawns a drive as described above; WindDrive fires through it too. */
    static void shoot(EntityDrive drive, LivingEntity shooter, float roll, int lifetime, int color,
                      Vec3 centerOffset, double damage, float speed) {
        Vec3 look = shooter.getLookAngle();
        Vec3 right = VectorHelper.getVectorForRotation(0, shooter.getViewYRot(0) + 90.0f);
        Vec3 pos = shooter.position()
                .add(0, shooter.getEyeHeight() * 0.75, 0)
                .add(look.scale(0.3))
                .add(right.scale(centerOffset.x))
                .add(0, centerOffset.y, 0)
                .add(look.scale(centerOffset.z));
        drive.setPos(pos.x, pos.y, pos.z);
        drive.setDamage(damage);
        drive.setSpeed(speed);
        drive.shoot(look.x, look.y, look.z, drive.getSpeed(), 0.0F);
        drive.setOwner(shooter);
        drive.setRotationRoll(roll);
        drive.setColor(color);
        drive.setKnockBack(KnockBacks.cancel);
        drive.setLifetime(lifetime);
        drive.setRank(shooter.getData(CapabilityConcentrationRank.RANK_POINT).getRankLevel(shooter.level().getGameTime()));
        shooter.level().addFreshEntity(drive);
    }
}
