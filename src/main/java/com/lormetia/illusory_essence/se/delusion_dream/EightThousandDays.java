/*
 * Turns one hit into a burst against every nearby DelusionMark-bearing non-ally, once the count of
 * such targets reaches a configured threshold. Each of those targets takes magic damage scaled by
 * its own active-effect count and the attacker's attack damage. Each also gets one random debuff
 * from a fixed list and a zero-damage aura ring in the blade's colour. A per-attacker game-tick
 * stamp limits the burst to one per tick, and a static flag stops the method's own damage from
 * re-entering it.
 */
package com.lormetia.illusory_essence.se.delusion_dream;

import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class EightThousandDays extends AbstractSpecialEffect {
    /**
     * The attacker's persistent-data key for the game tick of the last attempt.
     */
    private static final String KEY_LAST_PROC_TICK = "eight_thousand_days_last_proc";
    /**
     * Seven candidate effects, picked uniformly per target.
     */
    private static final List<Holder<MobEffect>> EXTRA_EFFECTS = List.of(MobEffects.DARKNESS, MobEffects.POISON, MobEffects.WITHER, MobEffects.BLINDNESS, LReffect.Offset, LReffect.Trauma, LReffect.UnHeal);
    /**
     * A static flag, shared by all instances. It is true only while the burst loop runs.
     */
    private static boolean processing = false;

    public EightThousandDays() {
        super(30);
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (processing || !this.isEffective(attacker)) {
            return;
        }
        long gameTime = attacker.level().getGameTime();
        if (attacker.getPersistentData().getLong(KEY_LAST_PROC_TICK) == gameTime) {
            return;
        }
        // The stamp is written before the target count is checked, so a tick whose search fails
        // still uses up that tick.
        attacker.getPersistentData().putLong(KEY_LAST_PROC_TICK, gameTime);

        AABB area = attacker.getBoundingBox().inflate(DelusionDreamConfig.EIGHT_THOUSAND_SEARCH_RADIUS.get());
        // The entity that was just hit is included only if it also carries DelusionMark and lies
        // in the box.
        List<LivingEntity> marked = attacker.level().getEntitiesOfClass(LivingEntity.class, area, e -> e.isAlive() && e.hasEffect(IEEffect.DelusionMark) && !TargetFilter.isAlly(attacker, e));
        if (marked.size() < DelusionDreamConfig.EIGHT_THOUSAND_MARKED_REQUIRED.get()) {
            return;
        }

        // An attacker without an ATTACK_DAMAGE attribute deals 0 damage but still applies effects
        // and rings.
        double attack = attacker.getAttribute(Attributes.ATTACK_DAMAGE) != null ? attacker.getAttributeValue(Attributes.ATTACK_DAMAGE) : 0.0;
        processing = true;
        try {
            int color = SlashBladeUtil.getColorCode(attacker.getMainHandItem());
            for (LivingEntity target : marked) {
                int effectCount = target.getActiveEffects().size();
                // For example, attack 10, 4 active effects and ratio 0.5 give 10 × (4 × 0.5) = 20.
                // A target with no effects takes 0.
                float damage = (float) (attack * (effectCount * DelusionDreamConfig.EIGHT_THOUSAND_DAMAGE_RATIO.get()));
                // When the triggering hit is already magic, the bonus damage is skipped but
                // debuffs and rings still apply. Because the bonus itself is magic, this also
                // keeps it from fuelling further bursts.
                if (!event.getSource().is(DamageTypes.MAGIC)) {
                    FastMakeEntityUtil.FastHurt(target, attacker, damage, DamageTypes.MAGIC);
                }
                Holder<MobEffect> effect = EXTRA_EFFECTS.get(attacker.getRandom().nextInt(EXTRA_EFFECTS.size()));
                // The amplifier value 1 and the configured duration are passed to FastEffect.
                FastMakeEntityUtil.FastEffect(target, effect, 1, DelusionDreamConfig.EIGHT_THOUSAND_EFFECT_DURATION.get());
                AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), attacker.level());
                ring.setPos(target.getX(), target.getY() + 1.0, target.getZ());
                ring.setOwner(attacker);
                ring.setColor(color);
                ring.setMaxScale(0.15F);
                // The ring is placed one block above the target's feet with zero damage, so it
                // only adds a visual marker.
                ring.setRingDamage(0.0);
                attacker.level().addFreshEntity(ring);
            }
        } finally {
            processing = false;
        }
    }

    /**
     * Answers true on every call.
     */
    public Boolean offHandEffective() {
        return true;
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
