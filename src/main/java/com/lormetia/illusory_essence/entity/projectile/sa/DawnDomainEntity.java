/*
 * A timed domain centred where it is placed that grows from a start to an end scale, holds the
 * world at day time 0 with clear weather, and periodically spawns attacks for its owner. aliveTick
 * drives everything: it sets the grow progress on both sides, and on the server, once growth
 * finishes, the wind and planet intervals are checked against it. Wind rings appear around the
 * owner, while planets fall toward random points in a disc around the domain. When aliveTick
 * passes LIFE_TIME, the owner's clear_domain_active flag is set to false once and the entity
 * discards itself.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ClearAuraRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.legendreliclib.lib.LRDamageTypes;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class DawnDomainEntity extends Projectile {
    /**
     * Lifetime in ticks, stored as a float and compared against aliveTick.
     */
    private static final EntityDataAccessor<Float> LIFE_TIME = SynchedEntityData.defineId(DawnDomainEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.defineId(DawnDomainEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Counted separately on client and server; it is not synced, only saved.
     */
    private int aliveTick;
    /**
     * Ensures the owner flag is written only once, and it is saved so a reload does not repeat it.
     */
    private boolean ended;

    public DawnDomainEntity(EntityType<? extends Projectile> projectile, Level level) {
        super(projectile, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The default is read from config when data is defined, as seconds times 20; for example,
        // 30 seconds gives 600.
        builder.define(LIFE_TIME, ((float) (ClearDreamConfig.DOMAIN_DURATION_SECONDS.get() * 20)));
        builder.define(SCALE, ClearDreamConfig.DOMAIN_START_SCALE.get().floatValue());
    }

    @Override
    public void tick() {
        super.tick();
        this.aliveTick++;

        int growTicks = ClearDreamConfig.DOMAIN_GROW_TICKS.get();
        float startScale = ClearDreamConfig.DOMAIN_START_SCALE.get().floatValue();
        float endScale = ClearDreamConfig.DOMAIN_END_SCALE.get().floatValue();
        // Linear progress clamped to 1; Math.max keeps a zero grow time from dividing by zero. For
        // example, grow 20, tick 5, start 0.1 and end 2.1 give 0.25 and a scale of 0.6.
        float progress = Math.min(1.0F, (float) this.aliveTick / Math.max(1, growTicks));
        this.setScale(startScale + (endScale - startScale) * progress);

        if (this.level().isClientSide) {
            return;
        }

        // Runs every server tick, so the time and weather stay fixed for the whole domain.
        this.lockSky();

        if (this.aliveTick >= growTicks) {
            // Both intervals are used as modulus divisors, so they must be positive.
            if (this.aliveTick % ClearDreamConfig.DOMAIN_WIND_INTERVAL.get() == 0) {
                this.spawnWindRing();
            }
            if (this.aliveTick % ClearDreamConfig.DOMAIN_PLANET_INTERVAL.get() == 0) {
                this.spawnPlanet();
            }
        }

        // A strict greater-than lets the domain live through tick LIFE_TIME itself.
        if (this.aliveTick > this.getLifeTime()) {
            if (!this.ended) {
                this.ended = true;
                if (this.getOwner() instanceof LivingEntity owner) {
                    owner.getPersistentData().putBoolean("clear_domain_active", false);
                }
            }
            this.discard();
        }
    }

    private void lockSky() {
        if (this.level() instanceof ServerLevel serverLevel) {
            // Setting the day time to 0 every tick pins the level at the start of the day.
            serverLevel.setDayTime(0L);
            if (serverLevel.isRaining() || serverLevel.isThundering()) {
                // This sets 6000 ticks of clear weather and no rain or thunder, and only when bad
                // weather is present.
                serverLevel.setWeatherParameters(6000, 0, false, false);
            }
        }
    }

    private void spawnWindRing() {
        if (!(this.getOwner() instanceof LivingEntity owner)) {
            return;
        }
        double attackDamage = owner.getAttributeValue(Attributes.ATTACK_DAMAGE);
        ClearAuraRingEntity ring = new ClearAuraRingEntity(IEEntity.ClearAuraRing.get(), this.level());
        // The ring is centred one block above the owner, not on the domain, so it follows the
        // owner.
        ring.setPos(owner.getX(), owner.getY() + 1.0D, owner.getZ());
        ring.setOwner(owner);
        ring.setColor(0x7CE07C);
        ring.setMaxScale(ClearDreamConfig.DOMAIN_WIND_RING_SCALE.get().floatValue());
        // Damage is a snapshot of the owner's attack times DOMAIN_WIND_RATIO at spawn time.
        ring.setClearDamage(attackDamage * ClearDreamConfig.DOMAIN_WIND_RATIO.get());
        ring.setDamageType(LRDamageTypes.WIND_FLOW);
        ring.setHitRadius(ClearDreamConfig.DOMAIN_WIND_RADIUS.get().floatValue());
        ring.setDebuff(false);
        ring.setRingLifeTime(20.0F);
        this.level().addFreshEntity(ring);
    }

    private void spawnPlanet() {
        if (!(this.getOwner() instanceof LivingEntity owner)) {
            return;
        }
        double attackDamage = owner.getAttributeValue(Attributes.ATTACK_DAMAGE);
        double range = ClearDreamConfig.DOMAIN_PLANET_ORBIT.get();
        double angle = this.random.nextDouble() * Math.PI * 2.0D;
        // Taking sqrt of the uniform value spreads impact points evenly over the disc's area
        // rather than bunching them at the centre; for example, 0.25 gives half the orbit radius.
        double radius = Math.sqrt(this.random.nextDouble()) * range;
        double x = this.getX() + Math.cos(angle) * radius;
        double z = this.getZ() + Math.sin(angle) * radius;
        PlanetEntity planet = new PlanetEntity(IEEntity.Planet.get(), this.level());
        planet.setOwner(owner);
        // Planets start FALL_HEIGHT above the domain and are given the domain's Y as their target.
        planet.setPos(x, this.getY() + ClearDreamConfig.FALL_HEIGHT.get(), z);
        planet.setTargetY(this.getY());
        planet.setColor(0xFFD27A);
        planet.setDamage((float) (attackDamage * ClearDreamConfig.DOMAIN_PLANET_RATIO.get()));
        planet.setDamageType(LRDamageTypes.FROST_FLAME);
        planet.setRingScale(ClearDreamConfig.DOMAIN_PLANET_RING_SCALE.get().floatValue());
        planet.setRingRadius(ClearDreamConfig.RING_RADIUS.get().floatValue());
        planet.setRingDebuff(true);
        this.level().addFreshEntity(planet);
    }

    public float getLifeTime() {
        return this.entityData.get(LIFE_TIME);
    }

    public void setLifeTime(float lifeTime) {
        this.entityData.set(LIFE_TIME, lifeTime);
    }

    public float getScale() {
        return this.entityData.get(SCALE);
    }

    public void setScale(float scale) {
        this.entityData.set(SCALE, scale);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Only the tick counter and end flag are written here; LIFE_TIME and SCALE come from their
        // config defaults on load.
        compound.putInt("AliveTick", this.aliveTick);
        compound.putBoolean("Ended", this.ended);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.aliveTick = compound.getInt("AliveTick");
        this.ended = compound.getBoolean("Ended");
    }
}
