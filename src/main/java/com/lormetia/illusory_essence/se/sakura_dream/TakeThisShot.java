/*
 * Grants a burst of buffs once the film count built by FilmLoaded reaches the configured maximum.
 * On a hurt event the wielder receives Radish, TheMoonLove and SuperArmor, all for one configured
 * duration. The film count is compared but not reset here, so the trigger stays armed while the
 * count remains full.
 */
package com.lormetia.illusory_essence.se.sakura_dream;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class TakeThisShot extends AbstractSpecialEffect {

    public TakeThisShot() {
        super(15);
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (!isEffective(attacker)) return;

        ItemStack stack = attacker.getMainHandItem();
        int filmNow = RelicStackNbt.getInt(stack, "sakura_film");
        // Only Radish gates reapplication. The three effects are granted again together only after
        // Radish has run out, even if the other two ended earlier.
        if (filmNow >= SakuraDreamConfig.FILM_MAX.get()) {
            //已有效果时不重复施加
            if (attacker.hasEffect(IEEffect.Radish)) {
                return;
            }
            int duration = SakuraDreamConfig.TAKE_SHOT_DURATION_SECONDS.get();
            FastMakeEntityUtil.FastEffect(attacker, IEEffect.Radish, 1, duration);
            FastMakeEntityUtil.FastEffect(attacker, LReffect.TheMoonLove, 1, duration);
            // Only SuperArmor takes its level from config; the other two effects are applied at
            // level 1.
            FastMakeEntityUtil.FastEffect(attacker, LReffect.SuperArmor, SakuraDreamConfig.TAKE_SHOT_ARMOR_LEVEL.get(), duration);
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper
                .createGradientText(super.getDescription().getString(),
                        ColorPreset.JAPANESE_SAKURA, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
