package com.lormetia.illusory_essence.util;

import com.lormetia.illusory_essence.entity.projectile.drive.WindDriveEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Fires a wind drive (WindDriveEntity) along the shooter's look, as IceDrive fires its ice drive,
 * but in the given colour.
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
        IceDrive.shoot(new WindDriveEntity(IEEntity.WindDrive.get(), shooter.level()), shooter, roll, lifetime,
                color, centerOffset, damage, speed);
    }
}
