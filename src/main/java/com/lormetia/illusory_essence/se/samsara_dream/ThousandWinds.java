/*
 * Spends stored feathers when special key 1 is released. onKey runs on the server, keeps only
 * players whose main-hand blade has this effect, and calls tryRelease. tryRelease needs both
 * feather counts at the trigger minimum and a zero KEY_COOLDOWN. It then clears both counts, sets
 * the cooldown, grants IrisFeather (the status DustReturn and PhantomGlide check), and spawns one
 * ring per spent feather. The cooldown only drains in AzureRemnant.handleUpdate.
 */
package com.lormetia.illusory_essence.se.samsara_dream;

import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.TypedAuraRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.key.SpecialTypeKeyEvent;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * 【幻梦·千风】云羽与丝羽均达到触发下限后，松开特殊键 1 释放羽毛：
 * 清空双羽、进入冷却、获得 {@link IEEffect#IrisFeather} 状态，并按消耗的羽毛数放出刃气环。
 */
@EventBusSubscriber
public class ThousandWinds extends AbstractSpecialEffect {

    /** 云羽环颜色。 */
    public static final int CYAN = 0x3EC6C6;

    public ThousandWinds() { super(12); }

    /** 松开特殊键 1 时，若主手刀带有本特效则尝试释放。 */
    @SubscribeEvent
    public static void onKey(SpecialTypeKeyEvent.SpecialTypeKey1ReleasedEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        ItemStack stack = player.getMainHandItem();
        // This is the only effect check; tryRelease itself does not look for this effect on the
        // stack.
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.ThousandWinds.getId())) return;
        tryRelease(player);
    }

    /**
     * 云羽与丝羽都不少于触发下限且不在冷却中时释放：
     * 每片云羽放出一个 {@link #CYAN} 风流环，每片丝羽放出一个 {@link #GOLD} 斩击环。
     *
     * @return 是否成功释放
     */
    public static boolean tryRelease(LivingEntity entity) {
        // Every refusal returns before anything is written, so a failed attempt leaves feathers
        // and cooldown intact.
        if (entity.level().isClientSide()) return false;
        ItemStack stack = entity.getMainHandItem();
        int thr = SamsaraDreamConfig.FEATHER_TRIGGER_MIN.get();
        int cloud = RelicStackNbt.getInt(stack, AzureRemnant.KEY_CLOUD);
        int silk = RelicStackNbt.getInt(stack, AzureRemnant.KEY_SILK);
        // Both counts must reach the minimum. Example: with a minimum of 3, 5 cloud and 2 silk
        // feathers fail and nothing changes.
        if (cloud < thr || silk < thr) return false;
        if (RelicStackNbt.getRootInt(stack, AzureRemnant.KEY_COOLDOWN) > 0) return false;
        // 清双羽 + 进入冷却
        int cap = SamsaraDreamConfig.FEATHER_MAX.get();
        // cloud and silk were read before this clear, and the ring loops below rely on those earlier
        // values.
        RelicStackNbt.setInt(stack, AzureRemnant.KEY_CLOUD, 0, cap);
        RelicStackNbt.setInt(stack, AzureRemnant.KEY_SILK, 0, cap);
        // The cooldown is set in ticks from config and drops by one per AzureRemnant.handleUpdate
        // call.
        NbtUtil.getOrCreateTag(stack).putInt(AzureRemnant.KEY_COOLDOWN, SamsaraDreamConfig.FEATHER_COOLDOWN_TICKS.get());
        // 给状态，持续时间以秒配置
        FastMakeEntityUtil.FastEffect(entity, IEEffect.IrisFeather, 1,
                SamsaraDreamConfig.FEATHER_DURATION_SECONDS.get());
        // 放环：伤害 = 攻击力 × 配置比例
        double atk = entity.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // The damage is computed once, so every ring, cloud or silk, carries the same damage.
        // Example: 10 attack with a ratio of 0.5 gives 5 per ring.
        float dmg = (float) (atk * SamsaraDreamConfig.FEATHER_RING_RATIO.get());
        Level level = entity.level();
        // Example: 5 cloud and 3 silk feathers spawn 8 rings, 5 cyan wind-flow rings using the
        // cloud scale and 3 gold cutting rings using the silk scale.
        for (int i = 0; i < cloud; i++) {
            spawn(level, entity, dmg, CYAN,
                    SamsaraDreamConfig.FEATHER_CLOUD_SCALE.get().floatValue(), LRDamageTypes.WIND_FLOW);
        }
        for (int i = 0; i < silk; i++) {
            spawn(level, entity, dmg, GOLD,
                    SamsaraDreamConfig.FEATHER_SILK_SCALE.get().floatValue(), LRDamageTypes.MOB_CUTTING);
        }
        return true;
    }

    /** 丝羽环颜色。 */
    public static final int GOLD = 0xFFD02C;

    private static void spawn(Level level, LivingEntity owner, float dmg, int color, float maxScale, ResourceKey<DamageType> type) {
        TypedAuraRingEntity ring = new TypedAuraRingEntity(IEEntity.TypedAuraRing.get(), level);
        // Each ring starts one block above the owner's position, so all rings stack at the same
        // point and differ only in colour, max scale and damage type.
        ring.setPos(owner.getX(), owner.getY() + 1.0, owner.getZ());
        ring.setOwner(owner);
        ring.setColor(color);
        ring.setMaxScale(maxScale);
        ring.setRingDamage(dmg);
        ring.setDamageType(type);
        level.addFreshEntity(ring);
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(),
                ColorPreset.BLUE_CYAN, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
