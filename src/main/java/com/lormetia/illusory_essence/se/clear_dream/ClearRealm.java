/*
 * Builds a slash-driven energy counter on the main-hand stack. handleDoSlash adds one energy per
 * slash while the holder has any beneficial effect, and stamps the game time. handleUpdate runs on
 * the server each update: it counts down the domain cooldown and removes one energy whenever a
 * full decay interval passes without a new stamp. Both methods share the "clear_last_attack"
 * timestamp in the entity's persistent data, so every energising slash also restarts the decay
 * timer.
 */
package com.lormetia.illusory_essence.se.clear_dream;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ClearRealm extends AbstractSpecialEffect {
    public ClearRealm() {
        super(6);
    }

    /**
     * Energy only grows when at least one active effect is beneficial. Without one, neither the
     * energy nor the timestamp changes.
     */
    public void handleDoSlash(SlashBladeEvent.DoSlashEvent event, LivingEntity attacker) {
        if (!this.isEffective(attacker)) {
            return;
        } else {
            boolean beneficial = false;

            for (MobEffectInstance effect : attacker.getActiveEffects()) {
                if (effect.getEffect().value().isBeneficial()) {
                    beneficial = true;
                    break;
                }
            }

            if (!beneficial) {
                return;
            } else {
                ItemStack stack = attacker.getMainHandItem();
                int max = ClearDreamConfig.ENERGY_MAX.get();
                // The current value plus one is written with ENERGY_MAX as the bound passed to
                // setInt.
                RelicStackNbt.setInt(stack, "clear_energy", RelicStackNbt.getInt(stack, "clear_energy") + 1, max);
                attacker.getPersistentData().putLong("clear_last_attack", attacker.level().getGameTime());
            }
        }
    }

    /**
     * The cooldown tick comes before the energy check, so the cooldown keeps falling even when
     * energy is zero.
     */
    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity holder) {
        // Client updates are skipped, so the counters change only in server-side state.
        if (event.getLevel().isClientSide()) return;
        if (!this.isEffective(holder)) {
            return;
        } else {
            ItemStack stack = holder.getMainHandItem();
            int cooldown = RelicStackNbt.getRootInt(stack, "clear_domain_cooldown");
            if (cooldown > 0) {
                NbtUtil.getOrCreateTag(stack).putInt("clear_domain_cooldown", cooldown - 1);
            }
            int energy = RelicStackNbt.getInt(stack, "clear_energy");
            if (energy <= 0) {
                return;
            } else {
                long now = holder.level().getGameTime();
                long last = holder.getPersistentData().getLong("clear_last_attack");
                // A missing long reads as 0. The first update with energy and no stamp only
                // records the current time and skips decay, which prevents an immediate drop.
                if (last == 0L) {
                    holder.getPersistentData().putLong("clear_last_attack", now);
                    return;
                } else {
                    int interval = ClearDreamConfig.ENERGY_DECAY_TICKS.get();
                    // One step per interval. For example, with an interval of 100, last=1000 and
                    // now=1100, energy falls by 1 and the stamp moves to 1100. The next drop
                    // therefore waits until 1200.
                    if (now - last >= interval) {
                        RelicStackNbt.setInt(stack, "clear_energy", energy - 1, ClearDreamConfig.ENERGY_MAX.get());
                        holder.getPersistentData().putLong("clear_last_attack", now);
                    }

                }
            }
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.ELEMENT_HOLY, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
