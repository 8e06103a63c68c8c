/*
 * Ruin-form counterpart of FerryFork. Ground A and B combo steps feed the blade's ark_ruin energy.
 * Each server-side update writes the Ruin health and attack modifiers from config and zeroes the
 * Ferry pair. Because the two Forks write the same four modifier ids in opposite ways, only the
 * form that is currently updating keeps a non-zero bonus. RuinPhase spends the energy gathered
 * here.
 */
package com.lormetia.illusory_essence.se.ark_dream.ruin;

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
 * Ark Ruin (孤噬)：能量攒取 + 属性应用，与 {@link com.lormetia.illusory_essence.se.ark_dream.ferry.FerryFork
 * 渡舟} 对称。
 *
 * <h3>1. 能量攒取</h3>
 * <ul>
 *   <li>下一段连击为普通 A/B 各段（{@code COMBO_A1-A5 / A4_EX / B1-B7}）时，
 *       调用 {@link ArkDream#addEnergy} 为 {@code ark_ruin} 攒能量。</li>
 * </ul>
 *
 * <h3>2. 属性应用</h3>
 * <p>{@link #handleUpdate}：
 * <ul>
 *   <li>仅服务端、isEffective 通过才生效。</li>
 *   <li>施加孤噬血量/攻击加成，同时将渡舟血量/攻击修改值置 0。</li>
 * </ul>
 */
public class RuinFork extends AbstractSpecialEffect
{
    public RuinFork() {
        super(0);
    }

    public void handleComboUpdate(SlashBladeEvent.NextComboEvent event, LivingEntity user) {
        // No energy is gained while isEffective fails for the user.
        if (!isEffective(user)) return;
        ResourceLocation next = event.getNextCombo();
        // Only the next combo id matters. Moving into COMBO_B3 adds energy, while AERIAL_CLEAVE
        // does not, because FerryFork counts that id instead.
        if (isRuinCombo(next)) {
            ArkDream.addEnergy(user.getMainHandItem(), "ark_ruin");
        }
    }

    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity user) {
        // Attribute writes happen only on the server.
        if (event.getLevel().isClientSide()) return;
        if (!isEffective(user)) return;

        // 孤噬 SE 确认：施加孤噬血量 / 攻击
        double ruinHealthPct = ArkDreamConfig.RUIN_HEALTH.get();
        double ruinAttackPct = ArkDreamConfig.RUIN_ATTACK.get();
        // With ADD_MULTIPLIED_TOTAL, an amount of 0.25 multiplies the final value by 1.25, e.g. 8
        // attack damage becomes 10.
        ArkDream.setModifier(user, Attributes.MAX_HEALTH, ArkDream.RUIN_HEALTH,
            "ark_ruin_health", ruinHealthPct, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        ArkDream.setModifier(user, Attributes.ATTACK_DAMAGE, ArkDream.RUIN_ATTACK,
            "ark_ruin_attack", ruinAttackPct, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        // 孤噬 SE 在身、渡舟不应生效，主动清理渡舟 modifier 残留
        ArkDream.setModifier(user, Attributes.MAX_HEALTH, ArkDream.FERRY_HEALTH,
            "ark_ferry_health", 0.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        ArkDream.setModifier(user, Attributes.ATTACK_DAMAGE, ArkDream.FERRY_ATTACK,
            "ark_ferry_attack", 0.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    }

    /** 孤噬段 ID（普通 A1-A5、A4_EX + B1-B7）。用 equals 比对，避免 == 实例不一致。 */
    private static boolean isRuinCombo(ResourceLocation id) {
        // Thirteen ids are checked in order, and the first match ends the chain. Any other id
        // returns false, including the four aerial and rapid-slash ids that FerryFork counts.
        return id.equals(ComboStateRegistry.COMBO_A1.getId())
            || id.equals(ComboStateRegistry.COMBO_A2.getId())
            || id.equals(ComboStateRegistry.COMBO_A3.getId())
            || id.equals(ComboStateRegistry.COMBO_A4.getId())
            || id.equals(ComboStateRegistry.COMBO_A4_EX.getId())
            || id.equals(ComboStateRegistry.COMBO_A5.getId())
            || id.equals(ComboStateRegistry.COMBO_B1.getId())
            || id.equals(ComboStateRegistry.COMBO_B2.getId())
            || id.equals(ComboStateRegistry.COMBO_B3.getId())
            || id.equals(ComboStateRegistry.COMBO_B4.getId())
            || id.equals(ComboStateRegistry.COMBO_B5.getId())
            || id.equals(ComboStateRegistry.COMBO_B6.getId())
            || id.equals(ComboStateRegistry.COMBO_B7.getId());
    }

    @Override
    public Component getDescription() {
        // Same gradient styling as the other ark effects.
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
