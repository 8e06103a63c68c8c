/*
 * Spends WhisperBound stacks on a slash art for an area attack, and runs on the server only. Once
 * the holder's stacks reach the configured threshold, they are cleared. Every living non-ally
 * within range then takes physical damage, magic damage and wither. Afterwards the caster gets
 * blindness, nausea and slowness for the configured time.
 */
package com.lormetia.illusory_essence.se.nightmare_dream;

import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import java.util.List;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;

public class LostSanity extends AbstractSpecialEffect {
    public LostSanity() {
        super(40);
    }

    @Override
    public void handleSaPerform(SlashBladeEvent.PerformSlashArtEvent event, LivingEntity attacker) {
        if (!isEffective(attacker) || attacker.level().isClientSide()) {
            return;
        }
        int stacks = WhisperBound.getStacks(attacker);
        if (stacks < NightmareDreamConfig.SANITY_STACKS.get()) {
            return;
        }
        // Clearing first also removes WhisperBound's attack modifier. The attack value read below
        // therefore leaves out the stack bonus.
        WhisperBound.clear(attacker);

        double range = NightmareDreamConfig.SANITY_RANGE.get();
        double attack = attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float damage = (float) (attack * NightmareDreamConfig.SANITY_RATIO.get());

        // The inflated box only narrows the search. The distanceTo check in the filter then keeps
        // only targets within a round range of the caster.
        AABB box = attacker.getBoundingBox().inflate(range);
        List<LivingEntity> targets = attacker.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != attacker && e.isAlive() && attacker.distanceTo(e) <= range && !TargetFilter.isAlly(attacker, e));


        // 范围物理+魔法伤害，并附加凋零
        int wither = NightmareDreamConfig.SANITY_WITHER_SECONDS.get();
        for (LivingEntity target : targets) {
            FastMakeEntityUtil.FastHurt(target, attacker, damage, DamageTypes.PLAYER_ATTACK);
            // Magic damage is scaled from the physical figure. Attack 10, ratio 2 and magic ratio
            // 0.5 give 20 physical and then 10 magic damage to each target.
            FastMakeEntityUtil.FastHurt(target, attacker, damage * NightmareDreamConfig.SANITY_MAGIC_RATIO.get().floatValue(), DamageTypes.MAGIC);
            FastMakeEntityUtil.FastEffect(target, MobEffects.WITHER, NightmareDreamConfig.SANITY_WITHER_LEVEL.get(), wither);
        }

        // 施放者严重debuff
        int debuff = NightmareDreamConfig.SANITY_DEBUFF_SECONDS.get();
        FastMakeEntityUtil.FastEffect(attacker, MobEffects.BLINDNESS, 3, debuff);
        FastMakeEntityUtil.FastEffect(attacker, MobEffects.CONFUSION, 2, debuff);
        FastMakeEntityUtil.FastEffect(attacker, MobEffects.MOVEMENT_SLOWDOWN, 4, debuff);
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.RED_BLOOD, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
