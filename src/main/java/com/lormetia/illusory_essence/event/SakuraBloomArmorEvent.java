/*
 * Applies the Sakura Bloom set effects on the server. A ring cooldown is stored in each entity's
 * persistent data: players count it down in the player tick, other living entities in the entity
 * tick, and a heal on a four-piece wearer resets it after spawning a ring. The player tick also
 * keeps a transient health-bonus modifier in step with the number of pieces worn. Separately,
 * deaths of high-health victims killed from range drop a template.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ShinningRingEntity;
import com.lormetia.illusory_essence.item.armor.SakuraBloomArmorItem;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 绯樱花套装被动效果。
 * <ul>
 *   <li>2 件以上：玩家生命提升属性（{@link LRAttribute#HEALTH_BONUS}）倍乘提升 35%。</li>
 *   <li>4 件以上：受到生命恢复时生成 0.4 倍大小的圆环，
 *       圆环伤害为恢复量 ×16，每 5 ticks 最多触发一次。</li>
 *   <li>玩家击杀最大生命值不低于 300 的生物时，
 *       若其距离玩家不少于 20 格，掉落镜面模板；否则不掉落。</li>
 * </ul>
 */
@EventBusSubscriber
public class SakuraBloomArmorEvent {

    /**
     * A fixed id lets the tick handler find its own modifier, skip adding it a second time, and
     * remove it later.
     */
    private static final ResourceLocation TWO_PIECE_ID =
            Illusory_essence.prefix("sakura_bloom_set_heal");
    private static final String KEY_CUT_COOLDOWN = "sakura_bloom_cut_cooldown";

    private static final int CUT_COOLDOWN_TICKS = 5;
    private static final float CUT_RATIO = 16.0F;
    private static final double TWO_PIECE_HEAL = 0.35;
    private static final double DROP_DISTANCE = 20.0;
    private static final float DROP_HEALTH = 300.0F;

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        Player player = event.getEntity();

        // The cut cooldown is kept in persistent data and counts down here, by one per player tick,
        // and in onLivingTick for other wearers. A heal sets it to 5, so the next ring can appear
        // five ticks later at the earliest.
        int cooldown = player.getPersistentData().getInt(KEY_CUT_COOLDOWN);
        // The countdown runs before the attribute null check, so the cooldown still runs out for
        // players without the health-bonus attribute.
        if (cooldown > 0) {
            player.getPersistentData().putInt(KEY_CUT_COOLDOWN, cooldown - 1);
        }

        AttributeInstance heal = player.getAttribute(LRAttribute.HEALTH_BONUS);
        if (heal == null) return;

        // The modifier is added only when missing and removed only when present, so a player
        // carries at most one copy however many ticks pass. ADD_MULTIPLIED_TOTAL scales the final
        // value by 1.35, so 100 becomes 135. Being transient, it is not saved, and it is added
        // again on the first tick after loading.
        boolean active = countPieces(player) >= 2;
        AttributeModifier existing = heal.getModifier(TWO_PIECE_ID);
        if (active && existing == null) {
            heal.addTransientModifier(new AttributeModifier(
                    TWO_PIECE_ID,
                    TWO_PIECE_HEAL,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
        } else if (!active && existing != null) {
            heal.removeModifier(TWO_PIECE_ID);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        // Players are skipped so that only onPlayerTick lowers their cooldown.
        if (!(event.getEntity() instanceof LivingEntity living) || living instanceof Player || living.level().isClientSide()) return;
        int cooldown = living.getPersistentData().getInt(KEY_CUT_COOLDOWN);
        if (cooldown > 0) {
            living.getPersistentData().putInt(KEY_CUT_COOLDOWN, cooldown - 1);
        }
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide()) return;
        // Any living entity can qualify here, not only players.
        if (countPieces(entity) < 4) return;
        if (event.getAmount() <= 0.0F) return;
        // 冷却中不触发（冷却在 tick 中递减）
        if (entity.getPersistentData().getInt(KEY_CUT_COOLDOWN) > 0) return;

        ShinningRingEntity ownerRing = new ShinningRingEntity(
                IEEntity.ShinningRing.get(), entity.level());
        // The ring starts one block above the entity's feet and is owned by the healed entity.
        ownerRing.setPos(entity.getX(), entity.getY() + 1.0, entity.getZ());
        ownerRing.setOwner(entity);
        ownerRing.setMaxScale(0.4F);
        ownerRing.setColor(0xFF26E8);
        // For example, a heal of 2.5 gives a ring damage of 2.5 × 16 = 40.
        ownerRing.setRingDamage(event.getAmount() * CUT_RATIO);
        entity.level().addFreshEntity(ownerRing);

        // The cooldown is set only after a ring spawns, so a heal rejected by the checks above
        // leaves it unchanged.
        entity.getPersistentData().putInt(KEY_CUT_COOLDOWN, CUT_COOLDOWN_TICKS);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        // Only a server player credited as the causing entity of the damage qualifies; every other
        // death returns here.
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)) return;

        LivingEntity victim = event.getEntity();
        // 仅击杀最大生命值不低于 300 的目标时掉落
        if (victim.getMaxHealth() < DROP_HEALTH) return;

        // 距离不足 20 格不掉落镜面模板
        if (killer.distanceTo(victim) < DROP_DISTANCE) return;

        // The item spawns at the killer's position, not the victim's. A victim with exactly 300
        // max health at exactly 20 blocks still qualifies, and worn pieces play no part in this
        // drop.
        killer.spawnAtLocation(new ItemStack(IEItem.IEArmor.MIRROR_TEMPLATE.get()));
    }

    /**
     * Counts the armor slots that hold a Sakura Bloom piece, from zero up to the number of slots.
     * Both the two-piece check for players and the four-piece check for any healed entity use it.
     */
    private static int countPieces(LivingEntity entity) {
        int pieces = 0;
        for (ItemStack armor : entity.getArmorSlots()) {
            if (armor.getItem() instanceof SakuraBloomArmorItem) {
                pieces++;
            }
        }
        return pieces;
    }
}
