/*
 * Server-side handlers that record boss kills per player. When a ServerPlayer kills a Wither,
 * Ender Dragon, Warden or Elder Guardian, the kill is marked in the player's record, written to
 * persistent data and pushed to that player's client. At login the stored data is sent again, so a
 * fresh client starts in step with the server.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.cap.BossKillRecord;
import com.lormetia.illusory_essence.cap.BossKillRecordProvider;
import com.lormetia.illusory_essence.network.BossKillNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.warden.Warden;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Boss 击杀记录事件处理器
 * <p>
 * 监听 Boss 死亡事件，标记击杀记录、写入玩家持久化数据并同步到客户端。
 * 击杀判定：玩家击杀凋灵 / 末影龙 / 监守者 / 远古守卫者。
 */
@EventBusSubscriber
public class BossKillRecordEvent {

    /**
     * 监听生物死亡事件 —— 击杀判定
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 只处理玩家造成的击杀
        if (event.getSource().getEntity() instanceof ServerPlayer player) {
            Entity dead = event.getEntity();

            // Null means the dead entity is not one of the four tracked bosses, and nothing is
            // recorded.
            BossKillRecord.Boss boss = null;
            if (dead instanceof WitherBoss) {
                boss = BossKillRecord.Boss.WITHER;
            } else if (dead instanceof EnderDragon) {
                boss = BossKillRecord.Boss.ENDER_DRAGON;
            } else if (dead instanceof Warden) {
                boss = BossKillRecord.Boss.WARDEN;
            } else if (dead instanceof ElderGuardian) {
                boss = BossKillRecord.Boss.ELDER_GUARDIAN;
            }

            if (boss != null) {
                // The record is updated and persisted before the sync, so the packet carries the
                // new kill.
                BossKillRecord record = BossKillRecordProvider.get(player);
                record.markKilled(boss);
                BossKillRecordProvider.saveToPersistent(player, boss);
                BossKillNetwork.syncToClient(player);
            }
        }
    }

    /**
     * 监听玩家登录事件，同步持久化数据到客户端
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Login sync is the only path that fills a client's view without a new kill.
            BossKillNetwork.syncToClient(player);
        }
    }
}
