/*
 * Server-side special attack that runs when the clear_energy counter is full and the domain
 * cooldown has run out. It spends the energy, starts the cooldown, grants DawnLight, flags the
 * wielder and spawns a timed dawn domain. Otherwise it falls through to Constellation.doSlash.
 */
package com.lormetia.illusory_essence.sa.clear_dream;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.DawnDomainEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class DawnDomain {

    public static void doSlash(LivingEntity livingEntity) {
        if (livingEntity.level().isClientSide()) {
            return;
        }
        ItemStack itemStack = livingEntity.getMainHandItem();
        int max = ClearDreamConfig.ENERGY_MAX.get();
        // The full ENERGY_MAX is required here, not one below it as in the ark_dream attacks.
        if (RelicStackNbt.getInt(itemStack, "clear_energy") >= max && RelicStackNbt.getRootInt(itemStack, "clear_domain_cooldown") <= 0) {
            RelicStackNbt.setInt(itemStack, "clear_energy", 0, max);
            // Cooldown and lifetime are stored in ticks, seconds times 20, so a 30-second cooldown
            // becomes 600.
            NbtUtil.getOrCreateTag(itemStack).putInt("clear_domain_cooldown", ClearDreamConfig.DOMAIN_COOLDOWN_SECONDS.get() * 20);
            FastMakeEntityUtil.FastEffect(livingEntity, IEEffect.DawnLight, 1, ClearDreamConfig.DOMAIN_DURATION_SECONDS.get());
            // The flag lives in the wielder's persistent data, not on the blade.
            livingEntity.getPersistentData().putBoolean("clear_domain_active", true);
            DawnDomainEntity domain = new DawnDomainEntity(IEEntity.DawnDomain.get(), livingEntity.level());
            domain.setPos(livingEntity.getX(), livingEntity.getY() + 1, livingEntity.getZ());
            domain.setOwner(livingEntity);
            domain.setLifeTime(ClearDreamConfig.DOMAIN_DURATION_SECONDS.get() * 20);
            livingEntity.level().addFreshEntity(domain);
            return;
        }
        Constellation.doSlash(livingEntity);
    }
}
