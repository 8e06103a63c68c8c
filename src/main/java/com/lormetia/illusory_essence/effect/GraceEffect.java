/*
 * A beneficial effect that multiplies LRAttribute.HEALTH_BONUS and lowers damage taken. On the
 * server it heals a fraction of max health every configured interval and keeps Regeneration IV
 * going while health is above a configured fraction. All tick logic is skipped while Calamity is
 * present, so holding both effects disables both tick routines. A static incoming-damage listener
 * lets a player holding an Ark blade spend the proud souls stored on it to cancel damage.
 */
package com.lormetia.illusory_essence.effect;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.illusory_essence.util.ConfigSafe;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber
public class GraceEffect extends MobEffect {
    private static final ResourceLocation HEAL_ID = Illusory_essence.prefix("ark_grace_heal_bonus");
    private static final ResourceLocation TAKEN_ID = Illusory_essence.prefix("ark_grace_damage_taken");

    public GraceEffect() {
        super(MobEffectCategory.BENEFICIAL, 11559167);
        addAttributeModifier(LRAttribute.HEALTH_BONUS, HEAL_ID, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, amp -> ConfigSafe.get(ArkDreamConfig.GRACE_HEAL_BONUS));
        // The negation turns a positive configured reduction into a negative additive change to
        // damage taken.
        addAttributeModifier(LRAttribute.INDEPENDENT_DAMAGE_TO_ME_BONUS, TAKEN_ID, AttributeModifier.Operation.ADD_VALUE, amp -> -ConfigSafe.get(ArkDreamConfig.GRACE_REDUCTION));
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity living, int amplifier) {
        if (living.level().isClientSide() || living.hasEffect(IEEffect.Calamity)) return true;
        // The heal interval must be positive, because a modulo by zero throws.
        int interval = ConfigSafe.get(ArkDreamConfig.GRACE_HEAL_INTERVAL);
        if (living.tickCount % interval == 0) {
            // For example, 40 max health with a ratio of 0.05 heals 2 each interval.
            living.heal(living.getMaxHealth() * ConfigSafe.get(ArkDreamConfig.GRACE_HEAL_RATIO).floatValue());
        }
        MobEffectInstance regen = living.getEffect(MobEffects.REGENERATION);
        // A Regeneration already at amplifier 3 or higher is left untouched, so a stronger
        // existing source is never replaced.
        if (living.getHealth() / living.getMaxHealth() > ConfigSafe.get(ArkDreamConfig.GRACE_HIGH_HP)
                && (regen == null || regen.getAmplifier() < 3)) {
            // Regeneration IV for 40 ticks while health stays above the threshold, given again once
            // it has run out: renewed every tick, it would never count down to its healing ticks.
            living.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 40, 3, true, false));
        }
        return true;
    }

    @SubscribeEvent
    public static void onHurt(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        // Only server-side, positive damage to a holder of Grace is considered.
        if (entity.level().isClientSide() || event.getAmount() <= 0 || !entity.hasEffect(IEEffect.Grace)) return;
        // Entities that are not players take the full damage, because absorption is only for
        // players.
        if (entity instanceof Player player) {
            if (!ArkDream.isArk(player.getMainHandItem())) return;
            ISlashBladeState state = SlashBladeUtil.getState(player.getMainHandItem());
            if (state == null) return;
            // Proud souls on the held blade are spent to absorb incoming damage
            int per = ConfigSafe.get(ArkDreamConfig.GRACE_SOUL_PER_DAMAGE);
            int soul = state.getProudSoulCount();
            // For example, 35 souls with 10 per damage gives an absorb of 3. A hit of 5 is cut to
            // 2 and leaves 5 souls. The per-damage cost must be positive, or the division throws.
            int absorb = soul / per;
            if (absorb <= 0) return;
            // The absorbed amount is capped at the hit, so a 2.5 hit with an absorb of 3 is fully
            // cancelled and costs (int)(2.5 × 10) = 25 souls.
            float taken = Math.min(event.getAmount(), absorb);
            event.setAmount(event.getAmount() - taken);
            state.setProudSoulCount(soul - (int) (taken * per));
        }
    }
}
