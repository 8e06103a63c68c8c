/*
 * Server-side damage handlers for three potion buffs, with the player as the source. InkRain
 * cancels a melee hit and deals the same amount again as mob-cutting damage, ending the handler.
 * Otherwise InkDyedMountains adds a scaled extra hit, gated by a cooldown kept in the player's
 * persistent data. MistyRainReturn heals on mob-cutting damage. The cooldown is set in the damage
 * handler and counted down by one on every server player tick.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 梦境模式 Buff 效果事件处理器
 * <p>
 * 处理三种 Buff 的效果:
 * <ul>
 *   <li>InkRain — 玩家攻击伤害转化为 MOB_CUTTING 伤害</li>
 *   <li>墨染山川 — 额外伤害 & 冷却</li>
 *   <li>MistyRainReturn — 生命汲取</li>
 * </ul>
 */
@EventBusSubscriber
public class BuffEffectEvent {

    // 墨染山川额外伤害触发冷却的持久化数据 key
    private static final String KEY_DYED_COOLDOWN = "ink_dyed_mountains_cooldown";

    // ====================================================================
    //  伤害转化 / 额外伤害 / 吸血
    // ====================================================================

    /**
     * 监听实体受伤事件，处理各 Buff 的伤害相关效果
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        // Runs only on the server and ignores zero or negative amounts, so cancelled or empty hits
        // never trigger buffs.
        if (event.getEntity().level().isClientSide()) return;
        if (event.getAmount() <= 0f) return;

        // 只在玩家造成伤害时处理
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        LivingEntity target = event.getEntity();

        // --- InkRain: 按配置将玩家攻击伤害转化 ---
        if (MortalDreamConfig.INK_RAIN_CONVERT_MELEE.get()
                && player.hasEffect(IEEffect.InkRain)
                && event.getSource().is(DamageTypes.PLAYER_ATTACK)) {
            // 取消原始伤害，改以 MOB_CUTTING 类型重新造成
            event.setCanceled(true);
            // The early return skips the other buffs for this event, so a converted hit never also
            // triggers the extra damage or the lifesteal check.
            FastMakeEntityUtil.FastHurt(target, player, event.getAmount(), LRDamageTypes.MOB_CUTTING);
            return;
        }

        // --- 墨染山川: 额外伤害 ---
        if (player.hasEffect(IEEffect.InkDyedMountains)
                && event.getSource().is(DamageTypes.PLAYER_ATTACK)) {
            // 检查冷却
            if (player.getPersistentData().getInt(KEY_DYED_COOLDOWN) <= 0) {
                FastMakeEntityUtil.FastHurt(target, player,
                        event.getAmount() * MortalDreamConfig.DYE_EXTRA_DAMAGE_RATIO.get().floatValue(),
                        LRDamageTypes.MOB_CUTTING);
                // For example, a cooldown of 20 ticks is counted down by onPlayerTick and allows
                // the next extra hit 20 player ticks later.
                player.getPersistentData().putInt(KEY_DYED_COOLDOWN,
                        MortalDreamConfig.DYE_EXTRA_COOLDOWN_TICKS.get());
            }
        }

        // --- MistyRainReturn: MOB_CUTTING 伤害按目标最大生命值回血 ---
        if (player.hasEffect(IEEffect.MistyRainReturn)
                && event.getSource().is(LRDamageTypes.MOB_CUTTING)) {
            // Healing scales with the target's maximum health, not the damage dealt: with a ratio
            // of 0.05, hitting a 100-health target heals 5.
            player.heal(target.getMaxHealth() * MortalDreamConfig.MISTY_LIFESTEAL_RATIO.get().floatValue());
        }
    }

    // ====================================================================
    //  墨染山川: 每 tick 递减冷却
    // ====================================================================

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // The cooldown only changes on the server, matching where it is set.
        if (event.getEntity().level().isClientSide()) return;

        int cooldown = event.getEntity().getPersistentData().getInt(KEY_DYED_COOLDOWN);
        if (cooldown > 0) {
            // The value never goes below zero, because it is decremented only while positive.
            event.getEntity().getPersistentData().putInt(KEY_DYED_COOLDOWN, cooldown - 1);
        }
    }
}
