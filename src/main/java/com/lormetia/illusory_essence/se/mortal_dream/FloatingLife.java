/*
 * Keeps two counters on the blade, ink charms and smoke blossoms, and spends them on a slash art
 * for a buff. Damage the holder deals may add one to a counter: mob-cutting damage feeds smoke
 * blossoms, any other damage feeds ink charms, and each has its own configured cap. A slash art
 * compares the two counters, grants the buff for the larger one, resets both to zero and starts a
 * cooldown. The cooldown sits in the stack's root tag, and the server update handler lowers it by
 * one each update.
 */
package com.lormetia.illusory_essence.se.mortal_dream;

import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class FloatingLife extends AbstractSpecialEffect {
    public static final String KEY_SMOKE_BLOSSOM = "smoke_blossom";
    public static final String KEY_INK_CHARM = "ink_charm";
    public static final String KEY_COOLDOWN = "floating_life_cooldown";

    public FloatingLife() {
        super(20);
    }

    @Override
    public Component getDescription() {

        return  AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.BlackAndWhite, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }

    @Override
    public void handleSaPerform(SlashBladeEvent.PerformSlashArtEvent event, LivingEntity attacker) {
        // 释放SA时按墨符与烟花的数量给予对应效果, 并清空计数、进入冷却
        if (isEffective(attacker)) {
            ItemStack stack = attacker.getMainHandItem();
            // While any cooldown is left, the slash art gives no buff and leaves both counters as
            // they are.
            if (RelicStackNbt.getRootInt(stack, KEY_COOLDOWN) > 0) {
                return;
            }
            Boolean clear = false;
            int inkCharm = RelicStackNbt.getInt(stack, KEY_INK_CHARM);
            int smokeBlossom = RelicStackNbt.getInt(stack, KEY_SMOKE_BLOSSOM);

            if (inkCharm > smokeBlossom) {
                FastMakeEntityUtil.FastEffect(attacker, IEEffect.InkDyedMountains, 1, 30);
                clear=true;
            }
            if (inkCharm < smokeBlossom) {
                FastMakeEntityUtil.FastEffect(attacker, IEEffect.MistyRainReturn, 1, 30);
                clear=true;
            }
            // A tie with more than one of each also grants MistyRainReturn. A tie at 0 or 1 grants
            // nothing, so clear stays false and neither the counters nor the cooldown change.
            if (inkCharm == smokeBlossom && inkCharm > 1) {
                FastMakeEntityUtil.FastEffect(attacker, IEEffect.MistyRainReturn, 1, 30);
                clear=true;
            }
            // Counters are reset and the cooldown set only when a buff was granted, so a slash art
            // that grants nothing keeps what has been gathered.
            if (clear) {
                RelicStackNbt.setInt(stack, KEY_INK_CHARM, 0, MortalDreamConfig.FLOATING_INK_MAX.get());
                RelicStackNbt.setInt(stack, KEY_SMOKE_BLOSSOM, 0, MortalDreamConfig.FLOATING_SMOKE_MAX.get());
                NbtUtil.getOrCreateTag(stack).putInt(KEY_COOLDOWN, MortalDreamConfig.FLOATING_COOLDOWN_TICKS.get());
            }
        }

    }

    @Override
    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity holder) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        ItemStack stack = holder.getMainHandItem();
        if (!isEffective(holder)) {
           return;
        }
        // A stack with no tag has no cooldown to count down, so it is skipped rather than given a
        // tag.
        CompoundTag tag = NbtUtil.getTag(stack);
        if (tag == null) {
            return;
        }
        // Lowered by one per server update and never below zero, so a configured cooldown of 200
        // lasts 200 updates.
        int cooldown = tag.getInt(KEY_COOLDOWN);
        if (cooldown > 0) {
            tag.putInt(KEY_COOLDOWN, cooldown - 1);
        }
    }

    @Override
    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        ItemStack stack = attacker.getMainHandItem();
        if (!isEffective(attacker)) {
            return ;
        }
        if (event.getSource().is(LRDamageTypes.MOB_CUTTING)) {
            tryGain(stack, attacker, KEY_SMOKE_BLOSSOM, MortalDreamConfig.FLOATING_SMOKE_MAX.get());
        } else {
            tryGain(stack, attacker, KEY_INK_CHARM, MortalDreamConfig.FLOATING_INK_MAX.get());
        }
    }

    private void tryGain(ItemStack stack, LivingEntity attacker, String key, int max) {
        // The gain goes ahead when nextFloat is at or below the configured chance. A chance of
        // 0.25 gains on about one hit in four, and 1.0 gains on every hit.
        if (attacker.level().random.nextFloat() > MortalDreamConfig.FLOATING_GAIN_CHANCE.get()) {
            return;
        }
        // A counter at its cap is left alone. The same max is also passed to setInt as its bound.
        if (RelicStackNbt.getInt(stack, key) >= max) {
            return;
        }
        RelicStackNbt.setInt(stack, key, RelicStackNbt.getInt(stack, key) + 1, max);
    }
}
