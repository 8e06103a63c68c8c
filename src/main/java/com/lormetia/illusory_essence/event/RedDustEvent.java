/*
 * Lets a crouching player hand a held core to a villager of level 5 or above in exchange for one
 * red dust; this also stops the normal trade screen for that click.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.regsiter.IEItem;

import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber
public class RedDustEvent {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (!player.isCrouching()) return;

        ItemStack mainHand = player.getMainHandItem();
        if (!mainHand.is(IEItem.IEItems.CORE.get())) return;

        // 仅当作目标为5级村民时拦截，其他实体不受影响
        if (!(event.getTarget() instanceof Villager villager)) return;
        // Vanilla villager levels stop at 5, so in practice only master villagers qualify.
        if (villager.getVillagerData().getLevel() < 5) return;

        // 屏蔽村民交易
        event.setCanceled(true);
        mainHand.shrink(1);

        // 放入背包，背包已满时掉落在地
        ItemStack dust = new ItemStack(IEItem.IEItems.RED_DUST.get());
        // With a single item, add either stores all of it or returns false with the stack
        // unchanged, and that unchanged stack is what gets dropped.
        if (!player.getInventory().add(dust)) {
            player.spawnAtLocation(dust);
        }
    }
}
