// Stand-in for SlashBlade's storm swords: circle the entity they ride (their delay is the angle), then dive into it.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityStormSwords extends EntityAbstractSummonedSword {
    private static final double RADIUS = 3.0D;
    private static final float SPEED = 3.0F;
    /** Ticks spent circling before the dive. */
    private static final int CIRCLE_TICKS = 10;

    public EntityStormSwords(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void tickRiding() {
        Entity vehicle = this.getVehicle();
        Vec3 center = vehicle.position().add(0.0, vehicle.getBbHeight() * 0.5, 0.0);
        double angle = Math.toRadians(this.getDelay() + this.tickCount * 18.0);
        Vec3 pos = center.add(Math.cos(angle) * RADIUS, 1.0, Math.sin(angle) * RADIUS);
        this.setPos(pos.x, pos.y, pos.z);
        if (this.tickCount >= CIRCLE_TICKS) {
            this.leaveVehicle();
            Vec3 dir = center.subtract(pos);
            this.shoot(dir.x, dir.y, dir.z, SPEED, 0.0F);
        }
    }
}
