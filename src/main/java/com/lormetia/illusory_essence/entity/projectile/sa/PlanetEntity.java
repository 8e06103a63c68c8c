/*
 * A projectile that waits a set number of ticks, then sinks straight down by a fixed step each
 * server tick until it reaches a target height or outlives its tick cap. At that point it spawns a
 * ClearAuraRingEntity carrying its color, damage, damage type, ring size, hit radius and debuff
 * flag, then removes itself. Scale, color and star flag are synced entity data; the other settings
 * are plain fields set through setters and saved to NBT. Because spawnRing reads them at landing,
 * the setters take effect only if called before the descent ends.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ClearAuraRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.legendreliclib.lib.LRDamageTypes;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PlanetEntity extends Projectile {

    /**
     * Visual size, defaulting to the planet scale from config at construction and replaced by the
     * star scale when setStar(true) is called.
     */
    private static final EntityDataAccessor<Float> SCALE =
            SynchedEntityData.defineId(PlanetEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Packed RGB int, white by default, copied onto the ring when it spawns.
     */
    private static final EntityDataAccessor<Integer> COLOR =
            SynchedEntityData.defineId(PlanetEntity.class, EntityDataSerializers.INT);

    private static final EntityDataAccessor<Boolean> STAR =
            SynchedEntityData.defineId(PlanetEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Number of ticks, compared against tickCount, to hold still before the descent starts; 0
     * means it moves from the first server tick.
     */
    private int delay;
    /**
     * World Y at or below which the planet lands.
     */
    private double targetY;
    /**
     * Blocks descended per tick once moving; e.g. starting at Y 100 with targetY 70 and speed 1.5,
     * it lands on the 20th moving tick (100 - 1.5 × 20 = 70).
     */
    private double speed = 1.5D;

    private float damage;
    private ResourceKey<DamageType> damageType = LRDamageTypes.FROST_FLAME;

    /**
     * Ring defaults are read from config at construction; the setters below can override them.
     */
    private float ringScale = ClearDreamConfig.RING_SCALE.get().floatValue();
    private float ringRadius = ClearDreamConfig.RING_RADIUS.get().floatValue();
    private boolean ringDebuff;

    /**
     * Tick cap: once tickCount exceeds 400 the planet lands wherever it is, even if targetY was
     * never reached; neither this nor landed is written to NBT.
     */
    private int lifeTime = 400;
    /**
     * Set right before the ring spawns so the landing branch runs at most once; discard follows in
     * the same tick.
     */
    private boolean landed;

    public PlanetEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SCALE, ClearDreamConfig.PLANET_VISUAL_SCALE.get().floatValue());
        builder.define(COLOR, 0xFFFFFF);
        builder.define(STAR, false);
    }

    public float getScale() {
        return entityData.get(SCALE);
    }

    public void setScale(float value) {
        entityData.set(SCALE, value);
    }

    public int getColor() {
        return entityData.get(COLOR);
    }

    public void setColor(int value) {
        entityData.set(COLOR, value);
    }

    public boolean isStar() {
        return entityData.get(STAR);
    }

    public void setStar(boolean value) {
        entityData.set(STAR, value);

        // Turning the star flag on swaps in the config star scale; turning it off leaves the
        // current scale as it is.
        if (value) {
            setScale(ClearDreamConfig.STAR_VISUAL_SCALE.get().floatValue());
        }
    }

    public void setDelay(int value) {
        this.delay = value;
    }

    public void setTargetY(double value) {
        this.targetY = value;
    }

    public void setSpeed(double value) {
        this.speed = value;
    }

    public void setDamage(float value) {
        this.damage = value;
    }

    public void setDamageType(ResourceKey<DamageType> value) {
        this.damageType = value;
    }

    public void setRingScale(float value) {
        this.ringScale = value;
    }

    public void setRingRadius(float value) {
        this.ringRadius = value;
    }

    public void setRingDebuff(boolean value) {
        this.ringDebuff = value;
    }

    @Override
    public void tick() {
        super.tick();

        // Physics, gravity and velocity are cleared on both sides each tick, so the setPos step
        // below is the only motion this method applies.
        noPhysics = true;
        setNoGravity(true);
        setDeltaMovement(Vec3.ZERO);

        // Descent and landing run only on the server.
        if (this.level().isClientSide()) {
            return;
        }

        if (this.tickCount < delay) {
            return;
        }

        // Moves straight down along Y only; X and Z never change here.
        setPos(getX(), getY() - speed, getZ());

        // Lands on reaching targetY or on passing the tick cap, whichever comes first.
        if (!landed && (getY() <= targetY || this.tickCount > lifeTime)) {
            landed = true;

            spawnRing();

            discard();
        }
    }

    private void spawnRing() {
        ClearAuraRingEntity ring = new ClearAuraRingEntity(IEEntity.ClearAuraRing.get(), this.level());


        // The ring is placed one block above the landing point.
        ring.setPos(getX(), getY() + 1.0D, getZ());
        ring.setOwner(this.getOwner());
        ring.setColor(getColor());
        ring.setMaxScale(ringScale);
        ring.setClearDamage(damage);
        ring.setDamageType(damageType);
        ring.setHitRadius(ringRadius);
        ring.setDebuff(ringDebuff);
        // Ring lifetime is fixed at 20, independent of any setter.
        ring.setRingLifeTime(20.0F);

        this.level().addFreshEntity(ring);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        // Scale, color and star flag are not written by this method.
        super.addAdditionalSaveData(compound);
        compound.putInt("Delay", delay);
        compound.putDouble("TargetY", targetY);
        compound.putFloat("RingScale", ringScale);
        compound.putFloat("RingRadius", ringRadius);
        compound.putBoolean("RingDebuff", ringDebuff);
        compound.putDouble("Speed", speed);
        compound.putFloat("Damage", damage);
        compound.putString("DamageType", damageType.location().toString());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        delay = compound.getInt("Delay");
        targetY = compound.getDouble("TargetY");
        ringScale = compound.getFloat("RingScale");
        ringRadius = compound.getFloat("RingRadius");
        ringDebuff = compound.getBoolean("RingDebuff");
        // Speed and damage type keep their current values (1.5 and the frost-flame default) when
        // their keys are absent; the other keys read as 0 or false when missing.
        if (compound.contains("Speed")) speed = compound.getDouble("Speed");
        damage = compound.getFloat("Damage");
        if (compound.contains("DamageType")) {
            damageType = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse(compound.getString("DamageType")));
        }
    }
}
