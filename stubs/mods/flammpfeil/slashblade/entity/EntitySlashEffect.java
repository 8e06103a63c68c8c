// Stand-in for SlashBlade's slash effect: a short-lived slash that moves by its delta and, when its damage is above 0, hurts the living entities within its size once (every tick when cycle hits are on), then expires after its lifetime.
package mods.flammpfeil.slashblade.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntitySlashEffect extends Projectile implements IShootable {
    /** Reach of the slash, in blocks, at base size 1. */
    private static final double BASE_REACH = 3.0D;

    private Entity shooter;
    private float rotationRoll;
    private float rotationOffset;
    /**
     * As in the drive, the color and rotation fields stay on the server here. SlashBlade's slash
     * effect syncs them to clients so they can draw the slash.
     */
    private int color = 0x3333FF;
    private boolean mute;
    private boolean isCritical;
    private double damage = 1.0;
    private KnockBacks knockBack = KnockBacks.cancel;
    private int lifetime = 10;
    private float rank;
    private float baseSize = 1.0F;
    private boolean noClip;
    private boolean indirect;
    private boolean cycleHit;
    private final Set<Integer> alreadyHit = new HashSet<>();

    public EntitySlashEffect(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    /** The shooter set on this slash, else its owner. */
    @Override
    public Entity getShooter() {
        return shooter != null ? shooter : this.getOwner();
    }

    public void setShooter(Entity shooter) {
        this.shooter = shooter;
    }

    public float getRotationRoll() {
        return rotationRoll;
    }

    public void setRotationRoll(float rotationRoll) {
        this.rotationRoll = rotationRoll;
    }

    public float getRotationOffset() {
        return rotationOffset;
    }

    public void setRotationOffset(float rotationOffset) {
        this.rotationOffset = rotationOffset;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getIsCritical() {
        return isCritical;
    }

    public void setIsCritical(boolean isCritical) {
        this.isCritical = isCritical;
    }

    /** Damage as a ratio of a living shooter's attack damage (a flat amount without one). */
    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public KnockBacks getKnockBack() {
        return knockBack;
    }

    public void setKnockBack(KnockBacks knockBack) {
        this.knockBack = knockBack;
    }

    public int getLifetime() {
        return lifetime;
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public float getRank() {
        return rank;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public float getBaseSize() {
        return baseSize;
    }

    public void setBaseSize(float baseSize) {
        this.baseSize = baseSize;
    }

    public boolean isNoClip() {
        return noClip;
    }

    public void setNoClip(boolean noClip) {
        this.noClip = noClip;
    }

    public boolean getIndirect() {
        return indirect;
    }

    public void setIndirect(boolean indirect) {
        this.indirect = indirect;
    }

    public boolean doCycleHit() {
        return cycleHit;
    }

    public void setCycleHit(boolean cycleHit) {
        this.cycleHit = cycleHit;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide() || this.isRemoved()) {
            return;
        }
        Vec3 motion = this.getDeltaMovement();
        if (motion.lengthSqr() > 1.0E-8) {
            Vec3 to = this.position().add(motion);
            this.setPos(to.x, to.y, to.z);
        }
        if (damage > 0.0) {
            hitPass();
        }
        if (this.tickCount >= lifetime) {
            this.discard();
        }
    }

    /** Hurts each living entity within reach once; with cycle hits, on every tick. */
    private void hitPass() {
        Entity attacker = this.getShooter();
        double reach = BASE_REACH * baseSize;
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(reach),
                e -> e != attacker && e.isAlive() && this.distanceToSqr(e) <= reach * reach
                        && (cycleHit || !alreadyHit.contains(e.getId())));
        float amount = (float) damage;
        if (attacker instanceof LivingEntity living && living.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
            amount = (float) (damage * living.getAttributeValue(Attributes.ATTACK_DAMAGE));
        }
        for (LivingEntity target : targets) {
            alreadyHit.add(target.getId());
            if (this.hurtAsThrown(target, attacker, amount)) {
                knockBack.action.accept(target);
            }
        }
    }
}
