/*
 * Defines a ring that keeps the base ring's one-time area pass but deals its damage with a
 * selectable damage type. The type is held as a synced string id and saved to NBT. OnHit resolves
 * that string back into a key on each hit.
 */
package com.lormetia.illusory_essence.entity.projectile.aura_ring;

import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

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

/**
 * 可指定伤害类型的法环。
 * <p>
 * 命中结算 DamageType 通过 {@link #setDamageType} 设定（默认 {@link DamageTypes#MAGIC}），
 * 范围命中逻辑沿用基类 {@link AuraRingEntity}。
 */
public class TypedAuraRingEntity extends AuraRingEntity {

    /** 命中时结算的伤害类型 id。 */
    private static final EntityDataAccessor<String> TYPE =
            SynchedEntityData.defineId(TypedAuraRingEntity.class, EntityDataSerializers.STRING);


    public TypedAuraRingEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The default id is the MAGIC damage type's location, so a ring whose type is never set
        // hits as MAGIC.
        builder.define(TYPE, DamageTypes.MAGIC.location().toString());
    }

    /** 指定本法环命中时结算的伤害类型。 */
    public void setDamageType(ResourceKey<DamageType> type) {
        // Only the key's location string is kept, and getDamageType rebuilds the key from that
        // string.
        this.entityData.set(TYPE, type.location().toString());
    }

    /** 取当前结算 DamageType key；可解析已知的 {@link LRDamageTypes}，id 无法解析时落到 DamageTypes.MAGIC。*/
    public ResourceKey<DamageType> getDamageType() {
        // tryParse returns null for a malformed id, which falls back to MAGIC. Unlike the
        // ClearAuraRingEntity version, SUPER_SHINE is not matched here, so it goes through the
        // generic key creation.
        ResourceLocation loc = ResourceLocation.tryParse(this.entityData.get(TYPE));
        if (loc == null) return DamageTypes.MAGIC;
        if (LRDamageTypes.WIND_FLOW.location().equals(loc)) return LRDamageTypes.WIND_FLOW;
        if (LRDamageTypes.MOB_CUTTING.location().equals(loc)) return LRDamageTypes.MOB_CUTTING;
        if (LRDamageTypes.FROST_FLAME.location().equals(loc)) return LRDamageTypes.FROST_FLAME;
        return ResourceKey.create(Registries.DAMAGE_TYPE, loc);
    }

    /** 范围命中时对单个目标的处理：按 {@link #getDamageType()} 结算 {@link #getRingDamage()}。 */
    @Override
    public void OnHit(LivingEntity target, LivingEntity attacker) {
        // The type is resolved afresh on each call, so a type change between hits takes effect at
        // once.
        FastMakeEntityUtil.FastHurt(target, attacker, (float) getRingDamage(), getDamageType());
    }

    // ================= NBT =================

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // The raw string is saved rather than the resolved key, so an unparsable id survives a
        // save and reload unchanged.
        compound.putString("DamageType", this.entityData.get(TYPE));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // When the key is absent, the MAGIC default from defineSynchedData stays.
        if (compound.contains("DamageType")) {
            this.entityData.set(TYPE, compound.getString("DamageType"));
        }
    }
}
