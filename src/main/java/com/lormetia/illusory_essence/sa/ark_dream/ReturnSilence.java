/*
 * Server-side special attack that pays a fraction of maximum health and a full ark_ruin counter
 * for a calamity eye at the crosshair, then adds karma. If either requirement fails, the combo
 * falls back to the vertical wave-edge state.
 */
package com.lormetia.illusory_essence.sa.ark_dream;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.CalamityEyeEntity;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ReturnSilence {


    public static void doSlash(LivingEntity living)
    {
        if (living.level().isClientSide()) return;
        ItemStack itemStack = living.getMainHandItem();

        int need = ArkDreamConfig.ENERGY_MAX.get()-1;
        int has = RelicStackNbt.getInt(itemStack, "ark_ruin");
        // With max health 40 and SILENCE_HP 0.25, the wielder needs at least 10 health and a
        // counter of at least ENERGY_MAX minus one.
        boolean isReady = has >=need&&living.getHealth()>=living.getMaxHealth()* ArkDreamConfig.SILENCE_HP.get().floatValue();
        if(!isReady){
            SlashBladeUtil.getState(itemStack).updateComboSeq(living, ComboStateRegistry.WAVE_EDGE_VERTICAL.getId());
            return;
        }
        RelicStackNbt.setInt(itemStack, "ark_ruin", 0, need);
        float health = living.getHealth()-living.getMaxHealth()*ArkDreamConfig.SILENCE_HP.get().floatValue();
        // Readiness keeps the difference non-negative, so the floor matters only near zero. With
        // 30 health the wielder keeps 20, while exactly 10 would drop to 0 and is raised to 1.
        health = Math.max(1.0f,health);
        living.setHealth(health);
        // EYE_SECONDS times 20 gives the lifetime in game ticks.
        CalamityEyeEntity.spawnAtCrosshair(living, ArkDreamConfig.EYE_SCALE.get().floatValue(), ArkDreamConfig.EYE_SECONDS.get()*20, true);
        ArkDream.addKarma(itemStack, ArkDreamConfig.SILENCE_KARMA.get());
    }

}
