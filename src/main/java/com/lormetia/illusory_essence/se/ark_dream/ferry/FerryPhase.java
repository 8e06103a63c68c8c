/*
 * Ferry activation and its Grace buff. Releasing special key 1 on the server spends ark_ferry
 * energy, sets the shared ark_phase_cooldown and applies Grace. handleDoSlash and handleLivingHurt
 * check for Grace before spawning phantoms or adding magic damage. onKey is static and subscribed
 * on the event bus, while the instance handlers receive the user from their caller. The cooldown
 * lives in the blade's tag and handleUpdate counts it down, and RuinPhase reads the same key, so
 * one activation blocks both forms until it reaches 0.
 */
package com.lormetia.illusory_essence.se.ark_dream.ferry;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.drive.ArkPhantomEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.key.SpecialTypeKeyEvent;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Ark Ferry Phase (渡舟)：特殊键 1 释放时，若渡舟能量已满且不在冷却中，扣除能量、
 * 启动冷却并给予 {@link IEEffect#Grace Grace} 状态效果。
 *
 * <p>Grace 期间：每次挥斩（{@link #handleDoSlash}）以当前 roll 生成 {@link ArkPhantomEntity}；
 * 召唤剑命中（{@link #handleLivingHurt}）时追加 {@link DamageTypes#MAGIC MAGIC} 伤害 =
 * {@code maxHealth * PHANTOM_RATIO}。
 */
@EventBusSubscriber
public class FerryPhase extends AbstractSpecialEffect
{
    public FerryPhase() {
        super(0);
    }

    @SubscribeEvent
    public static void onKey(SpecialTypeKeyEvent.SpecialTypeKey1ReleasedEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        ItemStack stack = player.getMainHandItem();

        // The key event reaches every subscriber, so each Phase filters on its own effect id on
        // the main-hand blade.
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.FerryPhase.getId())) return;
        // A player still under Calamity from RuinPhase cannot start Grace. RuinPhase blocks Grace
        // holders the same way, which keeps the two buffs apart.
        if (player.hasEffect(IEEffect.Calamity)) return;

        // 冷却检查：>0 = 还在冷却中，直接拦截
        if (RelicStackNbt.getRootInt(stack, "ark_phase_cooldown") > 0) return;

        // Activation needs energy of ENERGY_MAX minus one or more, e.g. ENERGY_MAX 10 means
        // ark_ferry must be at least 9.
        int ferryMax = ArkDreamConfig.ENERGY_MAX.get() - 1;
        int ferry = RelicStackNbt.getInt(stack, "ark_ferry");
        // Past this check energy drops by PHASE_CONSUME, e.g. 9 with a consume of 5 leaves 4, and
        // ferryMax is passed as the bound for that write.
        if (ferry < ferryMax) return;

        // 满足：扣能量 + 加冷却 + 加 Grace 状态效果
        RelicStackNbt.setInt(stack, "ark_ferry", ferry - ArkDreamConfig.PHASE_CONSUME.get(), ferryMax);
        // The cooldown is stored in ticks, 20 per second, so COOLDOWN_SECONDS 30 stores 600. The
        // key is shared with RuinPhase; each form's handleUpdate counts it down.
        NbtUtil.getOrCreateTag(stack).putInt("ark_phase_cooldown", ArkDreamConfig.COOLDOWN_SECONDS.get() * 20);
        // Grace is granted last, after the energy and the cooldown are written, and its duration
        // comes from BUFF_SECONDS.
        FastMakeEntityUtil.FastEffect(player,IEEffect.Grace,1,ArkDreamConfig.BUFF_SECONDS.get());


    }

    /**
     * The Ferry form lacks RuinPhase, so the shared ark_phase_cooldown drops by one per update
     * here too.
     */
    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity user) {
        if (event.getLevel().isClientSide()) return;
        if (!isEffective(user)) return;
        // The cooldown is read with getRootInt but written through NbtUtil.getOrCreateTag, the
        // same pair onKey uses. It stops at 0 because only positive values are decremented.
        int phaseCooldown = RelicStackNbt.getRootInt(user.getMainHandItem(), "ark_phase_cooldown");
        if (phaseCooldown > 0) {
            NbtUtil.getOrCreateTag(user.getMainHandItem()).putInt("ark_phase_cooldown", phaseCooldown - 1);
        }
    }

    public void handleDoSlash(SlashBladeEvent.DoSlashEvent event, LivingEntity user) {
        if (!isEffective(user)) return;
        // Without Grace a slash does nothing; with it, each DoSlashEvent spawns one
        // ArkPhantomEntity using the slash's roll.
        if(!user.hasEffect(IEEffect.Grace)) return;
        ArkPhantomEntity.spawn(user, event.getRoll());
    }
    // ===== 召唤剑命中 → 追加 MAGIC 伤害 =====

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity user) {
        if (!isEffective(user)) return;
        if (!user.hasEffect(IEEffect.Grace)) return;
        // Hits of zero or negative amount add nothing, and only damage whose direct entity is a
        // summoned sword qualifies.
        if (event.getAmount() <= 0) return;
        if(event.getSource().getDirectEntity() instanceof EntityAbstractSummonedSword){
            // The bonus scales with the user's own max health, not with the hit. For example, 40
            // max health and a PHANTOM_RATIO of 0.1 deal 4 extra MAGIC damage to the entity being
            // hurt, with the user as the source.
            FastMakeEntityUtil.FastHurt(event.getEntity(), user, user.getMaxHealth() * ArkDreamConfig.PHANTOM_RATIO.get().floatValue(), DamageTypes.MAGIC);
        }
    }

    @Override
    public Component getDescription() {
        // Same gradient styling as the other ark effects.
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.PURPLE_MYSTIC, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
