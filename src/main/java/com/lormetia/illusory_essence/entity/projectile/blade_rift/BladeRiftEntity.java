/*
 * Short-lived rift projectile that counts its own ticks and discards itself once the count passes
 * its synced lifetime. Lifetime, colour, roll angle and maximum scale live in synced entity data
 * so both sides read the same values, while the tick counter and damage flag are plain fields
 * written to and read from the save tag.
 */
package com.lormetia.illusory_essence.entity.projectile.blade_rift;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BladeRiftEntity extends Projectile {

    /**
     * Lifetime in ticks, stored as a float and compared against the integer tick count in tick().
     */
    private static final EntityDataAccessor<Float> LIFE_TIME = SynchedEntityData.defineId(BladeRiftEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> Color = SynchedEntityData.defineId(BladeRiftEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL = SynchedEntityData.defineId(BladeRiftEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> MAX_SCALE = SynchedEntityData.defineId(BladeRiftEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Counts ticks since spawn; restored from the save tag so a reloaded rift keeps its age.
     */
    private int aliveTick;
    private boolean hasDealtDamage;

    public BladeRiftEntity(EntityType<? extends Projectile> projectile, Level level) {
        super(projectile, level);
    }

    @Override
    public void tick() {
        // The parent tick runs before the age check, so the parent's per-tick work still happens
        // on the tick the rift is discarded.
        super.tick();
        this.aliveTick++;
        // Strict comparison: with a lifetime of 20 the entity survives ticks 1 to 20 and is
        // discarded on tick 21.
        if (this.aliveTick > this.getLifeTime()) {
            this.discard();
        }
    }

    public int getAliveTick() {
        return aliveTick;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.aliveTick = compound.getInt("AliveTick");
        this.hasDealtDamage = compound.getBoolean("HasDealtDamage");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("AliveTick", this.aliveTick);
        compound.putBoolean("HasDealtDamage", this.hasDealtDamage);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LIFE_TIME, 12.0F);
        builder.define(Color, 0xFFFFFF);
        // Each new instance gets a random whole-degree roll from 0 to 359, stored as a float.
        builder.define(ROTATION_ROLL, (float) random.nextInt(0, 360));
        builder.define(MAX_SCALE, 0.035F);
    }

    public float getRotationRoll() {
        return this.getEntityData().get(ROTATION_ROLL);
    }

    public void setRotationRoll(float value) {
        this.getEntityData().set(ROTATION_ROLL, value);
    }

    public float getMaxScale() {
        return this.getEntityData().get(MAX_SCALE);
    }

    public void setMaxScale(float value) {
        this.getEntityData().set(MAX_SCALE, value);
    }

    public float getLifeTime() {
        return this.getEntityData().get(LIFE_TIME);
    }

    public void setLifeTime(float value) {
        // Values below 20 are raised to 20, so setLifeTime(10) stores 20.0; only the defined
        // default of 12 can sit below that floor.
        this.getEntityData().set(LIFE_TIME, Math.max(20.0F, value));
    }

    public int getColor() {
        return this.getEntityData().get(Color);
    }

    public void setColor(int value) {
        this.getEntityData().set(Color, value);
    }
}
