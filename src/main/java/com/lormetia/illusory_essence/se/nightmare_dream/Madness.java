/*
 * Grants a frenzy while the holder's WhisperBound stacks meet the configured minimum. The frenzy
 * gives bonus attack and bonus health as multiplied-total attribute modifiers, puts slowness and
 * weakness on the holder, and strengthens knockback on entities it hits. The update handler checks
 * the state on each server update and adds or removes the two modifiers by fixed ids. The static
 * knockback hook starts from the entity being knocked back and checks the attacker's blade for
 * this effect directly.
 */
package com.lormetia.illusory_essence.se.nightmare_dream;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public class Madness extends AbstractSpecialEffect {
    /**
     * Fixed ids let set find and remove the same modifier on later updates instead of piling up
     * new ones.
     */
    private static final ResourceLocation ATTACK_ID = Illusory_essence.prefix("madness_attack");
    private static final ResourceLocation HEALTH_BOUNS_ID = Illusory_essence.prefix("madness_health_bouns");


    public Madness() {
        super(20);
    }

    @Override
    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity holder) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        // The frenzy is checked again on every update. It ends on the first update after the
        // stacks fall below the minimum or isEffective turns false.
        boolean active = isEffective(holder) && WhisperBound.getStacks(holder) >= NightmareDreamConfig.MADNESS_MIN.get();
        set(holder.getAttribute(Attributes.ATTACK_DAMAGE), ATTACK_ID, active ? NightmareDreamConfig.MADNESS_ATTACK.get() : 0.0);
        set(holder.getAttribute(LRAttribute.HEALTH_BONUS), HEALTH_BOUNS_ID, active ? NightmareDreamConfig.MADNESS_HEALTH_BOUNS.get() : 0.0);
        if (active) {
            // 狂乱期间自身附带缓慢与虚弱
            FastMakeEntityUtil.FastEffect(holder, MobEffects.MOVEMENT_SLOWDOWN, 1, 2);
            FastMakeEntityUtil.FastEffect(holder, MobEffects.WEAKNESS, 1, 2);

        }
    }

    /**
     * 把被击退事件的强度乘上配置的倍率, 仅攻击者拥有 {@link Madness} 特效且层数达到要求时生效。
     */
    public static void amplifyKnockback(LivingKnockBackEvent event) {
        // The event carries no damage source, so the knocked-back entity's last attacker is used,
        // and only while its hit lands this tick: a later knockback from anything else is left.
        LivingEntity attacker = event.getEntity().getLastHurtByMob();//获取最后攻击者
        if (attacker == null || event.getEntity().getLastHurtByMobTimestamp() != event.getEntity().tickCount) {
            return;
        }
        if (WhisperBound.getStacks(attacker) < NightmareDreamConfig.MADNESS_MIN.get()) {
            return;
        }
        // The attacker's main-hand item must have a blade state that carries Madness. An item with
        // no blade state gives an empty result and fails the check.
        if (!BladeStateAccess.of(attacker.getMainHandItem()).map(state -> state.hasSpecialEffect(IESe.Madness.getId())).orElse(false)) {
            return;
        }
        event.setStrength((float) (event.getStrength() * NightmareDreamConfig.MADNESS_KNOCKBACK.get().doubleValue()));
    }

    private static void set(AttributeInstance attribute, ResourceLocation id, double amount) {
        if (attribute == null) {
            return;
        }
        AttributeModifier existing = attribute.getModifier(id);
        // A zero or negative amount removes the modifier; this is how an inactive update switches
        // the bonus off.
        if (amount <= 0) {
            if (existing != null) {
                attribute.removeModifier(id);
            }
            return;
        }
        // An existing modifier is kept as it is. A changed config amount therefore takes effect
        // only after the modifier has been removed once.
        if (existing == null) {
            attribute.addTransientModifier(new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.RED_BLOOD, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
