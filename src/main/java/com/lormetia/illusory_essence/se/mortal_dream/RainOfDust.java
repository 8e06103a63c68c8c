/*
 * Boosts the holder's mob-cutting damage by the ink marks stored on the blade. A full set of marks
 * is turned into the InkRain effect. Marks build only while the holder has MistyRainReturn or
 * InkDyedMountains and does not have InkRain.
 */
package com.lormetia.illusory_essence.se.mortal_dream;

import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class RainOfDust extends AbstractSpecialEffect {
    public static final String KEY_INK_MARK = "ink_mark";

    public RainOfDust() {
        super(30);
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.BlackAndWhite, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }

    /**
     * 效果说明(仅对 {@link LRDamageTypes#MOB_CUTTING} 伤害生效):
     * - 按当前 {@link #KEY_INK_MARK} 层数放大本次伤害, 每层加成由
     * {@link MortalDreamConfig#RAIN_DUST_BONUS_PER_MARK} 决定;
     * - 攻击者未拥有 {@link IEEffect#InkRain} 且拥有 {@link IEEffect#MistyRainReturn} 或
     * {@link IEEffect#InkDyedMountains} 时累积 1 层, 上限由 {@link MortalDreamConfig#RAIN_DUST_INK_MARK_MAX} 控制;
     * - 层数即将达到上限时清零并施加 InkRain, 持续 {@link MortalDreamConfig#RAIN_DUST_INK_RAIN_DURATION_SECONDS}。
     */
    @Override
    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        ItemStack stack = attacker.getMainHandItem();
        if (!isEffective(attacker)) {
            return;
        }
        if (!event.getSource().is(LRDamageTypes.MOB_CUTTING)) {
            return;
        }
        int maxMark = MortalDreamConfig.RAIN_DUST_INK_MARK_MAX.get();
        int marks = RelicStackNbt.getInt(stack, KEY_INK_MARK);
        // The bonus uses the marks held before this hit adds one. With 3 marks and 0.1 per mark,
        // the damage is multiplied by 1.3.
        event.setAmount(event.getAmount() * (1.0f + marks * MortalDreamConfig.RAIN_DUST_BONUS_PER_MARK.get() .floatValue()));

        // No mark is added while InkRain is active. After a reset the count therefore stays at
        // zero, and the damage factor at 1.0, for the whole InkRain duration.
        if (marks < maxMark && !attacker.hasEffect(IEEffect.InkRain)) {
            if (!attacker.hasEffect(IEEffect.MistyRainReturn) && !attacker.hasEffect(IEEffect.InkDyedMountains)) {
                return;
            }
            // The stored count never reaches the max. With a max of 5, the hit that finds 4 marks
            // resets the count to 0 and grants InkRain instead of storing 5.
            if (marks + 1 >= maxMark) {
                // 到顶时清零并给予 InkRain，本次只加伤害
                RelicStackNbt.setInt(stack, KEY_INK_MARK, 0, maxMark);
                FastMakeEntityUtil.FastEffect(attacker, IEEffect.InkRain, 1, MortalDreamConfig.RAIN_DUST_INK_RAIN_DURATION_SECONDS.get());
            } else {
                RelicStackNbt.setInt(stack, KEY_INK_MARK, marks + 1, maxMark);
            }
        }
    }
}
