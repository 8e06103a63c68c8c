/*
 * Gates and fires the domain finisher, keeping its state in two places. The feather counters and
 * the cooldown live on the blade stack, while the active flag lives in the holder's persistent
 * data. ShatterCage reads that same flag and does nothing while it is true. The domain entity is
 * placed only after every counter, flag and effect has been written.
 */
package com.lormetia.illusory_essence.sa.samsara_dream;

import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraDomainEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * 终撼 · 反·万象之域 的释放条件与效果。
 *
 * 触发：带有 IrisFeather 效果 + 两根羽毛各满 FEATHER_MAX + 域冷却为0。
 * 满足 -> 清空两羽毛、写入域冷却、给 KiteEye、在脚下生成 SamsaraDomainEntity。
 * 否则切入 JUDGEMENT_CUT_END 连招。
 */
public class ReturnDomain {

    /**
     * This key is read through getRootInt and written with putInt directly on the stack's root
     * tag, unlike the feather counters, which go through RelicStackNbt.getInt and setInt.
     */
    public static final String KEY_COOLDOWN = "samsara_domain_cooldown";

    public static void doSlash(LivingEntity holder) {
        if (holder.level().isClientSide()) return;
        ItemStack blade = holder.getMainHandItem();
        int max = SamsaraDreamConfig.FEATHER_MAX.get();
        // All four conditions must hold. A cooldown of zero or below counts as ready.
        boolean ready = holder.hasEffect(IEEffect.IrisFeather)
                && RelicStackNbt.getInt(blade, "samsara_cloud_feather") >= max
                && RelicStackNbt.getInt(blade, "samsara_silk_feather") >= max
                && RelicStackNbt.getRootInt(blade, KEY_COOLDOWN) <= 0;
        if (!ready) {
            ISlashBladeState state = SlashBladeUtil.getState(blade);
            state.updateComboSeq(holder, ComboStateRegistry.JUDGEMENT_CUT_END.getId());
            return;
        }
        // Both counters return to 0, passing max as the cap.
        RelicStackNbt.setInt(blade, "samsara_cloud_feather", 0, max);
        RelicStackNbt.setInt(blade, "samsara_silk_feather", 0, max);
        // The cooldown is stored at its full configured tick count. Nothing in this method counts
        // it down.
        NbtUtil.getOrCreateTag(blade).putInt(KEY_COOLDOWN, SamsaraDreamConfig.DOMAIN_COOLDOWN_TICKS.get());
        holder.getPersistentData().putBoolean("samsara_domain_active", true); // 施放瞬间即激活，不等域生成
        FastMakeEntityUtil.FastEffect(holder, IEEffect.KiteEye, 1, SamsaraDreamConfig.DOMAIN_EYE_SECONDS.get());
        SamsaraDomainEntity domain = new SamsaraDomainEntity(IEEntity.SamsaraDomain.get(), holder.level());
        // The domain is centred one block above the holder's feet.
        domain.setPos(holder.getX(), holder.getY() + 1.0, holder.getZ());
        domain.setOwner(holder);
        domain.setLifeTime(SamsaraDreamConfig.DOMAIN_LIFE_TICKS.get());
        holder.level().addFreshEntity(domain);
    }
}
