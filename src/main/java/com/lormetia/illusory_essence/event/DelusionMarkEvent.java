/*
 * Server-side handlers for entities carrying the DelusionMark effect at or above a configured
 * amplifier. Such an entity gets a chance roll on each tick in which it moves horizontally, and
 * again whenever it is the source of incoming damage. Each successful roll applies one random
 * negative effect, drawn from a fixed list, to the marked entity itself.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * 妄念烙印事件处理器
 * <p>
 * 处理持有 DelusionMark（妄念印记）效果的实体的负面效果概率触发。
 * 使用 {@link EntityTickEvent.Post} 监听实体 tick。
 */
@EventBusSubscriber
public class DelusionMarkEvent {

    /**
     * Ten effects, drawn with equal chance by tryInflict.
     */
    private static final List<Holder<MobEffect>> NEGATIVE_EFFECTS = List.of(
            MobEffects.POISON,
            MobEffects.MOVEMENT_SLOWDOWN,
            MobEffects.WEAKNESS,
            MobEffects.WITHER,
            MobEffects.BLINDNESS,
            MobEffects.HUNGER,
            MobEffects.DIG_SLOWDOWN,
            MobEffects.CONFUSION,
            MobEffects.UNLUCK,
            MobEffects.LEVITATION
    );

    // ====================================================================
    //  持有效果: 随机施加负面
    // ====================================================================

    /**
     * 每次实体 tick 后触发：检查是否持有妄念印记，并按概率施加负面效果。
     * EntityTickEvent.Post 在服务端和客户端都会触发，此处仅在服务端运行。
     */
    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;

        // 仅在服务端运行；实体几乎没有水平移动时不触发
        if (entity.level().isClientSide() || !isMarked(entity)) return;
        // A squared horizontal speed of 0.01 is 0.1 blocks per tick; standing still or moving
        // slower than that never triggers a roll.
        if (entity.getDeltaMovement().horizontalDistanceSqr() <= 0.01) return;

        tryInflict(entity);
    }

    // ====================================================================
    //  造成伤害: 额外概率施加负面给攻击者
    // ====================================================================

    /**
     * 监听实体受伤事件。如果攻击者持有妄念印记，
     * 按概率向攻击者自身施加负面效果。
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) return;

        // The effect lands on the marked attacker, not on the entity being hit.
        if (event.getSource().getEntity() instanceof LivingEntity attacker && isMarked(attacker)) {
            tryInflict(attacker);
        }
    }

    // ====================================================================
    //  工具方法
    // ====================================================================

    /**
     * 检查目标实体是否持有妄念印记且振幅达到触发阈值
     */
    private static boolean isMarked(LivingEntity entity) {
        // getEffect is only reached after hasEffect returns true, so it is not null here.
        // Amplifiers count from 0: a threshold of 1 requires level II or higher.
        return entity.hasEffect(IEEffect.DelusionMark)
                && entity.getEffect(IEEffect.DelusionMark).getAmplifier()
                >= DelusionDreamConfig.DELUSION_MARK_MIN_AMPLIFIER.get();
    }

    /**
     * 按配置概率向目标施加一个随机负面效果
     */
    private static void tryInflict(LivingEntity entity) {
        // nextFloat returns a value in [0, 1), and the method exits when the roll exceeds the
        // chance: a chance of 0.2 lets about 20% of rolls through, and 0 lets almost none through.
        if (entity.getRandom().nextFloat()
                > DelusionDreamConfig.DELUSION_MARK_PROC_CHANCE.get().floatValue()) return;

        Holder<MobEffect> effect = NEGATIVE_EFFECTS.get(
                entity.getRandom().nextInt(NEGATIVE_EFFECTS.size()));
        FastMakeEntityUtil.FastEffect(entity, effect, 1,
                DelusionDreamConfig.DELUSION_MARK_EFFECT_DURATION.get());
    }
}
