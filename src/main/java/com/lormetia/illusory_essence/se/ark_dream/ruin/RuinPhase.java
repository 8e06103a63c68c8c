/*
 * Ruin activation and its Calamity buff, mirroring FerryPhase. Releasing special key 1 on the
 * server spends ark_ruin energy, sets ark_phase_cooldown and applies Calamity. While Calamity
 * lasts, each slash places a CalamityRiftEntity ahead of the user. onKey runs statically from the
 * event bus, while handleUpdate and handleDoSlash run per user through the special effect. The
 * cooldown key is shared with FerryPhase, so either activation locks both forms.
 */
package com.lormetia.illusory_essence.se.ark_dream.ruin;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.CalamityRiftEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.key.SpecialTypeKeyEvent;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Ark Ruin Phase (孤噬)：特殊键 1 释放时，若孤噬能量已满且不在冷却中，扣除能量、
 * 启动冷却并给予 {@link IEEffect#Calamity Calamity} 状态效果。
 *
 * <p>{@link #handleUpdate} 每 tick 递减共用的 {@code ark_phase_cooldown} 冷却。
 *
 * <p>{@link #handleDoSlash}：Calamity 期间每次挥斩在面前交互距离处以当前 roll 生成
 * {@link CalamityRiftEntity 裂斩}。
 */

@EventBusSubscriber
public class RuinPhase extends AbstractSpecialEffect
{
    public RuinPhase() {
        super(0);
    }

    @SubscribeEvent
    public static void onKey(SpecialTypeKeyEvent.SpecialTypeKey1ReleasedEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        ItemStack stack = player.getMainHandItem();

        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.RuinPhase.getId())) return;
        // Grace from FerryPhase blocks this activation, just as Calamity blocks Grace there.
        if (player.hasEffect(IEEffect.Grace)) return;
        // 冷却检查：>0 = 还在冷却中，直接拦截
        if (RelicStackNbt.getRootInt(stack, "ark_phase_cooldown") > 0) return;

        // The threshold is one below ENERGY_MAX, so with ENERGY_MAX 10 the stored ark_ruin must be
        // 9 or more. PHASE_CONSUME is then subtracted, e.g. 9 - 5 = 4.
        int ruinMax = ArkDreamConfig.ENERGY_MAX.get() - 1;
        int ruin = RelicStackNbt.getInt(stack, "ark_ruin");
        if (ruin < ruinMax) return;

        // 满足：扣能量 + 加冷却 + 加 Calamity 状态效果
        RelicStackNbt.setInt(stack, "ark_ruin", ruin - ArkDreamConfig.PHASE_CONSUME.get(), ruinMax);
        // The cooldown is stored in ticks at 20 per second, e.g. COOLDOWN_SECONDS 15 writes 300,
        // and handleUpdate counts it down.
        NbtUtil.getOrCreateTag(stack).putInt("ark_phase_cooldown", ArkDreamConfig.COOLDOWN_SECONDS.get() * 20);
        FastMakeEntityUtil.FastEffect(player,IEEffect.Calamity,1,ArkDreamConfig.BUFF_SECONDS.get());


    }

    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity user) {
        if (event.getLevel().isClientSide()) return;
        if (!isEffective(user)) return;
        ItemStack blade = user.getMainHandItem();

        // Each call lowers the cooldown by one until it reaches 0, and nothing is written once it
        // is 0.
        int phaseCooldown = RelicStackNbt.getRootInt(blade, "ark_phase_cooldown");
        if (phaseCooldown > 0) {
            NbtUtil.getOrCreateTag(blade).putInt("ark_phase_cooldown", phaseCooldown - 1);
        }
    }

    public void handleDoSlash(SlashBladeEvent.DoSlashEvent event, LivingEntity user) {
        if (!isEffective(user)) return;
        if (!user.hasEffect(IEEffect.Calamity)) return;

        // 实体生成到面前 getAttributeValue(ENTITY_INTERACTION_RANGE) 处
        double reach = user.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
        Vec3 spawnPos = user.getEyePosition().add(user.getLookAngle().scale(reach));

        CalamityRiftEntity rift = new CalamityRiftEntity(IEEntity.CalamityRift.get(), user.level());
        rift.setPos(spawnPos);
        // The owner and the roll come from the user and the slash event, while the color, life
        // time and max scale are fixed literals rather than config values.
        rift.setOwner(user);
        rift.setRotationRoll(event.getRoll());
        rift.setColor(0xFF2C2C);
        rift.setLifeTime(20.0F);
        rift.setMaxScale(0.05f);
        // The rift is added only after every field is set, so it enters the level fully
        // configured.
        user.level().addFreshEntity(rift);
    }

    @Override
    public Component getDescription() {
        // Same gradient styling as the other ark effects.
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
