/*
 * Defines a ring that keeps the base ring's single-pass area hit, radius and lifetime, but deals
 * each target the ring damage as SUPER_SHINE.
 */
package com.lormetia.illusory_essence.entity.projectile.aura_ring;

import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * 「本源」(Primordial) 的攻击法环。
 * <p>
 * 继承 {@link AuraRingEntity}，只覆写 {@link #OnHit}，以 {@link LRDamageTypes#SUPER_SHINE} 结算伤害。
 * 半径等其余参数沿用 {@link AuraRingEntity} 的默认值。
 */
public class ShinningRingEntity extends AuraRingEntity {

    public ShinningRingEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    public void OnHit(LivingEntity target, LivingEntity attacker){
        // The ring damage is cast to float and dealt as SUPER_SHINE, not MAGIC.
        FastMakeEntityUtil.FastHurt(target,attacker,(float) getRingDamage(), LRDamageTypes.SUPER_SHINE);
    }

}
