/*
 * Handles Snowman set passives on the server, for damage credited to a player. A player wearing
 * two or more pieces can occasionally freeze a mob they hit by turning its AI off and storing an
 * expiry time. Killing a snow golem with one specific dream blade can drop a helmet or a
 * chestplate.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.item.armor.SnowmanArmorItem;
import com.lormetia.illusory_essence.item.slashblade.DreamSlashBlade;
import com.lormetia.illusory_essence.regsiter.IEItem;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * 雪人套装被动效果。
 * <ul>
 *   <li>2 件以上：玩家攻击生物时有 0.02% 概率冻结被攻击目标（关闭 AI，20 ticks）。</li>
 *   <li>仅当玩家主手持有翻译键为 "item.illusory_essence.precognitive_dream" 的拔刀剑时启用掉落。
 *       击杀雪傀儡时以 0.37% 概率掉落，头盔与胸甲各占一半。</li>
 * </ul>
 */
@EventBusSubscriber
public class SnowmanArmorEvent {


    /**
     * Compared against the blade state's translation key, so only that one dream blade enables
     * drops.
     */
    private static final String PRECOGNITIVE_KEY = "item.illusory_essence.precognitive_dream";
    private static final float DROP_CHANCE = 0.0037F;
    private static final float FREEZE_CHANCE = 0.0002F;
    private static final int FREEZE_TICKS = 20;

    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getAmount() <= 0.0F) return;
        // Any damage credited to a player counts, whatever its damage type.
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (countSnowmanPieces(player) < 2) return;

        // 白日冰霜：0.02% 概率冻结，关闭 AI 并记录到期时间
        if (event.getEntity() instanceof Mob mob) {
            // A chance of 0.0002 is about one hit in 5000. The expiry is stored as an absolute
            // game time, so time 1000 gives 1020.
            if (player.getRandom().nextFloat() < FREEZE_CHANCE) {
                mob.setNoAi(true);
                mob.getPersistentData().putLong("hoarfrost_no_ai_until",
                        mob.level().getGameTime() + FREEZE_TICKS);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof SnowGolem)) return;
        if (event.getEntity().level().isClientSide()) return;
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;

        ItemStack mainHand = player.getMainHandItem();
        if (!(mainHand.getItem() instanceof DreamSlashBlade)) return;

        boolean precognitive = BladeStateAccess.of(mainHand)
                .map(state -> PRECOGNITIVE_KEY.equals(state.getTranslationKey()))
                .orElse(false);
        if (!precognitive) return;

        // Drops only when the roll is at most 0.0037, about 37 kills in 10000.
        if (player.getRandom().nextFloat() > DROP_CHANCE) return;

        // 头盔与胸甲各占一半
        ItemStack drop = player.getRandom().nextBoolean()
                ? new ItemStack(IEItem.IEArmor.SNOWMAN_HELMET.get())
                : new ItemStack(IEItem.IEArmor.SNOWMAN_CHESTPLATE.get());
        // The drop spawns at the player's position, not the golem's.
        player.spawnAtLocation(drop);
    }

    /**
     * Counts the armor slots that hold a Snowman piece, from zero up to the number of slots.
     */
    private static int countSnowmanPieces(Player player) {
        int pieces = 0;
        for (ItemStack armor : player.getArmorSlots()) {
            if (armor.getItem() instanceof SnowmanArmorItem) {
                pieces++;
            }
        }
        return pieces;
    }
}
