/*
 * Grants combat bonuses while the holder has the IrisFeather status, each keyed on the player's
 * lifetime death statistic. More deaths raise the chance to ignore incoming damage. Fewer deaths
 * than separate configured thresholds unlock an extra wind slash on each swing, a damage
 * multiplier and added true damage on hit. Every handler reads the death count afresh from
 * ServerPlayer stats, so holders that are not server players get none of these. The thresholds are
 * independent, so any combination of the bonuses can be active at once.
 */
package com.lormetia.illusory_essence.se.samsara_dream;

import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.WindSlashEffectEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.legendreliclib.lib.util.entity.TrueDamageUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/** 【幻梦·云散】{@link IEEffect#IrisFeather Iris} 状态下按玩家死亡数决定闪避、风刃、增伤与真伤。 */
public class DustReturn extends AbstractSpecialEffect {

    public DustReturn() { super(0); }

    /* ===== 受击：Iris 下按死亡数提升闪避几率 ===== */
    public void handleLivingHurtAttacker(LivingIncomingDamageEvent event, LivingEntity entity) {
        // Here entity is the one taking damage, and cancelling the incoming damage event is what
        // makes the dodge.
        if (!this.isEffective(entity) || !entity.hasEffect(IEEffect.IrisFeather) || event.getAmount() <= 0) return;
        if (!(entity instanceof ServerPlayer player)) return;

        int deaths = player.getStats().getValue(Stats.CUSTOM.get(Stats.DEATHS));
        // Integer division counts whole steps, so the deaths-per-step value must be nonzero.
        // Example: 7 deaths, 3 deaths per step and 0.05 per step give 2 steps and a 0.10 chance,
        // lowered to the cap if the cap is smaller. With zero steps the chance is 0, and nextFloat
        // never returns below 0, so no dodge happens.
        int steps = deaths / SamsaraDreamConfig.DODGE_DEATHS_PER.get();
        float chance = Math.min(SamsaraDreamConfig.DODGE_CAP.get().floatValue(),
                steps * SamsaraDreamConfig.DODGE_PER_STEP.get().floatValue());
        if (player.getRandom().nextFloat() < chance) {
            event.setCanceled(true);
        }
    }

    /* ===== 挥刀：Iris 下死亡数低于阈值时放出风刃 ===== */
    public void handleDoSlash(SlashBladeEvent.DoSlashEvent event, LivingEntity entity) {
        if (!this.isEffective(entity) || !entity.hasEffect(IEEffect.IrisFeather)) return;
        if (!(entity instanceof ServerPlayer player)) return;
        int deaths = player.getStats().getValue(Stats.CUSTOM.get(Stats.DEATHS));
        // Runs on every slash event, so the wind slash is added alongside the normal swing and
        // does not replace it.
        if (deaths < SamsaraDreamConfig.DUST_SLASH_DEATHS.get()) {
            spawnSlash(player);
        }
    }

    /* ===== 命中：Iris 下死亡数低于各自阈值时增伤 / 追加按最大生命计算的真伤 ===== */
    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (!this.isEffective(attacker) || !attacker.hasEffect(IEEffect.IrisFeather) || event.getAmount() <= 0) return;
        if (!(attacker instanceof ServerPlayer player)) return;
        int deaths = player.getStats().getValue(Stats.CUSTOM.get(Stats.DEATHS));
        if (deaths < SamsaraDreamConfig.DUST_ATTACK_DEATHS.get()) {
            // Example: a bonus of 0.5 turns a 10-point hit into 15.
            event.setAmount(event.getAmount() * (1.0f + SamsaraDreamConfig.DUST_ATTACK_BONUS.get().floatValue()));
        }
        if (deaths < SamsaraDreamConfig.DUST_TRUE_DEATHS.get()) {
            // The true damage is based on the attacking player's own maximum health, not the
            // target's. With 20 max health and a ratio of 0.1, each hit adds 2 true damage through
            // TrueDamageUtil, separately from the event amount.
            float base = player.getMaxHealth() * SamsaraDreamConfig.DUST_TRUE_RATIO.get().floatValue();
            TrueDamageUtil.applyDamageWithAnimation(event.getEntity(), player, base, DamageTypes.PLAYER_ATTACK);
        }
    }

    /** 沿玩家视线放出一道风刃，随机取一个翻滚角，存活 8 tick。 */
    private static void spawnSlash(ServerPlayer player) {
        if (player.level().isClientSide()) return;
        // Picks one of the six preset roll angles, so successive slashes tilt differently.
        float roll = ROLLS[player.getRandom().nextInt(ROLLS.length)];
        Vec3 look = player.getLookAngle();
        // 高度取眼高的 0.75 倍，并沿视线前移 0.3
        Vec3 src = player.position().add(0, player.getEyeHeight() * 0.75, 0).add(look.scale(0.3));
        WindSlashEffectEntity effect = new WindSlashEffectEntity(IEEntity.WindSlashEffect.get(), player.level());
        effect.setPos(src.x, src.y, src.z);
        effect.setOwner(player);
        effect.setShooter(player);
        effect.setYRot(player.getYRot());
        effect.setXRot(player.getXRot());
        effect.setRotationRoll(roll);
        effect.setColor(CYAN);
        // The configured ratio is passed as-is, without multiplying it by attack damage.
        effect.setDamage(SamsaraDreamConfig.DUST_SLASH_RATIO.get());
        effect.setMute(true);
        effect.setLifetime(8);
        player.level().addFreshEntity(effect);
    }

    private static final float[] ROLLS = {20f, 40f, 60f, -20f, -40f, -60f}; // 风刃可选的翻滚角，随机选定
    /**
     * Public colour shared with the cyan used by the other effects in this set.
     */
    public static final int CYAN = 0x3EC6C6;

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(),
                ColorPreset.BLUE_CYAN, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
