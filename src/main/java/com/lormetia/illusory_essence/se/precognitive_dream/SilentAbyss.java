/*
 * Adds frost to the precognitive-dream blade. Charging a slash art with enough stored "ice_me"
 * spawns a sword rain and keeps one random sword from it. Each summoned-sword hit on a
 * non-friendly living target applies or deepens the Hoarfrost effect. This class only reads the
 * ice count and never spends it.
 */
package com.lormetia.illusory_essence.se.precognitive_dream;

import com.lormetia.illusory_essence.config.PrecognitiveDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.compat.slashblade.SwordRainGenerator;
import com.lormetia.legendreliclib.lib.compat.slashblade.entity.swordrain.BaseSwordRainEntity;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import java.util.List;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class SilentAbyss extends AbstractSpecialEffect {

    public SilentAbyss() {
        super(20);
    }

    public void handleSaCharge(SlashBladeEvent.ChargeActionEvent event, LivingEntity attacker) {
        if (!isEffective(attacker)) return;

        ItemStack stack = attacker.getMainHandItem();
        int count = RelicStackNbt.getInt(stack, "ice_me");

        // The threshold here is a fixed 4, not the configured minimum that IceMaker uses.
        if (count >= 4) {
            RandomSource random = attacker.getRandom();
            List<BaseSwordRainEntity> swords = SwordRainGenerator.generateFivePointSwordRain(
                    attacker, attacker.level(),PrecognitiveDreamConfig.SILENT_ABYSS_SWORD_RAIN_DAMAGE.get());
            // 随机保留其中一把，其余移除
            int index =0;
            // nextInt(1, 6) draws 1 to 5, and index counts from 1, so only the entity at that
            // position survives. A draw of 3 discards the first, second, fourth and fifth swords.
            // If the list holds fewer entries than the draw, every sword is discarded.
            int life = random.nextInt(1,6);
            for (BaseSwordRainEntity entity : swords) {
                index+=1;
                if (index!=life) {
                    entity.discard();
                }
            }
        }
    }
    public void handleSummonedSwordHit(SlashBladeEvent.SummonedSwordOnHitEntityEvent event, LivingEntity attacker) {
        if (!isEffective(attacker)) return;

        if (!(event.getTarget() instanceof LivingEntity target)) return;

        // 友好单位跳过
        if (FastMakeEntityUtil.isFriendly(attacker, target)) return;

        // 计算寒霜等级
        int level = 1;
        // Each hit raises the level from the current amplifier: amplifier 0 gives 2 and amplifier
        // 1 gives 3, while a configured maximum of 3 holds amplifier 2 or higher at 3. A target
        // without Hoarfrost starts at level 1, and the duration is set again from config on every
        // hit.
        if (target.hasEffect(IEEffect.Hoarfrost)) {
            level = Math.min(
                    target.getEffect(IEEffect.Hoarfrost).getAmplifier() + 2,
                    PrecognitiveDreamConfig.SILENT_ABYSS_HOARFROST_MAX_LEVEL.get()
            );
        }

        FastMakeEntityUtil.FastEffect(target, IEEffect.Hoarfrost, level, PrecognitiveDreamConfig.SILENT_ABYSS_HOARFROST_DURATION.get());
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper
                .createGradientText(super.getDescription().getString(),
                        ColorPreset.BLUE_ICE, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
