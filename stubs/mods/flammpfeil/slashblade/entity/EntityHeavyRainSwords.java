// Stand-in for SlashBlade's heavy rain swords: placed around a centre, they hover until their delay passes, then fall straight down.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityHeavyRainSwords extends EntityAbstractSummonedSword {
    private static final double SPREAD = 3.0D;
    private static final float FALL_SPEED = 3.0F;
    private boolean fired;

    public EntityHeavyRainSwords(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Places the sword at a random point within 3 blocks of the centre, at its height. */
    public void setSpread(Vec3 center) {
        double x = (this.random.nextDouble() * 2.0 - 1.0) * SPREAD;
        double z = (this.random.nextDouble() * 2.0 - 1.0) * SPREAD;
        this.setPos(center.x + x, center.y, center.z + z);
    }

    /** The sword keeps its own place instead of following the ridden entity. */
    @Override
    protected void tickRiding() {
        this.leaveVehicle();
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide() && !fired && !this.isPassenger()) {
            if (this.tickCount >= this.getDelay()) {
                fired = true;
                this.shoot(0.0, -1.0, 0.0, FALL_SPEED, 0.0F);
            } else {
                this.setDeltaMovement(Vec3.ZERO);
            }
        }
        super.tick();
    }
}
