/*
 * A special effect that ties the karma counter on the main-hand blade to three hooks. Hits on
 * others feed it, damage taken is multiplied by it, and each update rewrites a flat bonus from it.
 * Karma is read and written only through ArkDream and RelicStackNbt. The bonus uses
 * ArkDream.KARMA_DAMAGE, the same ID clearHoldModifiers removes.
 */
package com.lormetia.illusory_essence.se.ark_dream;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * 无量因果（挂于 ark_dream 刀上）。
 *
 * 累积：持有者处于 Calamity 或 Grace 状态时，对其他目标造成正伤害即 +KARMA_PER_HIT 因果。
 *
 * 加伤：独立加伤修改器 = KARMA_DAMAGE * karma。
 *
 * 惩罚：持有者因果非零时，所受伤害乘以 (1 + KARMA_TAKEN * karma)。
 */
public class MyriadKarma extends AbstractSpecialEffect {

    public MyriadKarma() {
        // Passes 0 to the base constructor.
        super(0);
    }

    // 对其他目标造成伤害时累积因果。
    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (!isEffective(attacker)) return;
        // Zero or negative damage adds no karma.
        if (event.getAmount() <= 0) return;
        // The hurt entity is compared to the attacker, so self-inflicted damage adds nothing.
        if (event.getEntity() == attacker) return;
        // 仅在 Calamity 或 Grace 状态下累积
        if (!attacker.hasEffect(IEEffect.Calamity) && !attacker.hasEffect(IEEffect.Grace)) return;
        // Karma goes onto whatever the attacker holds in the main hand at the moment of the hit.
        ArkDream.addKarma(attacker.getMainHandItem(), ArkDreamConfig.KARMA_PER_HIT.get());
    }

    // 持有者受伤加重：因果越高所受越多（KARMA_TAKEN * karma）。
    public void handleLivingHurtAttacker(LivingIncomingDamageEvent event, LivingEntity living) {
        if (!isEffective(living)) return;
        if (event.getAmount() <= 0) return;
        // Only the karma on the main-hand blade counts.
        int karma = RelicStackNbt.getInt(living.getMainHandItem(), ArkDream.KEY_KARMA);
        if (karma <= 0) return;
        // Example: karma 10 and KARMA_TAKEN 0.02 turn 5 damage into 5 × 1.2 = 6.
        event.setAmount(event.getAmount() * (1f + karma * ArkDreamConfig.KARMA_TAKEN.get().floatValue()));
    }

    // 每次更新：依 karma 维护 KARMA_DAMAGE 独立加伤修改器。
    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity holder) {
        // The modifier is maintained only on the server.
        if (event.getLevel().isClientSide()) return;
        if (!isEffective(holder)) return;
        ItemStack blade = holder.getMainHandItem();
        int karma = RelicStackNbt.getInt(blade, ArkDream.KEY_KARMA);
        // Example: karma 4 and KARMA_DAMAGE 0.5 give a flat +2.0. Karma 0 removes the modifier,
        // and an unchanged value skips the rebuild.
        ArkDream.setModifier(holder, LRAttribute.INDEPENDENT_DAMAGE_BONUS, ArkDream.KARMA_DAMAGE, "ark_karma_damage",
                karma * ArkDreamConfig.KARMA_DAMAGE.get(), AttributeModifier.Operation.ADD_VALUE);
    }


    @Override
    public Component getDescription() {
        // Takes the base description's text and recolors it with a reversed flowing purple
        // gradient.
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }

}
