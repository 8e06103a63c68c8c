/*
 * Homing butterfly bullet that passes through blocks, with its scale, speed, damage, lifetime and
 * colour set at construction, mostly from config values. Each tick it bends the parent's steered
 * direction with a sine-based wobble, and its hits deal frost-flame damage scaled only by the
 * owner's critical-damage attribute.
 */
package com.lormetia.illusory_essence.entity.projectile.bullet;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PhantomButterflyEntity extends BulletEntity {
    /**
     * A random phase per instance keeps butterflies from wobbling in step.
     */
    private final double flutterPhase;

    public PhantomButterflyEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        // Together with canPhaseThroughBlocks returning true, the butterfly never collides with
        // blocks and the parent steers straight at the target centre instead of orbiting.
        this.noPhysics = true;
        this.flutterPhase = this.random.nextDouble() * Math.PI * 2.0;
        this.setScale(0.005f);
        this.setSpeed(SakuraDreamConfig.BLIZZARD_SPEED.get().floatValue());
        this.setDamage(SakuraDreamConfig.BLIZZARD_DAMAGE.get().floatValue());
        this.setLifeTime(SakuraDreamConfig.BLIZZARD_LIFETIME.get());
        this.setColor(0xFF00D8);
    }

    @Override
    protected boolean canPhaseThroughBlocks() {
        return true;
    }

    // Adds a sinusoidal up/down and sideways wobble to the flight direction
    @Override
    protected Vec3 applyFlightStyle(Vec3 dir) {
        float flutter = SakuraDreamConfig.BLIZZARD_FLUTTER.get().floatValue();
        // A flutter of 0 or less turns the wobble off.
        if (flutter <= 0f || dir.lengthSqr() < 1.0E-8) {
            return dir;
        }
        Vec3 forward = dir.normalize();
        // The helper up axis switches to X near vertical flight, so the cross product stays
        // non-zero.
        Vec3 up = Math.abs(forward.y) > 0.95 ? new Vec3(1.0, 0.0, 0.0) : new Vec3(0.0, 1.0, 0.0);
        Vec3 side = forward.cross(up).normalize();
        Vec3 lift = side.cross(forward).normalize();
        // The vertical wave repeats about every 11.4 ticks and the sideways sway about every 17
        // ticks, with the sway at 0.65 of the vertical strength. The parent starts each tick from
        // the last velocity, so each wobble builds on the previous heading.
        double wave = Math.sin(this.tickCount * 0.55 + this.flutterPhase);
        double sway = Math.cos(this.tickCount * 0.37 + this.flutterPhase);
        return forward
            .add(lift.scale(wave * flutter))
            .add(side.scale(sway * flutter * 0.65))
            .normalize();
    }

    @Override
    public float hurtTarget(LivingEntity target) {
        LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
        // The parent's attack-damage formula is not used. Example: DAMAGE 8 with a critical-damage
        // value of 0.5 deals 12. Without a living owner nothing is hurt, but the damage value is
        // still returned.
        float damage = this.getDamage();
        if (owner != null && owner.getAttribute(LRAttribute.getCriticalDamage()) != null) {
            damage *= (float) (1 + owner.getAttributeValue(LRAttribute.getCriticalDamage()));
        }
        if (owner != null) {
            FastMakeEntityUtil.FastHurt(target, owner, damage, LRDamageTypes.FROST_FLAME);
        }
        return damage;
    }
}
