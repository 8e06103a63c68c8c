/*
 * Applies or escalates DelusionMark on the hit entity with a configured chance. An unmarked target
 * receives level 1. A marked target receives its current amplifier plus 2, capped at
 * VIRTUAL_REALM_MAX_LEVEL, for a configured duration.
 */
package com.lormetia.illusory_essence.se.delusion_dream;

import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class VirtualRealm extends AbstractSpecialEffect {
    public VirtualRealm() {
        super(1);
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (this.isEffective(attacker)) {
            // nextFloat lies in [0, 1). A roll above the configured chance aborts, so a chance of
            // 0.3 proceeds on about 30% of hits, and a chance of 1.0 always proceeds.
            if (attacker.getRandom().nextFloat() > DelusionDreamConfig.VIRTUAL_REALM_PROC_CHANCE.get().floatValue()) {
                return;
            }
            LivingEntity target = event.getEntity();
            int level = 1;
            if (target.hasEffect(IEEffect.DelusionMark)) {
                // For example, an existing amplifier of 2 gives level 4, or the maximum if that is
                // lower.
                level = Math.min(target.getEffect(IEEffect.DelusionMark).getAmplifier() + 2, DelusionDreamConfig.VIRTUAL_REALM_MAX_LEVEL.get());
            }

            FastMakeEntityUtil.FastEffect(target, IEEffect.DelusionMark, level, DelusionDreamConfig.VIRTUAL_REALM_DURATION.get());
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
