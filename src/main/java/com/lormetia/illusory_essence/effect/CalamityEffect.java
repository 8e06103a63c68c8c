/*
 * A beneficial effect that adds configured bonuses to independent and final damage, and on the
 * server drains its holder's current health every configured interval. All tick logic is skipped
 * while Grace is also present. Below a low-health fraction it plays a heartbeat and adds darkness
 * and nausea once a second. In that state it also sets a critical damage modifier through
 * ArkDream.setModifier, scaled by missing health; above the threshold the same modifier is set to
 * zero. A static incoming-damage listener strengthens melee hits from players who have Calamity
 * and adds a separate magic hit sized by the attacker's attack damage.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.entity.TrueDamageUtil;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber
public class CalamityEffect extends MobEffect {
    /**
     * These fixed ids let the attribute system find and remove the modifiers when the effect ends.
     */
    private static final ResourceLocation DAMAGE_ID = Illusory_essence.prefix("ark_calamity_all_damage");
    private static final ResourceLocation FINAL_ID = Illusory_essence.prefix("ark_calamity_final_damage");

    public CalamityEffect() {
        super(MobEffectCategory.BENEFICIAL, 16724016);
        // The amplifier is ignored, so every level gives the same configured amount.
        addAttributeModifier(LRAttribute.INDEPENDENT_DAMAGE_BONUS, DAMAGE_ID, AttributeModifier.Operation.ADD_VALUE, amp -> ConfigSafe.get(ArkDreamConfig.CALAMITY_ALL_DAMAGE));
        addAttributeModifier(LRAttribute.FINAL_DAMAGE_BONUS, FINAL_ID, AttributeModifier.Operation.ADD_VALUE, amp -> ConfigSafe.get(ArkDreamConfig.CALAMITY_FINAL));
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Returning true runs applyEffectTick every tick; the checks inside gate the work on
        // tickCount rather than on remaining duration.
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        // Returning true keeps the effect active. The client side and holders of Grace skip
        // everything below, so the crit modifier is not updated on those ticks.
        if (living.level().isClientSide() || living.hasEffect(IEEffect.Grace)) return true;
        // The interval must be positive, because a modulo by zero throws ArithmeticException.
        int interval = ConfigSafe.get(ArkDreamConfig.CALAMITY_SELF_INTERVAL);
        if (living.tickCount % interval == 0) {
            // Clearing invulnerableTime lets the self-damage land even inside the hurt-immunity
            // window left by an earlier hit.
            living.invulnerableTime = 0;
            // The drain is a fraction of current health, so it shrinks as health falls: 20 health
            // with a ratio of 0.1 loses 2, and the next drain takes 1.8.
            TrueDamageUtil.applyDamageWithAnimation(
                    living,
                    living,
                    living.getHealth() * ConfigSafe.get(ArkDreamConfig.CALAMITY_SELF_RATIO).floatValue(),
                    DamageTypes.MAGIC
            );
        }

        // This compares a fraction of health: 6 of 20 health is 0.3, so a threshold of 0.35 enters
        // the low-health branch.
        if (living.getHealth() / living.getMaxHealth() < ConfigSafe.get(ArkDreamConfig.CALAMITY_LOW_HP)) {
            if (living.tickCount % 20 == 0) {
                living.playSound(SoundEvents.WARDEN_HEARTBEAT, 1.0f, 1.0f);
                // The 40-tick effects are renewed every 20 ticks, so they stay continuous while
                // health stays low; they are marked ambient and show no particles.
                living.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 40, 0, true, false));
                living.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 40, 1, true, false));
            }
            // The missing value is multiplied by 100 before the per-unit rate: if missing returns
            // 0.4 and the rate is 0.01, the modifier is 0.4.
            ArkDream.setModifier(
                    living,
                    LRAttribute.getCriticalDamage(),
                    ArkDream.CALAMITY_CRIT,
                    "ark_calamity_crit",
                    ArkDream.missing(living) * 100.0 * ConfigSafe.get(ArkDreamConfig.CALAMITY_CRIT_PER_MISSING),
                    AttributeModifier.Operation.ADD_VALUE
            );
        } else {
            // Writing 0.0 here, rather than leaving the modifier alone, cancels the crit bonus
            // once health climbs back above the threshold.
            ArkDream.setModifier(
                    living,
                    LRAttribute.getCriticalDamage(),
                    ArkDream.CALAMITY_CRIT,
                    "ark_calamity_crit",
                    0.0,
                    AttributeModifier.Operation.ADD_VALUE
            );
        }
        return true;
    }

    @SubscribeEvent
    public static void onHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide() || event.getAmount() <= 0) return;
        // The source must be a player other than the victim, so self-inflicted damage never
        // triggers the bonus.
        if (!(event.getSource().getEntity() instanceof Player attacker) || attacker == event.getEntity()) return;
        if (!attacker.hasEffect(IEEffect.Calamity)) return;
        // Only PLAYER_ATTACK damage counts. The MAGIC hit below raises its own incoming-damage
        // event, and this check stops it from re-entering.
        if (!event.getSource().is(DamageTypes.PLAYER_ATTACK)) return;

        float missing = ArkDream.missing(attacker);
        if (attacker.getHealth() / attacker.getMaxHealth() < ConfigSafe.get(ArkDreamConfig.CALAMITY_LOW_HP)) {
            // For example, with missing at 0.5 and a rate of 0.01, the factor is 1 + 0.5 × 100 ×
            // 0.01 = 1.5, so a 10-damage hit becomes 15.
            event.setAmount(event.getAmount() * (1.0f + missing * 100.0f * ConfigSafe.get(ArkDreamConfig.CALAMITY_MELEE_PER_MISSING).floatValue()));
        }
        // This extra magic hit applies at any health level, sized as the attacker's attack damage
        // attribute times the configured ratio.
        FastMakeEntityUtil.FastHurt(
                event.getEntity(),
                attacker,
                (float) (attacker.getAttributeValue(Attributes.ATTACK_DAMAGE) * ConfigSafe.get(ArkDreamConfig.CALAMITY_MELEE_MAGIC)),
                DamageTypes.MAGIC
        );
    }
}
