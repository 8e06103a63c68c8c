/*
 * Defines the base ring projectile, which carries a synced scale, lifetime, damage and colour. On
 * the server it runs one area damage pass, on the first tick where ring damage is non-zero, and
 * discards itself once its tick count reaches the lifetime. Subclasses change the per-target
 * effect by overriding OnHit. They can also set the protected hitDone flag before calling
 * super.tick() to stop this class's own pass.
 */
package com.lormetia.illusory_essence.entity.projectile.aura_ring;

import com.lormetia.illusory_essence.config.PrecognitiveDreamConfig;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 法环投射物基类。
 * <p>
 * 伤害不为 0 时，服务端只结算一次命中：对包围盒按
 * {@link PrecognitiveDreamConfig#AURA_RING_HIT_RADIUS} 扩大后的范围内的非友方单位逐个调用 {@link #OnHit}。
 * 存活 tick 数达到 {@link #getRingLifeTime()} 后移除。
 */
public class AuraRingEntity extends Projectile {

    /**
     * The default comes from the AURA_RING_MAX_SCALE config. It is stored as synced entity data so
     * that values set on the server reach client copies of the ring.
     */
    private static final EntityDataAccessor<Float> RingScale = SynchedEntityData.defineId(AuraRingEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Lifetime is stored as a float but is compared against the integer tickCount in tick.
     */
    private static final EntityDataAccessor<Float> RingLifeTime = SynchedEntityData.defineId(AuraRingEntity.class, EntityDataSerializers.FLOAT);

    /**
     * The default of 0 disables the area pass in tick. Setting a non-zero value on a later tick
     * still triggers the pass once.
     */
    private static final EntityDataAccessor<Float> RingDamage = SynchedEntityData.defineId(AuraRingEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Integer> RingColor = SynchedEntityData.defineId(AuraRingEntity.class, EntityDataSerializers.INT);

    private static final int DEFAULT_COLOR = 0xFFFFFF;
    // ================= 状态 =================

    /** 命中判定只做一次。 */
    protected boolean hitDone;


    public AuraRingEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);

        builder.define(RingScale, PrecognitiveDreamConfig.AURA_RING_MAX_SCALE.get().floatValue());
        builder.define(RingLifeTime, PrecognitiveDreamConfig.AURA_RING_LIFETIME.get().floatValue());

        builder.define(RingDamage, 0f);

        builder.define(RingColor, DEFAULT_COLOR);
    }

    // ================= setter / getter =================

    public int getColor() {
        return this.entityData.get(RingColor);
    }

    public void setColor(int color) {
        this.entityData.set(RingColor, color);
    }

    public float getMaxScale() {
        return this.entityData.get(RingScale);
    }

    public void setMaxScale(float scale) {
        this.entityData.set(RingScale, scale);
    }

    public float getRingLifeTime() {
        return this.entityData.get(RingLifeTime);
    }

    public void setRingLifeTime(float lifeTime){
        this.entityData.set(RingLifeTime, lifeTime);
    }

    /**
     * The value is widened from the stored float, so the non-zero test in tick sees exactly the
     * float that was stored.
     */
    public double getRingDamage() {
        return this.entityData.get(RingDamage).doubleValue();
    }

    public void setRingDamage(double damage) {
        // Narrowing to float drops precision beyond float range, for example 0.1 is stored as
        // roughly 0.1000000015.
        this.entityData.set(RingDamage, (float) damage);
    }

    /** 法环基准缩放（取自配置）。 */
    public float getBaseScale() {
        return PrecognitiveDreamConfig.AURA_RING_BASE_SCALE.get().floatValue();
    }

    // ================= tick =================

    @Override
    public void tick() {
        // The base projectile tick runs on both sides. Everything after the client return below is
        // server-only.
        super.tick();
        if (this.level().isClientSide()) {
            return;
        }

        // 伤害不为 0 时，对范围内全体非友方单位结算一次
        if (getRingDamage() != 0.0 && !hitDone) {
            // The pass runs on the first server tick where damage is non-zero, so damage set after
            // spawn still triggers it, once. This flag is never written to NBT, so a
            // reloaded ring starts with it false.
            hitDone = true;

            // A missing owner, or one that is not a LivingEntity, leaves attacker null. The filter
            // below still receives that null.
            LivingEntity attacker = this.getOwner() instanceof LivingEntity le ? le : null;
            // inflate grows the box by the radius on every axis, so the hit area is a box with no
            // spherical distance check. With radius 3, an entity up to 3 blocks past any face,
            // including in the corners, is included.
            List<LivingEntity> targets = this.level().getEntitiesOfClass(
                    LivingEntity.class,
                    this.getBoundingBox().inflate(PrecognitiveDreamConfig.AURA_RING_HIT_RADIUS.get()),
                    e -> e != attacker
                            && e.isAlive()
                            && !TargetFilter.isAlly(attacker, e)
            );

            for (LivingEntity hit : targets) {
                // Without a living owner, each target is passed as its own attacker.
                OnHit(hit, attacker != null ? attacker : hit);
            }
        }

        // 寿命结束后移除
        if (this.tickCount >= getRingLifeTime()) {
            // This runs after the hit pass on the same tick, so even a lifetime of 0 still deals
            // its damage before the discard. A fractional lifetime such as 20.5 is reached when
            // tickCount hits 21.
            this.discard();
        }
    }

    /** 范围命中时对单个目标的处理（默认以法环伤害结算魔法伤害；子类可覆写）。 */
    public void OnHit(LivingEntity target, LivingEntity attacker) {
        // Damage is cast to float for FastHurt and dealt as MAGIC.
        FastMakeEntityUtil.FastHurt(target, attacker, (float) getRingDamage(), DamageTypes.MAGIC);
    }

}
