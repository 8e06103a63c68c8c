/*
 * A brief area strike that, on the server, hits each living entity within 4 blocks that is neither
 * its owner nor an ally of the owner, dealing its synced damage as wind-flow damage and applying
 * Focus and Glowing for a configured duration. It repeats the strike every tick while tickCount is
 * at most 15 and discards itself once tickCount reaches 16. Damage, visual scale and roll are
 * synced entity data; damage and scale are clamped to zero or more, and all three are saved to and
 * restored from NBT.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class SakuraJudgementCutEntity extends Projectile {

    /**
     * Discard threshold; paired with JUST_HIT_TICKS so the tick that discards, 16, no longer
     * strikes.
     */
    private static final int TOTAL_ALIVE_TICKS = 16;
    /**
     * strike runs on each tick whose tickCount is at most this value, so a target in range is hit
     * again on every such tick.
     */
    private static final int JUST_HIT_TICKS = 15;
    /**
     * Reach in blocks: the bounding box is inflated by this, and targets are then trimmed to a
     * squared distance of 16.
     */
    private static final double BASE_RANGE = 4.0D;

    private static final EntityDataAccessor<Float> DAMAGE =
            SynchedEntityData.defineId(SakuraJudgementCutEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> SCALE =
            SynchedEntityData.defineId(SakuraJudgementCutEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL =
            SynchedEntityData.defineId(SakuraJudgementCutEntity.class, EntityDataSerializers.FLOAT);

    public SakuraJudgementCutEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DAMAGE, 1.0F);
        // Default visual scale before any setter is called.
        builder.define(SCALE, 0.0045F);
        builder.define(ROTATION_ROLL, 0.0F);
    }

    @Override
    public void tick() {
        super.tick();

        if (!this.level().isClientSide() && this.tickCount <= JUST_HIT_TICKS) {
            strike();
        }

        if (this.tickCount >= TOTAL_ALIVE_TICKS) {
            discard();
        }
    }

    private void strike() {
        // A missing or non-living owner becomes null, and that null is still passed to the ally
        // check and to FastHurt.
        LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
        AABB box = this.getBoundingBox().inflate(BASE_RANGE);
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != null && e.isAlive() && e != owner && !TargetFilter.isAlly(owner, e));

        float damage = getDamage();
        int duration = SakuraDreamConfig.FOCUS_DURATION_SECONDS.get();
        for (LivingEntity target : targets) {
            // The inflated box is a cube, so its corners reach past 4 blocks; this keeps only
            // targets whose centre-to-centre squared distance is at most 16, e.g. an offset of (3,
            // 0, 3) gives 18 and is skipped.
            if (this.distanceToSqr(target) > BASE_RANGE * BASE_RANGE) {
                continue;
            }
            FastMakeEntityUtil.FastHurt(target, owner, damage, LRDamageTypes.WIND_FLOW);
            // The config value and an amplifier argument of 1 are passed unchanged to FastEffect
            // for both effects.
            FastMakeEntityUtil.FastEffect(target, IEEffect.Focus, 1, duration);
            FastMakeEntityUtil.FastEffect(target, MobEffects.GLOWING, 1, duration);
        }
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Each key is restored only when present, and through the setters, so loaded damage and
        // scale are clamped again.
        if (compound.contains("Damage")) {
            this.setDamage(compound.getFloat("Damage"));
        }
        if (compound.contains("Scale")) {
            this.setScale(compound.getFloat("Scale"));
        }
        if (compound.contains("Roll")) {
            this.setRotationRoll(compound.getFloat("Roll"));
        }
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putFloat("Damage", getDamage());
        compound.putFloat("Scale", getScale());
        compound.putFloat("Roll", getRotationRoll());
    }

    public boolean isJust() {
        // Returns true regardless of state.
        return true;
    }

    public float getDamage() {
        return getEntityData().get(DAMAGE);
    }

    public void setDamage(float value) {
        // Negative inputs are stored as zero.
        getEntityData().set(DAMAGE, Math.max(0.0F, value));
    }

    public float getScale() {
        return getEntityData().get(SCALE);
    }

    public void setScale(float value) {
        getEntityData().set(SCALE, Math.max(0.0F, value));
    }

    public float getRotationRoll() {
        return getEntityData().get(ROTATION_ROLL);
    }

    public void setRotationRoll(float value) {
        getEntityData().set(ROTATION_ROLL, value);
    }
}
