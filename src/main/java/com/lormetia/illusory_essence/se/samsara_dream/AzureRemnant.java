/*
 * Tracks feathers and two cooldowns in the tag of the main-hand blade. Entering a listed combo
 * makes handleComboUpdate add one cloud or silk feather to the stack, with the configured maximum
 * passed along. ThousandWinds.tryRelease later reads both counts, clears them and writes
 * KEY_COOLDOWN. handleUpdate drains that cooldown by one per blade update, and the static
 * player-tick handler drains samsara_domain_cooldown separately. The key constants are public so
 * the release side reads and writes the same tag entries.
 */
package com.lormetia.illusory_essence.se.samsara_dream;

import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 【幻梦·残势】羽毛累积。
 * 检测到指定连段时，对应累积一片云羽（{@code samsara_cloud_feather}）或丝羽（{@code samsara_silk_feather}），
 * 数量由 {@code RelicStackNbt} 按配置上限封顶；释放见 {@link ThousandWinds#tryRelease(LivingEntity)}。
 */
@EventBusSubscriber
public class AzureRemnant extends AbstractSpecialEffect {

    public AzureRemnant() {
        super(6);
    }

    public static final String KEY_CLOUD = "samsara_cloud_feather";
    public static final String KEY_SILK = "samsara_silk_feather";
    public static final String KEY_COOLDOWN = "samsara_feather_cooldown";

    /**
     * The two combo sets are checked independently, so one event adds at most one feather of each
     * kind, and a combo in neither set changes nothing. Example: with a cap of 6 and 6 cloud
     * feathers stored, entering combo_a3 hands RelicStackNbt the value 7 together with the cap 6,
     * which the helper uses to bound the stored count.
     */
    public void handleComboUpdate(SlashBladeEvent.NextComboEvent event, LivingEntity livingEntity) {
        if (!this.isEffective(livingEntity)) return;

        ResourceLocation nextComboID = event.getNextCombo();
        ItemStack stack = livingEntity.getMainHandItem();
        int cap = SamsaraDreamConfig.FEATHER_MAX.get();

        // 这些连段累积云羽
        if(nextComboID.equals(SlashBlade.prefix("combo_a3"))
                || nextComboID.equals(SlashBlade.prefix("combo_a5ex"))
                || nextComboID.equals(ComboStateRegistry.COMBO_C.getId())) {
            RelicStackNbt.setInt(stack, KEY_CLOUD, RelicStackNbt.getInt(stack, KEY_CLOUD) + 1, cap);
        }

        // 这些连段累积丝羽
        if(nextComboID.equals(ComboStateRegistry.AERIAL_RAVE_A2.getId())
                || nextComboID.equals(ComboStateRegistry.RAPID_SLASH.getId())
                || nextComboID.equals(ComboStateRegistry.UPPERSLASH.getId())
                || nextComboID.equals(ComboStateRegistry.RAPID_SLASH_QUICK.getId())) {
            RelicStackNbt.setInt(stack, KEY_SILK, RelicStackNbt.getInt(stack, KEY_SILK) + 1, cap);
        }
    }

    /**
     * 服务端每 tick 衰减主手刀上的 {@code samsara_domain_cooldown}（仅当刀带有本特效时）。
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        ItemStack stack = event.getEntity().getMainHandItem();
        int cooldown = RelicStackNbt.getRootInt(stack, "samsara_domain_cooldown");
        // A cooldown of zero or below is left untouched, so this handler never pushes it under
        // zero. The effect check looks only at the stack, not at isEffective, so the cooldown
        // drains whenever such a blade is held.
        if (cooldown <= 0 || !SlashBladeUtil.hasSpecialEffect(stack, IESe.AzureRemnant.getId())) return;
        NbtUtil.getOrCreateTag(stack).putInt("samsara_domain_cooldown", cooldown - 1);
    }

    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity livingEntity) {
        // 仅衰减羽毛释放冷却
        if (event.getLevel().isClientSide() || !this.isEffective(livingEntity)) return;
        ItemStack stack = livingEntity.getMainHandItem();
        // The count drops by one per call while positive, and the tag is not written once it
        // reaches zero. Because tryRelease refuses while this value is above zero, the release
        // cooldown only runs out on updates where this effect is effective.
        int cooldown = RelicStackNbt.getRootInt(stack, KEY_COOLDOWN);
        if (cooldown > 0) NbtUtil.getOrCreateTag(stack).putInt(KEY_COOLDOWN, cooldown - 1);
    }

    @Override
    public Component getDescription() {
        // The inherited description text is re-rendered as a blue-cyan reverse-flowing gradient.
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(),
                ColorPreset.BLUE_CYAN, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
