/*
 * Defines a ring that, on its first server tick, hits living non-ally entities within a true
 * sphere of configured radius. Each target takes the ring damage plus a flat bonus as magic. The
 * pass runs before the base tick and sets the inherited hitDone flag so that the base pass does
 * not repeat the hit. The radius and flat bonus are synced and saved to NBT.
 */
package com.lormetia.illusory_essence.entity.projectile.aura_ring;

import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 「恐」(Fear) 的攻击法环：生成帧对半径内的非友方单位结算法环伤害加固定魔法伤害。
 */
public class CrimsonStrikeRingEntity extends AuraRingEntity {

    /**
     * The default comes from the FEAR_RADIUS config. The radius both inflates the search box and
     * bounds the spherical distance check.
     */
    private static final EntityDataAccessor<Float> HIT_RADIUS = SynchedEntityData.defineId(CrimsonStrikeRingEntity.class, EntityDataSerializers.FLOAT);
    /**
     * The flat bonus, which defaults to the FEAR_FLAT_MAGIC config, is added to the ring damage on
     * every hit.
     */
    private static final EntityDataAccessor<Float> FLAT = SynchedEntityData.defineId(CrimsonStrikeRingEntity.class, EntityDataSerializers.FLOAT);


    public CrimsonStrikeRingEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(HIT_RADIUS,NightmareDreamConfig.FEAR_RADIUS.get().floatValue());
        builder.define(FLAT, NightmareDreamConfig.FEAR_FLAT_MAGIC.get().floatValue());
    }

    public void setHitRadius(float radius){
        this.entityData.set(HIT_RADIUS,radius);
    }

    public float getHitRadius(){
        return this.entityData.get(HIT_RADIUS);
    }

    public void setFlatMagic(float flat){
        this.entityData.set(FLAT,flat);
    }

    public float getFlatMagic(){
        return this.entityData.get(FLAT);
    }


    /**
     * The hit runs before super.tick() and only on the first tick (the level raises tickCount to 1
     * before it). Flat damage never applies alone, because a ring damage of 0 skips the pass.
     */
    @Override
    public void tick() {
        // 只在生成阶段值不为0时产生伤害
        if (!this.level().isClientSide() && getRingDamage() != 0.0 && this.tickCount <= 1) {
            // If ring damage only becomes non-zero after the first tick, this block is skipped and
            // the flag stays false. The base pass then runs instead, with the config radius, no
            // distance check, and this class's OnHit.
            hitDone = true;
            float radius = getHitRadius();

            LivingEntity attacker = this.getOwner() instanceof LivingEntity le ? le : null;
            // Squared distance avoids a square root, for example a radius of 4 admits targets up
            // to a squared distance of 16.
            List<LivingEntity> targets = this.level().getEntitiesOfClass(
                    LivingEntity.class,
                    this.getBoundingBox().inflate(radius),
                    e -> e != attacker
                            && e.isAlive()
                            && this.distanceToSqr(e) <= radius * radius
                            && !TargetFilter.isAlly(attacker, e)
            );

            for (LivingEntity hit : targets) {
                OnHit(hit, attacker != null ? attacker : hit);
            }
        }

        // The pass above marks the base one-time pass done, so super.tick() does not hit again.
        super.tick();
    }

    @Override
    public void OnHit(LivingEntity target, LivingEntity attacker) {
        // For example, a ring damage of 10 and a flat bonus of 5 deal 15 magic damage.
        FastMakeEntityUtil.FastHurt(target, attacker, (float) getRingDamage() + getFlatMagic(), DamageTypes.MAGIC);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putFloat("HitRadius", getHitRadius());
        compound.putFloat("FlatMagic", getFlatMagic());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Absent keys keep the config defaults set in defineSynchedData.
        if (compound.contains("HitRadius")) {
            setHitRadius(compound.getFloat("HitRadius"));
        }
        if (compound.contains("FlatMagic")) {
            setFlatMagic(compound.getFloat("FlatMagic"));
        }
    }

}
