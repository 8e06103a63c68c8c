// Stand-in for SlashBlade's blistering swords: hover in a row behind the entity they ride (their delay is the slot) until fired at the point it looks at.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityBlisteringSwords extends EntityAbstractSummonedSword {
    private static final float SPEED = 3.0F;
    private static final double AIM_DISTANCE = 12.0D;

    public EntityBlisteringSwords(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void tickRiding() {
        Entity vehicle = this.getVehicle();
        Vec3 look = vehicle.getLookAngle();
        Vec3 side = new Vec3(-look.z, 0.0, look.x);
        if (side.lengthSqr() < 1.0E-8) {
            side = new Vec3(1.0, 0.0, 0.0);
        }
        double offset = (this.getDelay() - 2.5) * 0.6;
        Vec3 pos = vehicle.position().add(0.0, vehicle.getBbHeight() + 0.5, 0.0)
                .add(side.normalize().scale(offset)).subtract(look.scale(0.5));
        this.setPos(pos.x, pos.y, pos.z);
    }

    /** Leaves the row and flies at the point 12 blocks along the ridden entity's look. */
    public void doFire() {
        Entity vehicle = this.leaveVehicle();
        Vec3 pos = this.position();
        Vec3 dir = vehicle != null
                ? vehicle.getEyePosition().add(vehicle.getLookAngle().scale(AIM_DISTANCE)).subtract(pos)
                : new Vec3(0.0, 0.0, 1.0);
        this.shoot(dir.x, dir.y, dir.z, SPEED, 0.0F);
    }
}
