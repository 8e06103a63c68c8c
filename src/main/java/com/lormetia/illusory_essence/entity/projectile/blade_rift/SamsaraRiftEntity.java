/*
 * Rift projectile with its own synced lifetime, appearance, damage amount and damage type,
 * independent of the other rift classes. On the first server tick where damage is positive it
 * strikes once, hitting every living non-ally within a three-block sphere. It then ages like the
 * others and discards itself after its lifetime. The damage type travels as a string so it can be
 * synced and saved, and is turned back into a registry key when it is used.
 */
package com.lormetia.illusory_essence.entity.projectile.blade_rift;

import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SamsaraRiftEntity extends Projectile {
    /**
     * Radius of the one-time strike; it sizes both the search box and the squared-distance check.
     */
    public static final double HIT_RANGE = 3.0D;

    private static final EntityDataAccessor<Float> LIFE_TIME = SynchedEntityData.defineId(SamsaraRiftEntity.class,
            EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.defineId(SamsaraRiftEntity.class,
            EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL = SynchedEntityData.defineId(SamsaraRiftEntity.class,
            EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> MAX_SCALE = SynchedEntityData.defineId(SamsaraRiftEntity.class,
            EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> WIDTH_SCALE = SynchedEntityData.defineId(SamsaraRiftEntity.class,
            EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.defineId(SamsaraRiftEntity.class,
            EntityDataSerializers.FLOAT);
    /**
     * Damage type kept as a resource-location string, defaulting to wind flow, and converted back
     * to a key by getDamageType().
     */
    private static final EntityDataAccessor<String> TYPE = SynchedEntityData.defineId(SamsaraRiftEntity.class,
            EntityDataSerializers.STRING);

    private int aliveTick;
    private boolean hasDealtDamage;

    public SamsaraRiftEntity(EntityType<? extends Projectile> projectile, Level level) {
        super(projectile, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LIFE_TIME, 12.0F);
        builder.define(COLOR, 0xFFFFFF);
        builder.define(ROTATION_ROLL, 0.0F);
        builder.define(MAX_SCALE, 0.06F);
        builder.define(WIDTH_SCALE, 1.0F);
        builder.define(DAMAGE, 0.0F);
        builder.define(TYPE, LRDamageTypes.WIND_FLOW.location().toString());
    }

    @Override
    public void tick() {
        super.tick();
        this.aliveTick++;
        // A damage of zero or less never strikes, leaving the rift visual only.
        if (!this.level().isClientSide() && !this.hasDealtDamage && getDamage() > 0) {
            // The flag is saved, so a rift reloaded after striking does not strike again.
            this.hasDealtDamage = true;
            // A missing or non-living owner becomes null and is still passed to the ally filter.
            LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
            AABB box = this.getBoundingBox().inflate(HIT_RANGE);
            // The box is a cube; the squared-distance test trims it to a sphere of radius 3, where
            // HIT_RANGE squared is 9.
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, box,
                    e -> e != owner && e.isAlive() && this.distanceToSqr(e) <= HIT_RANGE * HIT_RANGE
                            && !TargetFilter.isAlly(owner, e));
            for (LivingEntity target : targets) {
                // Without an owner, the target itself is named as the damage source.
                FastMakeEntityUtil.FastHurt(target, owner != null ? owner : target, getDamage(), getDamageType());
            }
        }
        // The strike runs before this check, so even a lifetime of 0 hits once: the age becomes 1
        // on the first tick and the rift is discarded right after.
        if (this.aliveTick > this.getLifeTime()) {
            this.discard();
        }
    }

    public int getAliveTick() {
        return aliveTick;
    }

    public float getLifeTime() {
        return this.entityData.get(LIFE_TIME);
    }

    public void setLifeTime(float value) {
        // Unlike the other rift class, this setter applies no minimum.
        this.entityData.set(LIFE_TIME, value);
    }

    public int getColor() {
        return this.entityData.get(COLOR);
    }

    public void setColor(int value) {
        this.entityData.set(COLOR, value);
    }

    public float getRotationRoll() {
        return this.entityData.get(ROTATION_ROLL);
    }

    public void setRotationRoll(float value) {
        this.entityData.set(ROTATION_ROLL, value);
    }

    public float getMaxScale() {
        return this.entityData.get(MAX_SCALE);
    }

    public void setMaxScale(float value) {
        this.entityData.set(MAX_SCALE, value);
    }

    public float getWidthScale() {
        return this.entityData.get(WIDTH_SCALE);
    }

    public void setWidthScale(float value) {
        this.entityData.set(WIDTH_SCALE, value);
    }

    public float getDamage() {
        return this.entityData.get(DAMAGE);
    }

    public void setDamage(float value) {
        this.entityData.set(DAMAGE, value);
    }

    public void setDamageType(ResourceKey<DamageType> type) {
        this.entityData.set(TYPE, type.location().toString());
    }

    /**
     * Known types are returned as their shared constants. Any other parseable id is turned into a
     * new damage-type key, and an unparseable string falls back to magic.
     */
    public ResourceKey<DamageType> getDamageType() {
        var id = ResourceLocation.tryParse(this.entityData.get(TYPE));
        if (LRDamageTypes.MOB_CUTTING.location().equals(id)) {
            return LRDamageTypes.MOB_CUTTING;
        }
        if (LRDamageTypes.FROST_FLAME.location().equals(id)) {
            return LRDamageTypes.FROST_FLAME;
        }
        if (LRDamageTypes.WIND_FLOW.location().equals(id)) {
            return LRDamageTypes.WIND_FLOW;
        }
        return id == null ? DamageTypes.MAGIC
                : ResourceKey.create(Registries.DAMAGE_TYPE, id);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("AliveTick", this.aliveTick);
        compound.putBoolean("HasDealtDamage", this.hasDealtDamage);
        // Damage and type are saved alongside the age so a reloaded rift keeps its strike
        // settings.
        compound.putFloat("Damage", this.getDamage());
        compound.putString("DamageType", this.entityData.get(TYPE));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.aliveTick = compound.getInt("AliveTick");
        this.hasDealtDamage = compound.getBoolean("HasDealtDamage");
        // Both keys are optional; if either is absent, the value from defineSynchedData is kept.
        if (compound.contains("Damage"))
            this.setDamage(compound.getFloat("Damage"));
        if (compound.contains("DamageType"))
            this.entityData.set(TYPE, compound.getString("DamageType"));
    }
}
