/*
 * Applies Sakura Dream passives tied to potion effects and to a carried ward item. Incoming damage
 * is scaled down for entities that have the Recorded effect. On every server player tick, the
 * radish update runs and then the ward update. Each keeps one transient modifier per id in step
 * with current state, removing and adding it again when its amount changes. Ratios and step sizes
 * come from SakuraDreamConfig.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.item.common.SakuraWardItem;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.compat.curios.CurioCompat;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 绯樱梦世界被动效果。
 * <ul>
 *   <li>落樱绯梦：受到伤害时若拥有 {@link IEEffect#Recorded} 效果，按配置比例减免伤害。</li>
 *   <li>微香萝卜：拥有 {@link IEEffect#Radish} 效果时，独立伤害加成 += maxHealth × 配置比例 / 100；
 *       幸运 += 主手拔刀剑的 proud soul 数量 × 配置系数。</li>
 *   <li>琉璃护身符：背包、副手或饰品栏中携带 {@code sakura_ward} →
 *       最大生命 += floor(经验等级 / 配置等级数) × 配置生命值。</li>
 * </ul>
 */
@EventBusSubscriber
public class SakuraDreamEvent {

    /**
     * Each bonus has its own id, so each update finds and replaces only its own modifier.
     */
    private static final ResourceLocation RADISH_DAMAGE_ID =
            Illusory_essence.prefix("sakura_radish_final_damage");
    private static final ResourceLocation RADISH_LUCK_ID =
            Illusory_essence.prefix("sakura_radish_luck");
    private static final ResourceLocation WARD_HEALTH_ID =
            Illusory_essence.prefix("sakura_ward_health");

    // ============================= 落樱绯梦 =============================
    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getAmount() <= 0.0F) return;

        if (event.getEntity().hasEffect(IEEffect.Recorded)) {
            float reduction = SakuraDreamConfig.RECORDED_DAMAGE_REDUCTION.get().floatValue();
            // The attacker does not matter. For example, a reduction of 0.3 turns 10 damage into
            // 10 × 0.7 = 7.
            event.setAmount(event.getAmount() * (1.0F - reduction));
        }
    }

    // ============================= 微香萝卜 / 琉璃护身符 =============================
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        Player player = event.getEntity();

        // The radish update runs first, so when it applies it reads a max health that includes the
        // ward bonus as set on the previous tick.
        updateRadish(player);
        updateWard(player);
    }

    private static void updateRadish(Player player) {
        AttributeInstance damage = player.getAttribute(LRAttribute.INDEPENDENT_DAMAGE_BONUS);
        AttributeInstance luck = player.getAttribute(Attributes.LUCK);

        boolean active = player.hasEffect(IEEffect.Radish);

        if (damage != null) {
            AttributeModifier existing = damage.getModifier(RADISH_DAMAGE_ID);
            // The damage amount is worked out only when the modifier is first added and is not
            // refreshed while the effect lasts, so later max health changes do not reach it until
            // the effect ends and starts again. For example, max health 40 with ratio 5 gives 2.0,
            // and ADD_MULTIPLIED_TOTAL multiplies the attribute's total by 1 + 2.0 = 3.
            if (active && existing == null) {
                double amount = player.getMaxHealth()
                        * SakuraDreamConfig.RADISH_HEALTH_RATIO.get() / 100.0;
                damage.addTransientModifier(new AttributeModifier(
                        RADISH_DAMAGE_ID,
                        amount,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                ));
            } else if (!active && existing != null) {
                damage.removeModifier(RADISH_DAMAGE_ID);
            }
        }

        if (luck != null) {
            AttributeModifier existing = luck.getModifier(RADISH_LUCK_ID);
            if (!active) {
                if (existing != null) {
                    luck.removeModifier(RADISH_LUCK_ID);
                }
            } else {
                // A main-hand item without blade state counts as zero proud souls, so the modifier
                // stays in place with amount 0 while the effect lasts. For example, 10 souls × 0.1
                // gives +1.0 luck.
                int proud = BladeStateAccess.of(player.getMainHandItem())
                        .map(state -> state.getProudSoulCount()).orElse(0);
                double amount = proud * SakuraDreamConfig.RADISH_PROUD_SOUL_LUCK.get();
                // The modifier is replaced only when its value changes. The old one is removed
                // first because AttributeInstance refuses a second modifier under an id that is
                // already applied.
                if (existing == null || existing.amount() != amount) {
                    if (existing != null) {
                        luck.removeModifier(RADISH_LUCK_ID);
                    }
                    luck.addTransientModifier(new AttributeModifier(
                            RADISH_LUCK_ID,
                            amount,
                            AttributeModifier.Operation.ADD_VALUE
                    ));
                }
            }
        }
    }

    private static void updateWard(Player player) {
        AttributeInstance health = player.getAttribute(Attributes.MAX_HEALTH);
        if (health == null) return;

        // A player without a ward gets 0. For example, level 30 with 10 levels per step and 2
        // health per step gives 3 × 2 = 6 extra max health.
        double amount = hasWard(player)
                ? (player.experienceLevel / SakuraDreamConfig.WARD_LEVELS_PER_HEALTH.get())
                        * SakuraDreamConfig.WARD_HEALTH_PER_STEP.get()
                : 0.0;

        AttributeModifier existing = health.getModifier(WARD_HEALTH_ID);
        // An amount of zero or less, whether from no ward or too few levels, removes any earlier
        // bonus and stops.
        if (amount <= 0) {
            if (existing != null) {
                health.removeModifier(WARD_HEALTH_ID);
            }
            return;
        }
        if (existing == null || existing.amount() != amount) {
            if (existing != null) {
                health.removeModifier(WARD_HEALTH_ID);
            }
            health.addTransientModifier(new AttributeModifier(
                    WARD_HEALTH_ID,
                    amount,
                    AttributeModifier.Operation.ADD_VALUE
            ));
        }
    }

    /**
     * Searches the main inventory list first, then the offhand, then the curio slots, and returns
     * on the first match.
     */
    private static boolean hasWard(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() instanceof SakuraWardItem) {
                return true;
            }
        }
        if (player.getOffhandItem().getItem() instanceof SakuraWardItem) {
            return true;
        }
        // The loaded check comes first, so CurioCompat is called only when Curios is present.
        return ModList.get().isLoaded("curios")
                && CurioCompat.hasItemInCurio(player, IEItem.IEItems.SAKURA_WARD.get());
    }
}
