/*
 * Server-side special attack that needs the ark_karma counter to reach one below KARMA_MAX. When
 * it does, the counter is zeroed and a demon-eye barrier and a calamity-eye domain are spawned
 * around the wielder. Below that threshold the combo switches to the judgement-cut-end state and
 * nothing is spent.
 */
package com.lormetia.illusory_essence.sa.ark_dream;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.CalamityEyeEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DemonEyeBarrierEntity;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MyriadSelf {
    public static void doSlash(LivingEntity living)
    {
        if (living.level().isClientSide()) return;
        ItemStack itemStack = living.getMainHandItem();
        int need = ArkDreamConfig.KARMA_MAX.get()-1;
        int has = RelicStackNbt.getInt(itemStack, "ark_karma");
        if(has< need){
            SlashBladeUtil.getState(itemStack).updateComboSeq(living, ComboStateRegistry.JUDGEMENT_CUT_END.getId());
            return;
        }
        RelicStackNbt.setInt(itemStack, "ark_karma", 0, need);
        // Both spawn calls take only the wielder, so placement is decided inside those entity
        // classes.
        DemonEyeBarrierEntity.spawn(living);
        CalamityEyeEntity.spawnDomain(living);
    }
}
