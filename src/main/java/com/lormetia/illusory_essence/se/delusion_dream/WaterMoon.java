/*
 * Adds one extra random debuff to a hit entity that already has any harmful effect, with a
 * configured chance. The new debuff uses the value 1 and a configured duration.
 */
package com.lormetia.illusory_essence.se.delusion_dream;

import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class WaterMoon extends AbstractSpecialEffect {
    /**
     * Thirteen candidates, picked uniformly, so the same effect can be rolled again on later hits.
     */
    private static final List<Holder<MobEffect>> NEGATIVE_EFFECTS = List.of(MobEffects.POISON, MobEffects.MOVEMENT_SLOWDOWN, MobEffects.WEAKNESS, MobEffects.WITHER, MobEffects.BLINDNESS, MobEffects.HUNGER, MobEffects.DIG_SLOWDOWN, MobEffects.CONFUSION, MobEffects.UNLUCK, MobEffects.LEVITATION, LReffect.Offset, LReffect.Trauma, LReffect.UnHeal);

    public WaterMoon() {
        super(15);
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (this.isEffective(attacker)) {
            LivingEntity target = event.getEntity();
            // Checks the effect category, so any harmful effect qualifies, including one not in
            // NEGATIVE_EFFECTS.
            boolean hasNegative = target.getActiveEffects().stream().anyMatch((instance) -> instance.getEffect().value().getCategory() == MobEffectCategory.HARMFUL);
            // A proc needs both an existing harmful effect and a roll of nextFloat at or below
            // WATER_MOON_PROC_CHANCE.
            if (hasNegative && !(attacker.getRandom().nextFloat() > DelusionDreamConfig.WATER_MOON_PROC_CHANCE.get().floatValue())) {
                Holder<MobEffect> effect = NEGATIVE_EFFECTS.get(attacker.getRandom().nextInt(NEGATIVE_EFFECTS.size()));
                FastMakeEntityUtil.FastEffect(target, effect, 1, DelusionDreamConfig.WATER_MOON_DURATION.get());
                return;
            }
        }
    }

    /**
     * Returns true on every call.
     */
    public Boolean offHandEffective() {
        return true;
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
