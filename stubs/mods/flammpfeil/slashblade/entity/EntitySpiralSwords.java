// Stand-in for SlashBlade's spiral swords: circle the entity they ride (their delay is the angle) until fired along its look.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntitySpiralSwords extends EntityAbstractSummonedSword {
    private static final double RADIUS = 2.0D;
    private static final float SPEED = 3.0F;

    public EntitySpiralSwords(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void tickRiding() {
        Entity vehicle = this.getVehicle();
        double angle = Math.toRadians(this.getDelay() + this.tickCount * 18.0);
        Vec3 pos = vehicle.position().add(Math.cos(angle) * RADIUS, vehicle.getBbHeight() * 0.5, Math.sin(angle) * RADIUS);
        this.setPos(pos.x, pos.y, pos.z);
    }

    /** Leaves the ring and flies along the ridden entity's look. */
    public void doFire() {
        Entity vehicle = this.leaveVehicle();
        Vec3 look = vehicle != null ? vehicle.getLookAngle() : new Vec3(0.0, 0.0, 1.0);
        this.shoot(look.x, look.y, look.z, SPEED, 0.0F);
    }
}
