// Stand-in for SlashBlade's drive: a flying slash that moves by its delta through blocks, hits each living entity it passes once and expires after its lifetime.
package mods.flammpfeil.slashblade.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class EntityDrive extends Projectile implements IShootable {
    private double damage = 1.0;
    /**
     * The color is a plain field, and no synched data is defined, so clients never receive it.
     * SlashBlade's drive syncs its color to clients.
     */
    private int color = 0x3333FF;
    private float rotationRoll;
    private float speed = 1.0F;
    private KnockBacks knockBack = KnockBacks.cancel;
    private float lifetime = 10;
    private float rank;
    private boolean isCritical;
    private final List<MobEffectInstance> potionEffects = new ArrayList<>();
    private final Set<Integer> alreadyHit = new HashSet<>();

    public EntityDrive(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        this.noPhysics = true;
    }

    @Override
    public Entity getShooter() {
        return this.getOwner();
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getRotationRoll() {
        return rotationRoll;
    }

    public void setRotationRoll(float rotationRoll) {
        this.rotationRoll = rotationRoll;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setKnockBack(KnockBacks knockBack) {
        this.knockBack = knockBack;
    }

    public void setLifetime(float lifetime) {
        this.lifetime = lifetime;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public boolean getIsCritical() {
        return isCritical;
    }

    public void setIsCritical(boolean isCritical) {
        this.isCritical = isCritical;
    }

    public List<MobEffectInstance> getPotionEffects() {
        return potionEffects;
    }

    public SoundEvent getHitEntitySound() {
        return SoundEvents.PLAYER_ATTACK_SWEEP;
    }

    public SoundEvent getHitEntityPlayerSound() {
        return SoundEvents.PLAYER_ATTACK_SWEEP;
    }

    /** Gives the target a copy of each effect, its duration scaled by the factor. */
    public void affectEntity(LivingEntity target, List<MobEffectInstance> effects, double factor) {
        for (MobEffectInstance effect : effects) {
            target.addEffect(new MobEffectInstance(effect.getEffect(),
                    Math.max(1, (int) (effect.getDuration() * factor)), effect.getAmplifier()));
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide() || this.isRemoved()) {
            return;
        }
        Vec3 motion = this.getDeltaMovement();
        AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(1.0);
        Entity shooter = this.getShooter();
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, sweep,
                e -> e != shooter && e.isAlive() && !alreadyHit.contains(e.getId()));
        if (!this.hitEntities(targets, alreadyHit)) {
            return;
        }
        Vec3 to = this.position().add(motion);
        this.setPos(to.x, to.y, to.z);
        if (this.tickCount >= lifetime) {
            this.discard();
        }
    }

    /** Hurts the target by the drive's damage, knocks it back and gives it the drive's effects. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity shooter = this.getShooter();
        if (this.hurtAsThrown(target, shooter, (float) this.getDamage()) && target instanceof LivingEntity living) {
            knockBack.action.accept(living);
            this.affectEntity(living, this.getPotionEffects(), 1.0D);
        }
    }
}
