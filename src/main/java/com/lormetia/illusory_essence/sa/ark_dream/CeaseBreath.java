/*
 * Server-side special attack that spends the blade's ark_ferry counter to release a purple ring
 * around the wielder. If the counter is short, the combo is redirected to the vertical wave-edge
 * state instead. A successful cast also adds karma through ArkDream.addKarma.
 */
package com.lormetia.illusory_essence.sa.ark_dream;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CeaseBreathRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class CeaseBreath {
    public static final int COLOR=0x6e2bff;//紫
    public static void doSlash(LivingEntity player)
    {
        if (player.level().isClientSide()) return;
        ItemStack itemStack = player.getMainHandItem();
        // The threshold is one below ENERGY_MAX, so with ENERGY_MAX at 100 a stored value of 99
        // already qualifies.
        int need = ArkDreamConfig.ENERGY_MAX.get()-1;
        int has = RelicStackNbt.getInt(itemStack, "ark_ferry");
        if(has< need){
            // Falling short returns before anything is written, so the counter is left untouched.
            SlashBladeUtil.getState(itemStack).updateComboSeq(player, ComboStateRegistry.WAVE_EDGE_VERTICAL.getId());
            return;
        }
        RelicStackNbt.setInt(itemStack, "ark_ferry", 0, need);
        CeaseBreathRingEntity ring = new CeaseBreathRingEntity(IEEntity.CeaseBreathRing.get(), player.level());
        // The ring is centred one block above the wielder's feet.
        ring.setPos(player.getX(), player.getY() + 1.0, player.getZ());
        ring.setOwner(player);
        ring.setColor(COLOR);
        ring.setMaxScale(ArkDreamConfig.CEASE_RING_SCALE.get().floatValue());
        ring.setRingLifeTime(ArkDreamConfig.CEASE_RING_LIFE.get());
        ring.setRingDamage(0.0D);
        player.level().addFreshEntity(ring);
        ArkDream.addKarma(itemStack, ArkDreamConfig.SILENCE_KARMA.get());
    }
}
