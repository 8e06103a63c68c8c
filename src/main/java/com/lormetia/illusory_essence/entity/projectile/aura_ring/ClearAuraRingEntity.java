/*
 * Defines a ring that carries its own damage amount, damage type, hit radius and debuff switch as
 * synced data, and saves each of them to NBT. On its first server tick after the base tick, it
 * hits every living non-friendly entity in the inflated box once, whether or not the damage is
 * zero. ClarityShadowEntity instances are skipped. When the debuff switch is on, each target also
 * gets five timed effects. The base ring damage and pass remain separate, so setting base ring
 * damage as well would add a second hit through the base pass.
 */
package com.lormetia.illusory_essence.entity.projectile.aura_ring;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 灵域法环实体。
 * <p>
 * 服务端首次 tick 时对 {@link #getHitRadius()} 范围内的非友方单位（不含 {@link ClarityShadowEntity}）
 * 以 {@link #getDamageType()} 结算一次 {@link #getClearDamage()}，开启 debuff 时另附加减益效果。
 */
public class ClearAuraRingEntity extends AuraRingEntity {

    /** 命中时结算的伤害类型 id，默认为 MAGIC。 */
    private static final EntityDataAccessor<String> TYPE =
            SynchedEntityData.defineId(ClearAuraRingEntity.class, EntityDataSerializers.STRING);

    /**
     * The default comes from the RING_RADIUS config. The radius only inflates the bounding box and
     * has no spherical distance check.
     */
    private static final EntityDataAccessor<Float> HIT_RADIUS =
            SynchedEntityData.defineId(ClearAuraRingEntity.class, EntityDataSerializers.FLOAT);

    /** 为 true 时命中的单位会被附加减益效果。 */
    private static final EntityDataAccessor<Boolean> DEBUFF =
            SynchedEntityData.defineId(ClearAuraRingEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * This amount is kept apart from the base RingDamage. Its default of 0 does not skip the pass,
     * so targets still get debuffs with no damage.
     */
    private static final EntityDataAccessor<Float> CLEAR_DAMAGE =
            SynchedEntityData.defineId(ClearAuraRingEntity.class, EntityDataSerializers.FLOAT);

    /** 命中只结算一次。 */
    private boolean hitDone;

    public ClearAuraRingEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The damage type is kept as a string id so that the string serializer can sync it.
        builder.define(TYPE, DamageTypes.MAGIC.location().toString());
        builder.define(HIT_RADIUS, ClearDreamConfig.RING_RADIUS.get().floatValue());
        builder.define(DEBUFF, false);
        builder.define(CLEAR_DAMAGE, 0.0f);
    }

    /** 本次灵域法环命中时造成的伤害。 */
    public float getClearDamage() {
        return this.entityData.get(CLEAR_DAMAGE);
    }
    public void setClearDamage(double damage) {
        // The double is narrowed to float, the same way the base ring damage is.
        this.entityData.set(CLEAR_DAMAGE, (float) damage);
    }

    /** 指定灵域命中时结算的伤害类型。 */
    public void setDamageType(ResourceKey<DamageType> type) {
        this.entityData.set(TYPE, type.location().toString());
    }

    /** 取当前结算 DamageType key；id 无法解析时落到 DamageTypes.MAGIC。 */
    public ResourceKey<DamageType> getDamageType() {
        // tryParse returns null for a malformed id, and that case falls back to MAGIC. Ids
        // matching the four library constants return those constants, including SUPER_SHINE. Any
        // other valid id becomes a new DAMAGE_TYPE key.
        ResourceLocation loc = ResourceLocation.tryParse(this.entityData.get(TYPE));
        if (loc == null) return DamageTypes.MAGIC;
        if (LRDamageTypes.WIND_FLOW.location().equals(loc)) return LRDamageTypes.WIND_FLOW;
        if (LRDamageTypes.MOB_CUTTING.location().equals(loc)) return LRDamageTypes.MOB_CUTTING;
        if (LRDamageTypes.FROST_FLAME.location().equals(loc)) return LRDamageTypes.FROST_FLAME;
        if (LRDamageTypes.SUPER_SHINE.location().equals(loc)) return LRDamageTypes.SUPER_SHINE;
        return ResourceKey.create(Registries.DAMAGE_TYPE, loc);
    }

    /** 伤害判定半径（包围盒向外扩大的距离）。 */
    public float getHitRadius() {
        return this.entityData.get(HIT_RADIUS);
    }
    public void setHitRadius(float radius) {
        this.entityData.set(HIT_RADIUS, radius);
    }

    public boolean isDebuff() { return this.entityData.get(DEBUFF); }
    public void setDebuff(boolean debuff) { this.entityData.set(DEBUFF, debuff); }

    @Override
    public void tick() {
        // The base tick runs first, so its own pass and its lifetime discard happen before this
        // pass. A ring discarded on this tick still finishes this pass.
        super.tick();
        // hitDone here is this class's private field, which hides the base field, so this pass and
        // the base pass are tracked independently.
        if (this.level().isClientSide() || hitDone) return;
        hitDone = true;

        LivingEntity attacker = this.getOwner() instanceof LivingEntity le ? le : null;
        List<LivingEntity> targets = this.level().getEntitiesOfClass(
                LivingEntity.class,
                this.getBoundingBox().inflate(getHitRadius()),
                e -> e.isAlive()
                        && e != attacker
                        && !(e instanceof ClarityShadowEntity)
                        && (attacker == null || !FastMakeEntityUtil.isFriendly(e, attacker)));

        for (LivingEntity hit : targets) {
            // The damage type is re-resolved from the synced string for each target.
            FastMakeEntityUtil.FastHurt(hit, attacker != null ? attacker : hit, getClearDamage(), getDamageType());
            if (isDebuff()) applyDebuffs(hit);
        }
    }

    /** 附加虚弱、缓慢、ClearGlow、UnHeal 与发光效果，持续时间取自配置。 */
    private static void applyDebuffs(LivingEntity target) {
        // Seconds are converted to ticks, for example 6 seconds becomes 120 ticks.
        int duration = ClearDreamConfig.DOMAIN_DEBUFF_SECONDS.get() * 20;
        // Amplifiers are zero-based, so 5 is level VI, 3 is level IV, and 0 is level I.
        add(target, MobEffects.WEAKNESS, 5, duration);
        add(target, MobEffects.MOVEMENT_SLOWDOWN, 3, duration);
        add(target, IEEffect.ClearGlow, 4, duration);
        add(target, LReffect.UnHeal, 0, duration);
        add(target, MobEffects.GLOWING, 0, duration);
    }

    private static void add(LivingEntity target, Holder<MobEffect> effect, int amplifier, int duration) {
        // The two true arguments make the effect ambient and visible.
        target.addEffect(new MobEffectInstance(effect, duration, amplifier, true, true));
    }

    // ================= NBT =================

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putString("DamageType", this.entityData.get(TYPE));
        compound.putFloat("HitRadius", getHitRadius());
        compound.putBoolean("Debuff", isDebuff());
        compound.putFloat("ClearDamage", getClearDamage());
        // Saving the flag stops a ring reloaded from disk from hitting a second time.
        compound.putBoolean("HitDone", hitDone);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Each synced value is restored only when its key is present, so absent keys keep the
        // defaults from defineSynchedData.
        if (compound.contains("DamageType")) {
            this.entityData.set(TYPE, compound.getString("DamageType"));
        }
        if (compound.contains("HitRadius")) {
            setHitRadius(compound.getFloat("HitRadius"));
        }
        if (compound.contains("Debuff")) {
            setDebuff(compound.getBoolean("Debuff"));
        }
        if (compound.contains("ClearDamage")) {
            setClearDamage(compound.getFloat("ClearDamage"));
        }
        // This read has no contains guard, and a missing key reads as false, so an older save
        // would let the pass run again.
        hitDone = compound.getBoolean("HitDone");
    }
}
