// Stand-in for SlashBlade's judgement cut: a stationary cut that hurts the living entities within reach on its first tick and every 4 ticks after, until its lifetime ends.
package mods.flammpfeil.slashblade.entity;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntityJudgementCut extends Projectile implements IShootable {
    /** Reach of the cut, in blocks. */
    private static final double REACH = 2.5D;
    /** Ticks between two hit passes. */
    private static final int HIT_INTERVAL = 4;

    private int color = 0x3333FF;
    private double damage = 1.0;
    private int lifetime = 10;
    private int age;

    public EntityJudgementCut(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        this.noPhysics = true;
    }

    @Override
    public Entity getShooter() {
        return this.getOwner();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide() || this.isRemoved()) {
            return;
        }
        if (age++ % HIT_INTERVAL == 0) {
            Entity attacker = this.getShooter();
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class,
                    this.getBoundingBox().inflate(REACH),
                    e -> e != attacker && e.isAlive() && this.distanceToSqr(e) <= REACH * REACH);
            for (LivingEntity target : targets) {
                target.invulnerableTime = 0;
                this.hurtAsThrown(target, attacker, (float) damage);
            }
        }
        if (this.tickCount >= lifetime) {
            this.discard();
        }
    }
}
