/*
 * Short-lived area attack: on each server tick up to tick 15 it deals the synced damage value as
 * wind-flow damage to every living entity within four blocks, skipping the owner and its allies,
 * and it discards itself at tick 16. Damage, scale and roll are synced entity data. They are saved
 * to and read back from NBT through the same setters, so the clamping rules hold after a reload.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * 轮回审判·剑气仲裁之物理实体。
 * <p>
 * - 寿命 16 tick
 * - 前 15 tick 每 tick 对范围内敌对生物发起一次 FastHurt
 * - 范围: 当前位置 ±4 格
 * </p>
 */
public class SamsaraJudgementCutEntity extends Projectile {

    /** 总存活时间 (tick) */
    private static final int TOTAL_ALIVE_TICKS = 16;
    /** 造成击中伤害的持续 tick (0-indexed), 15 表示衰退前最后一 tick */
    private static final int JUST_HIT_TICKS = 15;
    /** 伤害检测半径 */
    private static final double BASE_RANGE = 4.0D;

    /**
     * Synced accessors are shared by every instance of this class. Damage and scale go through
     * setters that clamp them at zero; roll is stored as given.
     */
    private static final EntityDataAccessor<Float> DAMAGE =
            SynchedEntityData.defineId(SamsaraJudgementCutEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> SCALE =
            SynchedEntityData.defineId(SamsaraJudgementCutEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL =
            SynchedEntityData.defineId(SamsaraJudgementCutEntity.class, EntityDataSerializers.FLOAT);

    public SamsaraJudgementCutEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DAMAGE, 1.0F);
        // Default scale is used until a caller sets one, or a saved entity that lacks the "Scale"
        // key is loaded.
        builder.define(SCALE, 0.0045F);
        builder.define(ROTATION_ROLL, 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        // Striking runs only on the server while tickCount is at most 15, so each tick from the
        // start up to 15 hits again. The discard check runs on both sides, once tickCount reaches
        // 16.
        if (!level().isClientSide() && tickCount <= JUST_HIT_TICKS) {
            strike();
        }
        if (tickCount >= TOTAL_ALIVE_TICKS) {
            discard();
        }
    }

    // ====================================================================
    //  伤害结算
    // ====================================================================

    private void strike() {
        // A non-living or missing owner becomes null, so the self-exclusion in the filter never
        // matches any target.
        LivingEntity owner = (getOwner() instanceof LivingEntity living) ? living : null;
        // The inflated box is only a coarse query; corners of the cube lie farther than four
        // blocks away and are cut by the distance check below.
        AABB box = getBoundingBox().inflate(BASE_RANGE);
        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != null && e.isAlive() && e != owner && !TargetFilter.isAlly(owner, e));
        // Damage is read once per strike, so every target in the same tick takes the same amount.
        float damage = getDamage();
        for (LivingEntity target : targets) {
            // This trims the cube to a sphere around this entity's position: a target offset by
            // (3, 3, 0) has squared distance 18, above 16, and is skipped even though it is inside
            // the box.
            if (this.distanceToSqr(target) > BASE_RANGE * BASE_RANGE) {
                continue;
            }
            FastMakeEntityUtil.FastHurt(target, owner, damage, LRDamageTypes.WIND_FLOW);
        }
    }

    // ====================================================================
    //  NBT
    // ====================================================================
    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Each key is applied only when present, so missing keys keep the defaults from
        // defineSynchedData.
        if (compound.contains("Damage")) setDamage(compound.getFloat("Damage"));
        if (compound.contains("Scale")) setScale(compound.getFloat("Scale"));
        if (compound.contains("Roll")) setRotationRoll(compound.getFloat("Roll"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putFloat("Damage", getDamage());
        compound.putFloat("Scale", getScale());
        compound.putFloat("Roll", getRotationRoll());
    }

    // ====================================================================
    //  SynchedData
    // ====================================================================
    public float getDamage() { return this.getEntityData().get(DAMAGE); }
    /**
     * Negative input is stored as 0, e.g. setDamage(-2) leaves damage at 0.
     */
    public void setDamage(float value) { this.getEntityData().set(DAMAGE, Math.max(0.0F, value)); }

    public float getScale() { return this.getEntityData().get(SCALE); }
    public void setScale(float value) { this.getEntityData().set(SCALE, Math.max(0.0F, value)); }

    public float getRotationRoll() { return this.getEntityData().get(ROTATION_ROLL); }
    public void setRotationRoll(float value) { this.getEntityData().set(ROTATION_ROLL, value); }
}
