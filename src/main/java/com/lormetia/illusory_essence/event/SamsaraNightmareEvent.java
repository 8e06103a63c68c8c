/*
 * Applies Samsara Nightmare effects when a player's direct attack hits another living entity on
 * the server. One incoming-damage handler keeps the unchanged hit amount. It then applies, in
 * order, lifesteal with extra typed hits, a chance of true damage, a whisper-stack health drain
 * and a frenzy self-hit. A high-priority handler clears invulnerability frames for frenzied
 * self-inflicted magic damage, and knockback is passed on to Madness.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.se.nightmare_dream.Madness;
import com.lormetia.illusory_essence.se.nightmare_dream.WhisperBound;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.entity.TrueDamageUtil;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

/**
 * 魔眼鸢·噩梦世界被动效果。
 * <ul>
 *   <li>虹彩的羽：玩家攻击时按目标当前生命值比例吸血，并按本次伤害比例附加切割、风流、霜炎伤害。</li>
 *   <li>风筝眼：攻击没有任何药水效果的目标时，按概率附加玩家最大生命值比例的真实伤害。</li>
 *   <li>无幕祭羽：玩家攻击时按低语层数以魔法伤害扣除自身当前生命值的一定比例，
 *       比例按层数取配置（8 层及以上 / 7 / 6 / 5 / 4 层），4 层以下无效。</li>
 *   <li>狂躁：玩家攻击时按本次伤害比例对自身造成魔法伤害，该自伤不受无敌帧阻挡。</li>
 * </ul>
 */
@EventBusSubscriber
public class SamsaraNightmareEvent {

    public static final String KEY_DOMAIN = "samsara_domain_active";

    // ============================= 虹彩 / 风筝眼 / 无幕祭羽 / 狂躁 =============================
    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        // Cancelled events are skipped, so a handler that cancels the hit earlier also stops these
        // effects.
        if (event.getAmount() <= 0.0F || event.isCanceled()) return;
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        LivingEntity target = event.getEntity();
        if (player == target) return;
        // The extra hits below use cutting, wind flow, frost flame and magic damage types, so this
        // check keeps them from starting this handler again.
        if (!event.getSource().is(DamageTypes.PLAYER_ATTACK)) return;

        // The amount is read once, before any effect runs, so every ratio below is based on the
        // incoming hit.
        float amount = event.getAmount();

        // 虹彩的羽：按目标当前生命值吸血，并附加切割 / 风流 / 霜炎伤害
        if (player.hasEffect(IEEffect.IrisFeather)) {
            // Uses the target's health before this hit lands. For example, a target at 200 health
            // with a 0.05 ratio heals the player by 10.
            player.heal(target.getHealth() * SamsaraDreamConfig.IRIS_LIFESTEAL.get().floatValue());

            // For example, a 20-damage hit with a 0.1 cutting ratio adds a 2-damage cutting hit.
            FastMakeEntityUtil.FastHurt(target, player,
                    amount * SamsaraDreamConfig.IRIS_CUTTING.get().floatValue(),
                    LRDamageTypes.MOB_CUTTING);
            FastMakeEntityUtil.FastHurt(target, player,
                    amount * SamsaraDreamConfig.IRIS_WIND.get().floatValue(),
                    LRDamageTypes.WIND_FLOW);
            FastMakeEntityUtil.FastHurt(target, player,
                    amount * SamsaraDreamConfig.IRIS_FROST.get().floatValue(),
                    LRDamageTypes.FROST_FLAME);
        }

        // 风筝眼：攻击没有任何药水效果的目标时，按概率附加真实伤害
        if (player.hasEffect(IEEffect.KiteEye)
                && target.getActiveEffects().isEmpty()
                && player.getRandom().nextFloat() < SamsaraDreamConfig.KITE_EYE_TRUE_CHANCE.get()) {
            // Scales with the attacker's max health, not the hit. For example, 40 max health × 0.5
            // gives 20 true damage.
            TrueDamageUtil.applyDamageWithAnimation(target, player,
                    player.getMaxHealth() * SamsaraDreamConfig.KITE_EYE_TRUE_RATIO.get().floatValue(),
                    DamageTypes.PLAYER_ATTACK);
        }

        // ===== 无幕祭羽：攻击时按低语层数扣除自身生命值 =====
        int stacks = WhisperBound.getStacks(player);
        if (stacks >= NightmareDreamConfig.WHISPER_DRAIN_MIN.get()) {
            // drainRatio gives 0 below four stacks, so a lower configured minimum still drains
            // nothing there. For example, 6 stacks with ratio 0.1 at 30 health deals 3 magic
            // damage.
            float drain = drainRatio(stacks);
            if (drain > 0.0F) {
                // 清除无敌帧，确保本次扣血生效
                player.invulnerableTime = 0;
                // The magic() source has no causing entity, so onSelfVoid does not match this hit;
                // the frames are cleared right above instead.
                player.hurt(player.damageSources().magic(), player.getHealth() * drain);
            }
        }

        // ===== 狂躁：按本次伤害比例对自身造成魔法伤害 =====
        if (player.hasEffect(IEEffect.Frenzy)) {
            // The player is both target and source here, which is the case onSelfVoid matches to
            // clear frames.
            FastMakeEntityUtil.FastHurt(player, player,
                    amount * NightmareDreamConfig.FRENZY_VOID_RATIO.get().floatValue(),
                    DamageTypes.MAGIC);
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        Madness.amplifyKnockback(event);
    }

    /**
     * 狂躁自伤：实体对自身造成的魔法伤害在狂躁状态下清除无敌帧，使其不被无敌帧阻挡。
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onSelfVoid(LivingIncomingDamageEvent event) {
        // HIGH priority makes this run before normal-priority handlers of the same event, such as
        // onLivingHurt.
        if (event.getEntity().level().isClientSide()) return;
        if (event.getAmount() <= 0.0F) return;
        if (event.getSource().getEntity() == event.getEntity()
                && event.getSource().is(DamageTypes.MAGIC)
                && event.getEntity().hasEffect(IEEffect.Frenzy)) {
            event.getEntity().invulnerableTime = 0;
        }
    }

    /**
     * Checked from the top down, so any count above eight uses the eight-stack value, and counts
     * below four, including negative ones, give 0.
     */
    public static float drainRatio(int stacks) {
        if (stacks >= 8) return NightmareDreamConfig.WHISPER_DRAIN_8.get().floatValue();
        if (stacks == 7) return NightmareDreamConfig.WHISPER_DRAIN_7.get().floatValue();
        if (stacks == 6) return NightmareDreamConfig.WHISPER_DRAIN_6.get().floatValue();
        if (stacks == 5) return NightmareDreamConfig.WHISPER_DRAIN_5.get().floatValue();
        if (stacks == 4) return NightmareDreamConfig.WHISPER_DRAIN_4.get().floatValue();
        return 0.0F;
    }
}
