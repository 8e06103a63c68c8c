/*
 * Adds bonus damage with a rising pity chance while the attacker has the DawnLight effect. On each
 * qualifying hit against another entity, the roll chance grows with the stack's stored failure
 * count. A success resets that count and deals a ratio of the hit again as SUPER_SHINE damage. A
 * static flag blocks re-entry while that bonus damage is applied.
 */
package com.lormetia.illusory_essence.se.clear_dream;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.entity.TrueDamageUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class Judgement extends AbstractSpecialEffect {
    /**
     * Upper bound passed to every write of the failure counter.
     */
    private static final int FAIL_CAP = 1000;
    /**
     * A static flag, shared by every instance and attacker on this JVM. It is raised only around
     * the bonus-damage call.
     */
    private static boolean processing = false;

    public Judgement() {
        super(12);
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        // Ignores the bonus's own damage, non-positive hits and self-damage.
        if (!processing && this.isEffective(attacker) && !(event.getAmount() <= 0.0F) && event.getEntity() != attacker) {
            if (!attacker.hasEffect(IEEffect.DawnLight)) {
                return;
            } else {
                ItemStack stack = attacker.getMainHandItem();
                int fail = RelicStackNbt.getInt(stack, "clear_judgement_fail");
                // Linear pity, for example base 0.1 + 3 fails × step 0.05 = 0.25, then capped at
                // JUDGEMENT_MAX_CHANCE.
                double chance = Math.min(ClearDreamConfig.JUDGEMENT_MAX_CHANCE.get(), ClearDreamConfig.JUDGEMENT_BASE_CHANCE.get() + fail * ClearDreamConfig.JUDGEMENT_CHANCE_STEP.get());
                if (attacker.getRandom().nextDouble() < chance) {
                    RelicStackNbt.setInt(stack, "clear_judgement_fail", 0, FAIL_CAP);
                    float extra = (float) (event.getAmount() * ClearDreamConfig.JUDGEMENT_RATIO.get());
                    if (extra > 0.0F) {
                        // The bonus damage can fire another incoming-damage event. The flag makes
                        // that nested call exit at the first check, and finally clears it even if
                        // the damage throws.
                        processing = true;

                        try {
                            TrueDamageUtil.applyDamageWithAnimation(event.getEntity(), attacker, extra, LRDamageTypes.SUPER_SHINE);
                        } finally {
                            processing = false;
                        }
                    }
                } else {
                    // A miss raises the next roll's chance by one step.
                    RelicStackNbt.setInt(stack, "clear_judgement_fail", fail + 1, FAIL_CAP);
                }

            }
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.ELEMENT_HOLY, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
