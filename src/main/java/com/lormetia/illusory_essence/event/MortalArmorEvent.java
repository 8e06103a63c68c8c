/*
 * Applies armor set bonuses and adds a villager trade. On each server tick, a player wearing at
 * least two IEArmorItem pieces gets a transient total multiplier on the independent damage bonus
 * attribute, and the multiplier is removed once the count drops below two. A player wearing four
 * or more pieces has the damage they deal scaled by the number of active effects on the target. A
 * level-1 offer selling the mortal template is added whenever villager trades are built.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.item.armor.IEArmorItem;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.legendreliclib.lib.LRAttribute;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

@EventBusSubscriber
public class MortalArmorEvent {

    private static final ResourceLocation TWO_PIECE_ID = Illusory_essence.prefix("mortal_set_two_piece");
    private static final float TWO_PIECE_BONUS = 0.16F;
    private static final float FOUR_PIECE_BONUS_PER_EFFECT = 0.05F;
    private static final int FOUR_PIECE_MAX_EFFECTS = 10;

    // ── 两件套：独立伤害加成 ──

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;
        Player player = event.getEntity();
        var attr = player.getAttribute(LRAttribute.INDEPENDENT_DAMAGE_BONUS);
        if (attr == null) return;

        // Counts armor slots holding any IEArmorItem, not items of one particular set.
        boolean hasTwoPiece = countMortalPieces(player) >= 2;
        AttributeModifier existing = attr.getModifier(TWO_PIECE_ID);

        // Checking for the existing modifier means it is added once and removed once rather than
        // changed every tick. Because it is transient it is not saved, so it is added again on the
        // first tick after loading.
        if (hasTwoPiece && existing == null) {
            // ADD_MULTIPLIED_TOTAL with 0.16 multiplies the attribute's final value by 1.16.
            attr.addTransientModifier(new AttributeModifier(TWO_PIECE_ID, TWO_PIECE_BONUS, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (!hasTwoPiece && existing != null) {
            attr.removeModifier(TWO_PIECE_ID);
        }
    }

    // ── 四件套：目标身上每个效果 +5%（最多50%） ──

    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) return;
        if (event.getAmount() <= 0) return;
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        if (countMortalPieces(player) < 4) return;

        // Example: a target with 3 effects scales the damage by 1.15, while a target with 12 is
        // capped at 10 for a factor of 1.5.
        int effectCount = Math.min(event.getEntity().getActiveEffects().size(), FOUR_PIECE_MAX_EFFECTS);
        event.setAmount(event.getAmount() * (1.0F + FOUR_PIECE_BONUS_PER_EFFECT * effectCount));
    }

    private static int countMortalPieces(Player player) {
        int count = 0;
        for (ItemStack armor : player.getArmorSlots()) {
            if (armor.getItem() instanceof IEArmorItem) {
                count++;
            }
        }
        return count;
    }

    // ── 村民交易：1级 8绿宝石→模板，库存3，经验10 ──

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

        List<VillagerTrades.ItemListing> l1 = trades.get(1);
        if (l1 != null) {
            // Sells one template for 8 emeralds, with 3 uses before restock, 10 villager
            // experience and a 0.05 price multiplier. Nothing checks the profession, so every
            // profession the event is raised for gets this offer.
            l1.add((trader, rand) -> new MerchantOffer(
                    new ItemCost(Items.EMERALD, 8),
                    new ItemStack(IEItem.IEArmor.MORTAL_TEMPLATE.get()),
                    3, 10, 0.05f
            ));
        }
    }
}
