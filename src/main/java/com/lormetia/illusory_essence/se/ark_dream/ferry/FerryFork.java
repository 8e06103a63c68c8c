/*
 * Ferry-form stance effect for a SlashBlade. Air-oriented combo steps feed the blade's ark_ferry
 * energy through ArkDream.addEnergy. Each server-side update writes the Ferry health and attack
 * modifiers from config and forces the Ruin modifiers to 0. RuinFork does the mirror image, so
 * whichever Fork last updated decides which modifier pair holds a non-zero amount. The energy
 * gathered here is what FerryPhase later spends.
 */
package com.lormetia.illusory_essence.se.ark_dream.ferry;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Ark Ferry (渡舟)：能量攒取 + 属性应用。
 *
 * <h3>1. 能量攒取</h3>
 * <ul>
 *   <li>{@link #handleComboUpdate}：下一段连击为 {@code RAPID_SLASH} / {@code AERIAL_RAVE_B3} /
 *       {@code AERIAL_RAVE_B4} / {@code AERIAL_CLEAVE} 时，调用 {@link ArkDream#addEnergy} 为
 *       {@code ark_ferry} 攒能量。</li>
 * </ul>
 *
 * <h3>2. 属性应用</h3>
 * <p>{@link #handleUpdate} 负责：
 * <ul>
 *   <li>仅服务端生效。</li>
 *   <li>施加渡舟血量/攻击加成（数值取自配置）。</li>
 *   <li>将孤噬血量/攻击修改值置 0。</li>
 * </ul>
 */
public class FerryFork extends AbstractSpecialEffect
{
    public FerryFork() {
        super(0);
    }

    /**
     * 下一段连击为空刀 / 空 B3 / 空 B4 / AERIAL_CLEAVE 时为渡舟攒能量。
     */
    public void handleComboUpdate(SlashBladeEvent.NextComboEvent event, LivingEntity user) {
        // When isEffective from AbstractSpecialEffect fails, no energy is added, whatever the
        // combo.
        if (!isEffective(user)) return;
        ResourceLocation next = event.getNextCombo();
        // ResourceLocation ids are compared with equals, and only these four next-combo ids gain
        // energy. Ground A/B combos feed nothing here, because RuinFork counts those.
        boolean shouldGain = next.equals(ComboStateRegistry.RAPID_SLASH.getId())
                || next.equals(ComboStateRegistry.AERIAL_RAVE_B3.getId())
                || next.equals(ComboStateRegistry.AERIAL_RAVE_B4.getId())
                || next.equals(ComboStateRegistry.AERIAL_CLEAVE.getId());
        if (!shouldGain) return;
        ArkDream.addEnergy(user.getMainHandItem(), "ark_ferry");
    }

    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity user) {
        // Modifiers are written only on the server; the client returns before any attribute is
        // touched.
        if (event.getLevel().isClientSide()) return;
        if (!isEffective(user)) return;

        // 施加渡舟血量 / 攻击加成
        double ferryHealthPct = ArkDreamConfig.FERRY_HEALTH.get();
        double ferryAttackPct = ArkDreamConfig.FERRY_ATTACK.get();
        // ADD_MULTIPLIED_TOTAL multiplies the final attribute by one plus the amount, so a config
        // value of 0.5 turns 20 max health into 30.
        ArkDream.setModifier(user, Attributes.MAX_HEALTH, ArkDream.FERRY_HEALTH,
            "ark_ferry_health", ferryHealthPct, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        ArkDream.setModifier(user, Attributes.ATTACK_DAMAGE, ArkDream.FERRY_ATTACK,
            "ark_ferry_attack", ferryAttackPct, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        // 渡舟 SE 在身且孤噬 SE 不应同时生效，主动清理孤噬 modifier 残留
        ArkDream.setModifier(user, Attributes.MAX_HEALTH, ArkDream.RUIN_HEALTH,
            "ark_ruin_health", 0.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        ArkDream.setModifier(user, Attributes.ATTACK_DAMAGE, ArkDream.RUIN_ATTACK,
            "ark_ruin_attack", 0.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    @Override
    public Component getDescription() {
        // Takes the inherited description as a plain string and rebuilds it as a PURPLE_MYSTIC
        // flow-reverse gradient, so any styling on the parent component is replaced.
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
