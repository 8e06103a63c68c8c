/*
 * Server-side event handlers that hand out the dream materials and run one anvil conversion. Most
 * rewards require hasSweetDreams, which means the player has completed the vanilla sleep-in-bed
 * advancement. Several rewards also need a recorded Wither kill. Rewards come from kills, respawns
 * after death, the first wake-up, right-clicking a bed or enchanting table with a held item, and
 * falling anvils that land on gold blocks resting on magma. Falling anvils are stored in
 * PENDING_ANVILS when they join a level and are checked every server tick until they are no longer
 * alive.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.cap.BossKillRecord;
import com.lormetia.illusory_essence.cap.BossKillRecordProvider;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEItem;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber
public class DreamMaterialEvent {

    private static final ResourceLocation SWEET_DREAMS = ResourceLocation.fromNamespaceAndPath("minecraft", "adventure/sleep_in_bed");
    private static final String KEY_FRAGMENT_GIVEN = "dream_fragment_given";
    /**
     * Compared against the time-since-rest statistic, which counts ticks; 72000 is three
     * 24000-tick in-game days.
     */
    private static final long THREE_DAYS = 72000L;
    private static final int BOOKSHELF_COUNT = 15;
    private static final int ENCHANT_COST = 30;
    private static final float DELUSION_DROP_CHANCE = 0.3F;

    // ── 击杀掉落 ──

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // getEntity returns the entity the damage source credits, so a kill with a player's
        // projectile also counts here.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        if (!hasSweetDreams(player)) return;

        // The phantom and Ender Dragon branches both return, so those kills never reach the
        // delusion roll below.
        if (event.getEntity() instanceof Phantom) {
            long since = player.getStats().getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
            // Example: a player who has not slept for 80000 ticks gets a nightmare shard, and one
            // at 50000 gets nothing.
            if (since >= THREE_DAYS) {
                player.spawnAtLocation(new ItemStack(IEItem.IEItems.NIGHTMARE_SHARD.get()));
            }
            return;
        }

        if (event.getEntity() instanceof EnderDragon) {
            player.spawnAtLocation(new ItemStack(IEItem.IEItems.DREAM_SPIRIT.get()));
            return;
        }

        // All three conditions must hold. The Wither must be recorded as killed. The victim's max
        // health must strictly exceed the player's, so a 20-health zombie against a 20-health
        // player fails. nextFloat, which lies in [0, 1), must be at or under 0.3, so about three
        // qualifying kills in ten drop.
        if (BossKillRecordProvider.get(player).hasKilled(BossKillRecord.Boss.WITHER)
                && event.getEntity().getMaxHealth() > player.getMaxHealth()
                && player.getRandom().nextFloat() <= DELUSION_DROP_CHANCE) {
            player.spawnAtLocation(new ItemStack(IEItem.IEItems.DREAM_DELUSION.get()));
        }
    }

    // ── 死亡掉落：梦劫 ──

    @SubscribeEvent
    public static void onPlayerDeath(PlayerEvent.Clone event) {
        // Clone also fires when a player returns from the End, and isWasDeath limits this to
        // respawns after dying.
        if (!event.isWasDeath()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Stats carry over to the cloned player, so this is the lifetime death count, including
        // the death that led to this respawn.
        int deaths = player.getStats().getValue(Stats.CUSTOM.get(Stats.DEATHS));
        if (deaths >= SamsaraDreamConfig.SAMSARA_DEATHS.get()
                && player.getRandom().nextFloat() <= SamsaraDreamConfig.SAMSARA_DROP_CHANCE.get()) {
            // The item goes straight into the respawned player's inventory rather than being
            // dropped where the player died.
            player.getInventory().add(new ItemStack(IEItem.IEItems.DREAM_SAMSARA.get()));
        }
    }

    // ── 苏醒：首次苏醒获得幻梦残片 ──

    @SubscribeEvent
    public static void onWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!hasSweetDreams(serverPlayer)) return;
        // The persistent flag is set before the fragment spawns and is never cleared here, so each
        // player gets this fragment only on the first wake-up after earning the advancement.
        if (!player.getPersistentData().getBoolean(KEY_FRAGMENT_GIVEN)) {
            player.getPersistentData().putBoolean(KEY_FRAGMENT_GIVEN, true);
            player.spawnAtLocation(new ItemStack(IEItem.IEItems.DREAM_FRAGMENT.get()));
        }
    }

    // ── 交互合成：噩梦碎片 + 床 = 幻梦残片 ──

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!hasSweetDreams(serverPlayer)) return;
        ItemStack mainHand = player.getMainHandItem();

        // Each qualifying click takes one shard from the held stack and drops one fragment at the
        // player.
        if (mainHand.is(IEItem.IEItems.NIGHTMARE_SHARD.get())
                && player.level().getBlockState(event.getPos()).getBlock() instanceof BedBlock) {
            mainHand.shrink(1);
            player.spawnAtLocation(new ItemStack(IEItem.IEItems.DREAM_FRAGMENT.get()));
            return;
        }

        // 核心 + 附魔台 + 15书架 + 30级，需已击败凋灵
        if (mainHand.is(IEItem.IEItems.CORE.get())
                && player.level().getBlockState(event.getPos()).getBlock() instanceof EnchantingTableBlock) {
            // The requirements are checked in this order, and any failure returns before the core
            // or levels are touched, so a failed attempt costs nothing.
            if (!BossKillRecordProvider.get(player).hasKilled(BossKillRecord.Boss.WITHER)) return;
            if (countBookshelves(player, event.getPos()) < BOOKSHELF_COUNT) return;
            if (player.experienceLevel < ENCHANT_COST) return;
            mainHand.shrink(1);
            // Example: a player at level 42 is left at level 12 after paying the 30 levels.
            player.giveExperienceLevels(-ENCHANT_COST);
            player.spawnAtLocation(new ItemStack(IEItem.IEItems.DREAM_PRECOGNITIVE.get()));
        }
    }

    // ── 下落的铁砧砸中岩浆块上的金块 = 2下界合金碎片 ──

    private static final Set<FallingBlockEntity> PENDING_ANVILS = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Records falling-block entities that join a server level carrying an anvil; every anvil
     * variant counts because each uses AnvilBlock. The weak keys in PENDING_ANVILS let entities
     * that are no longer referenced drop out of the set.
     */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof FallingBlockEntity falling)) return;
        if (!(falling.getBlockState().getBlock() instanceof AnvilBlock)) return;
        PENDING_ANVILS.add(falling);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        Iterator<FallingBlockEntity> it = PENDING_ANVILS.iterator();
        while (it.hasNext()) {
            FallingBlockEntity falling = it.next();
            // Dead or discarded anvils are removed through the iterator, which avoids a
            // ConcurrentModificationException while the loop runs.
            if (!falling.isAlive()) {
                it.remove();
                continue;
            }
            // Only anvils moving downward are checked, so an anvil that is resting or still rising
            // is skipped this tick.
            if (falling.getDeltaMovement().y >= 0) continue;

            // The cast holds because onJoin records only entities from non-client levels.
            ServerLevel level = (ServerLevel) falling.level();
            // The anvil's box is widened by 0.6 on each horizontal side and 0.5 vertically, then
            // shifted down one block. It then reaches from 1.5 blocks below the anvil's base to
            // about half a block above it.
            AABB area = falling.getBoundingBox().inflate(0.6, 0.5, 0.6).move(0, -1, 0);
            for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, area)) {
                if (!item.getItem().is(Items.GOLD_BLOCK)) continue;
                // The block directly under the item's own block position must be magma, so the
                // gold block item has to lie on top of the magma.
                if (!level.getBlockState(item.blockPosition().below()).is(Blocks.MAGMA_BLOCK)) continue;

                // The break limits each anvil to one gold block per tick. A stack of several gold
                // blocks loses one and yields two netherite scrap on each tick the anvil keeps
                // falling over it.
                item.getItem().shrink(1);
                level.addFreshEntity(new ItemEntity(level, item.getX(), item.getY() + 0.5D, item.getZ(), new ItemStack(Items.NETHERITE_SCRAP, 2)));
                break;
            }
        }
    }

    // ── 统计附魔台周围的书架数量 ──

    private static int countBookshelves(Player player, BlockPos center) {
        int count = 0;
        // Scans an 11 by 7 by 11 box of 847 positions centred on the table and counts every
        // bookshelf in it, with no check of what lies between shelf and table.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-5, -3, -5), center.offset(5, 3, 5))) {
            if (player.level().getBlockState(pos).is(Blocks.BOOKSHELF)) {
                count++;
            }
        }
        return count;
    }

    // ── 共享 ──

    private static boolean hasSweetDreams(ServerPlayer player) {
        // A player with no server, or a server with no advancement under this id, counts as not
        // having the advancement.
        if (player.getServer() == null) return false;
        AdvancementHolder holder = player.getServer().getAdvancements().get(SWEET_DREAMS);
        return holder != null && player.getAdvancements().getOrStartProgress(holder).isDone();
    }
}
