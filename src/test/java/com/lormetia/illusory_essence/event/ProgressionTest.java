/*
 * Checks the mod's progression hooks end to end on the shared started server. It covers boss kills
 * recorded per player and synced to a client copy, the ie_ultra command, conditional dream item
 * drops, rituals on a bed, an enchanting table and a villager, falling anvils crushing gold, and
 * blade awakening on waking. Tests act as the player, post NeoForge events by hand or tick the
 * level. They then count live dropped item entities within 64 blocks, or stacks in the main
 * inventory. forget runs after each test and undoes the shared player and block state, so tests do
 * not depend on their order.
 */
package com.lormetia.illusory_essence.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.cap.BossKillRecord.Boss;
import com.lormetia.illusory_essence.cap.BossKillRecordProvider;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.regsiter.IEItem.IEItems;

import java.util.function.Supplier;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.registry.SlashBladeItems;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Boss-kill record and /ie_ultra, dream material drops, rituals, anvil crushing, red dust, awakening. */
class ProgressionTest extends StartedTest {
    /**
     * Vanilla Sweet Dreams advancement; several drops in these tests require it to be done.
     */
    private static final ResourceLocation SWEET_DREAMS = ResourceLocation.fromNamespaceAndPath("minecraft", "adventure/sleep_in_bed");

    @AfterEach
    void forget() {
        // Resets the boss record, which ieUltraUnlocksGivesAndResets shows clears every boss.
        s.run("ie_ultra reset");
        sweetDreams(false);
        // Dropping this persistent key lets a later first wake give a fragment again.
        s.player().getPersistentData().remove("dream_fragment_given");
        s.player().setShiftKeyDown(false);
        // Clears a 13 by 11 by 13 box around the origin, from y -4 to 6, which covers every block
        // these tests place.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-6, -4, -6), new BlockPos(6, 6, 6))) {
            // Flag 3 updates neighbours and sends the change to clients.
            s.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }

    private static void sweetDreams(boolean done) {
        AdvancementHolder holder = s.server().getAdvancements().add(SWEET_DREAMS);
        s.player().getAdvancements().getOrStartProgress(holder).setDone(done);
    }

    private static void killByPlayer(LivingEntity victim) {
        // The 1e6 damage is attributed to the player so player-kill hooks fire; the assertion
        // fails if the victim survives.
        victim.hurt(s.player().damageSources().playerAttack(s.player()), 1.0e6F);
        assertTrue(victim.isDeadOrDying());
    }

    private static int dropped(Supplier<? extends Item> item) {
        // Sums stack counts of live item entities, so merged stacks count in full and removed ones
        // do not count.
        return s.level().getEntitiesOfClass(ItemEntity.class, s.player().getBoundingBox().inflate(64)).stream()
                .filter(e -> e.isAlive() && e.getItem().is(item.get())).mapToInt(e -> e.getItem().getCount()).sum();
    }

    private static int carried(Player player, Item item) {
        // Only the main inventory list is counted, not armour or offhand.
        return player.getInventory().items.stream().filter(st -> st.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    private static boolean killed(Boss boss) {
        return BossKillRecordProvider.get(s.player()).hasKilled(boss);
    }


    @Test
    void playerKillOfABossIsRecordedPersistedAndSyncedOthersAreNot() {
        ServerPlayer client = ServerPlayer.create(s.level(), "ClientCopy", 0);
        Player before = Minecraft.getInstance().player;
        // A second ServerPlayer is put in place as the client's player so the sync lands on it.
        // The real one is restored in finally.
        Minecraft.getInstance().player = client;
        try {
            // A zombie killed by the player and a Wither killed by generic damage must both record
            // nothing.
            killByPlayer(spawn(EntityType.ZOMBIE, 2, 0, 0));
            spawn(EntityType.WITHER, 3, 0, 0).hurt(s.player().damageSources().generic(), 1.0e6F);
            for (Boss boss : Boss.values()) {
                assertFalse(killed(boss), boss.name());
            }

            killByPlayer(spawn(EntityType.WITHER, 2, 0, 0));
            assertTrue(killed(Boss.WITHER));
            // The kill is also mirrored in persistent data under boss_kill_wither.
            assertTrue(s.player().getPersistentData().getBoolean("boss_kill_wither"));
            assertFalse(killed(Boss.ENDER_DRAGON));
            // The client copy received the synced snapshot.
            assertTrue(BossKillRecordProvider.get(client).hasKilled(Boss.WITHER));
            assertFalse(BossKillRecordProvider.get(client).hasKilled(Boss.WARDEN));

            killByPlayer(spawn(EntityType.WARDEN, 2, 0, 0));
            killByPlayer(spawn(EntityType.ELDER_GUARDIAN, 2, 0, 0));
            killByPlayer(spawn(EntityType.ENDER_DRAGON, 2, 0, 0));
            for (Boss boss : Boss.values()) {
                assertTrue(killed(boss), boss.name());
            }

            // Login sends the stored state to a fresh client copy.
            ServerPlayer freshClient = ServerPlayer.create(s.level(), "ClientCopy2", 0);
            Minecraft.getInstance().player = freshClient;
            // Posting the login event by hand triggers the full-state sync to the fresh copy.
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(s.player()));
            for (Boss boss : Boss.values()) {
                assertTrue(BossKillRecordProvider.get(freshClient).hasKilled(boss), boss.name());
            }
        } finally {
            Minecraft.getInstance().player = before;
        }
    }


    @Test
    void ieUltraUnlocksGivesAndResets() {
        // A command result of 1 means it succeeded.
        assertEquals(1, s.run("ie_ultra unlock"));
        for (Boss boss : Boss.values()) {
            assertTrue(killed(boss), boss.name());
        }

        assertEquals(1, s.run("ie_ultra reset"));
        for (Boss boss : Boss.values()) {
            assertFalse(killed(boss), boss.name());
            // Reset also removes each boss_kill_ key, built from the lowercased enum name.
            assertFalse(s.player().getPersistentData().contains("boss_kill_" + boss.name().toLowerCase()));
        }
        // Still clear on a later read, so the Wither gate stays shut.
        s.tick(2);
        assertFalse(killed(Boss.WITHER));

        assertEquals(1, s.run("ie_ultra all"));
        assertTrue(killed(Boss.WITHER) && killed(Boss.ELDER_GUARDIAN));
        // A blade is any main-inventory stack that has a blade state.
        var blades = s.player().getInventory().items.stream()
                .filter(st -> BladeStateAccess.of(st).isPresent()).toList();
        assertEquals(6, blades.size());
        for (ItemStack blade : blades) {
            ISlashBladeState state = BladeStateAccess.of(blade).orElseThrow();
            assertEquals(99, state.getRefine());
            assertEquals(10000, state.getKillCount());
            assertEquals(100000, state.getProudSoulCount());
        }
        assertTrue(s.player().hasEffect(IEEffect.IrisFeather));
    }

    @Test
    void ieUltraNeedsPermissionTwo() {
        CommandSourceStack low = new CommandSourceStack(s.server(), s.level(), s.player(), 1);
        // Permission level 1 is too low, so the command returns 0 and unlocks nothing, while level
        // 2 succeeds.
        assertEquals(0, s.server().getCommands().performPrefixedCommand(low, "ie_ultra unlock"));
        assertFalse(killed(Boss.WITHER));
        CommandSourceStack op = new CommandSourceStack(s.server(), s.level(), s.player(), 2);
        assertEquals(1, s.server().getCommands().performPrefixedCommand(op, "ie_ultra unlock"));
        assertTrue(killed(Boss.WITHER));
        assertEquals(1, op.getSuccesses().size());
        // An op source without a player (the console) fails at getPlayerOrException and resets nothing.
        CommandSourceStack console = new CommandSourceStack(s.server(), s.level(), null, 4);
        // The console source has permission 4 but no player, so the command still fails and the
        // record stays.
        assertEquals(0, s.server().getCommands().performPrefixedCommand(console, "ie_ultra reset"));
        assertTrue(killed(Boss.WITHER));
    }


    @Test
    void dreamDropsFollowSweetDreamsRestAndWither() {
        killByPlayer(spawn(EntityType.ENDER_DRAGON, 2, 0, 0));
        assertEquals(0, dropped(IEItems.DREAM_SPIRIT), "no Sweet Dreams, no drop");

        sweetDreams(true);
        killByPlayer(spawn(EntityType.ENDER_DRAGON, 2, 0, 0));
        assertEquals(1, dropped(IEItems.DREAM_SPIRIT));

        s.player().resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
        // The time-since-rest stat at 71999 yields no shard, and one more, 72000, yields one,
        // which puts the phantom threshold between them.
        s.player().awardStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 71999);
        killByPlayer(spawn(EntityType.PHANTOM, 2, 0, 0));
        assertEquals(0, dropped(IEItems.NIGHTMARE_SHARD));
        s.player().awardStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 1);
        killByPlayer(spawn(EntityType.PHANTOM, 2, 0, 0));
        assertEquals(1, dropped(IEItems.NIGHTMARE_SHARD));
        // Reset so later tests start rested.
        s.player().resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));

        // Delusion: Wither done, a victim stronger than the player (Enderman 40 > 20), roll <= 0.3.
        long low = seedWithFirstFloat(true);
        // The player's random is seeded so the kill's first nextFloat is the chosen roll, and it
        // is reseeded before every kill.
        s.player().getRandom().setSeed(low);
        killByPlayer(spawn(EntityType.ENDERMAN, 2, 0, 0));
        assertEquals(0, dropped(IEItems.DREAM_DELUSION), "Wither not yet killed");

        // Unlock records the Wither kill that the Delusion drop needs.
        s.run("ie_ultra unlock");
        s.player().getRandom().setSeed(low);
        killByPlayer(spawn(EntityType.ZOMBIE, 2, 0, 0));
        assertEquals(0, dropped(IEItems.DREAM_DELUSION), "zombie is not stronger");
        s.player().getRandom().setSeed(seedWithFirstFloat(false));
        killByPlayer(spawn(EntityType.ENDERMAN, 2, 0, 0));
        assertEquals(0, dropped(IEItems.DREAM_DELUSION), "roll above 0.3");
        s.player().getRandom().setSeed(low);
        killByPlayer(spawn(EntityType.ENDERMAN, 2, 0, 0));
        assertEquals(1, dropped(IEItems.DREAM_DELUSION));
    }

    /** A seed whose first nextFloat is within (or above) the 30 % delusion chance. */
    private static long seedWithFirstFloat(boolean within) {
        // Scans seeds upward from 0 and returns the first whose fresh RandomSource gives a first
        // float on the wanted side of 0.3; exactly 0.3 counts as within.
        for (long seed = 0; ; seed++) {
            if ((RandomSource.create(seed).nextFloat() <= 0.3F) == within) {
                return seed;
            }
        }
    }


    @Test
    void samsaraCoreComesOnRespawnAfterEnoughDeaths() {
        // The configured chance is saved and restored in finally, since config values outlive the
        // test.
        double chance = SamsaraDreamConfig.SAMSARA_DROP_CHANCE.get();
        SamsaraDreamConfig.SAMSARA_DROP_CHANCE.set(1.0);
        try {
            // A separate player added to the level, so its deaths and respawns leave the shared
            // test player alone.
            ServerPlayer dreamer = ServerPlayer.create(s.level(), "Dreamer", 0);
            s.level().addFreshEntity(dreamer);
            // The stat is set two below the threshold; the death that follows adds one, leaving it
            // one short.
            dreamer.awardStat(Stats.CUSTOM.get(Stats.DEATHS), SamsaraDreamConfig.SAMSARA_DEATHS.get() - 2);
            dreamer.hurt(s.player().damageSources().generic(), 1.0e6F);
            dreamer = dreamer.respawn(true);
            assertEquals(0, carried(dreamer, IEItems.DREAM_SAMSARA.get()), "one death short");

            dreamer.awardStat(Stats.CUSTOM.get(Stats.DEATHS), 1);
            dreamer = dreamer.respawn(false);
            // A respawn with false gives nothing even though the threshold is now reached.
            assertEquals(0, carried(dreamer, IEItems.DREAM_SAMSARA.get()), "not a death");
            dreamer.hurt(s.player().damageSources().generic(), 1.0e6F);
            // The count is SAMSARA_DEATHS - 2 + 1 death + 1 awarded + 1 death, so 36 holds only
            // when that setting is 35.
            assertEquals(36, dreamer.getStats().getValue(Stats.CUSTOM.get(Stats.DEATHS)), "stats kept over respawns");
            ServerPlayer reborn = dreamer.respawn(true);
            assertEquals(1, carried(reborn, IEItems.DREAM_SAMSARA.get()));

            SamsaraDreamConfig.SAMSARA_DROP_CHANCE.set(0.0);
            reborn.hurt(s.player().damageSources().generic(), 1.0e6F);
            // With the chance at 0, a death past the threshold gives no core.
            assertEquals(0, carried(reborn.respawn(true), IEItems.DREAM_SAMSARA.get()), "chance 0");
        } finally {
            SamsaraDreamConfig.SAMSARA_DROP_CHANCE.set(chance);
        }
    }


    @Test
    void firstWakeAfterSweetDreamsGivesOneFragment() {
        BlockPos bed = new BlockPos(1, 0, 1);
        s.player().startSleeping(bed);
        // Sleeps and wakes at once with no bed block placed; only the wake matters to the fragment
        // hook.
        s.player().stopSleepInBed(false, true);
        assertEquals(0, dropped(IEItems.DREAM_FRAGMENT), "no Sweet Dreams");

        sweetDreams(true);
        s.player().startSleeping(bed);
        s.player().stopSleepInBed(false, true);
        assertEquals(1, dropped(IEItems.DREAM_FRAGMENT));
        s.player().startSleeping(bed);
        s.player().stopSleepInBed(false, true);
        assertEquals(1, dropped(IEItems.DREAM_FRAGMENT), "only the first wake");
    }


    private static void rightClick(BlockPos pos) {
        // Posts the event directly instead of using the item, so only event listeners react.
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(s.player(), InteractionHand.MAIN_HAND, pos));
    }

    @Test
    void shardOnBedMakesAFragment() {
        BlockPos bed = new BlockPos(1, 0, 0);
        s.level().setBlock(bed, Blocks.WHITE_BED.defaultBlockState(), 3);
        // Two shards are held so that consuming one shows as the count dropping to 1.
        hold(new ItemStack(IEItems.NIGHTMARE_SHARD.get(), 2));
        rightClick(bed);
        assertEquals(2, s.player().getMainHandItem().getCount(), "no Sweet Dreams");

        sweetDreams(true);
        // The block above the bed is air, so nothing is consumed.
        rightClick(bed.above());
        assertEquals(2, s.player().getMainHandItem().getCount(), "not a bed");
        rightClick(bed);
        assertEquals(1, s.player().getMainHandItem().getCount());
        assertEquals(1, dropped(IEItems.DREAM_FRAGMENT));
    }

    @Test
    void coreOnEnchantingTableNeedsWitherShelvesAndLevels() {
        sweetDreams(true);
        BlockPos table = BlockPos.ZERO;
        s.level().setBlock(table, Blocks.ENCHANTING_TABLE.defaultBlockState(), 3);
        // Fourteen shelves at z 3 in rows of five, x from -2 to 2, at y = i / 5, which gives
        // layers of 5, 5 and 4.
        for (int i = 0; i < 14; i++) {
            s.level().setBlock(new BlockPos(-2 + i % 5, i / 5, 3), Blocks.BOOKSHELF.defaultBlockState(), 3);
        }
        hold(new ItemStack(IEItems.CORE.get(), 2));
        s.player().experienceLevel = 40;

        s.run("ie_ultra unlock");
        rightClick(table);
        assertEquals(2, s.player().getMainHandItem().getCount(), "14 bookshelves");

        // The fifteenth shelf lets the ritual succeed later, so 15 shelves suffice where 14 did
        // not.
        s.level().setBlock(new BlockPos(5, 3, -5), Blocks.BOOKSHELF.defaultBlockState(), 3);
        s.run("ie_ultra reset");
        rightClick(table);
        assertEquals(2, s.player().getMainHandItem().getCount(), "Wither not killed");

        s.run("ie_ultra unlock");
        s.player().experienceLevel = 29;
        rightClick(table);
        assertEquals(2, s.player().getMainHandItem().getCount(), "29 levels");

        s.player().experienceLevel = 40;
        rightClick(table);
        assertEquals(1, s.player().getMainHandItem().getCount());
        // 40 levels minus the cost leaves 10, and 29 levels was refused, so the ritual costs 30
        // levels.
        assertEquals(10, s.player().experienceLevel);
        assertEquals(1, dropped(IEItems.DREAM_PRECOGNITIVE));
    }


    @Test
    void fallingAnvilCrushesGoldOnMagmaIntoScrap() {
        // Gold sits on magma at (2, 0, 2) and on a bed at (-2, 0, -2), and each gets an anvil
        // dropped from 5 blocks up.
        s.level().setBlock(new BlockPos(2, 0, 2), Blocks.MAGMA_BLOCK.defaultBlockState(), 3);
        ItemEntity gold = new ItemEntity(s.level(), 2.5, 1.0, 2.5, new ItemStack(Items.GOLD_BLOCK));
        s.level().addFreshEntity(gold);
        // Not on magma: stays gold.
        s.level().setBlock(new BlockPos(-2, 0, -2), Blocks.WHITE_BED.defaultBlockState(), 3);
        ItemEntity plain = new ItemEntity(s.level(), -1.5, 1.0, -1.5, new ItemStack(Items.GOLD_BLOCK));
        s.level().addFreshEntity(plain);

        FallingBlockEntity anvil = FallingBlockEntity.fall(s.level(), new BlockPos(2, 5, 2), Blocks.ANVIL.defaultBlockState());
        FallingBlockEntity other = FallingBlockEntity.fall(s.level(), new BlockPos(-2, 5, -2), Blocks.ANVIL.defaultBlockState());
        // Ticks until both anvils have landed, or for at most 100 ticks.
        for (int i = 0; i < 100 && (anvil.isAlive() || other.isAlive()); i++) {
            s.tick(1);
        }
        assertFalse(anvil.isAlive());
        // The crushed stack is emptied and a single scrap entity of 2 appears within 8 blocks,
        // while the gold not on magma keeps its one block.
        assertTrue(gold.getItem().isEmpty());
        assertEquals(1, plain.getItem().getCount());
        var scrap = s.level().getEntitiesOfClass(ItemEntity.class, gold.getBoundingBox().inflate(8)).stream()
                .filter(e -> e.getItem().is(Items.NETHERITE_SCRAP)).toList();
        assertEquals(1, scrap.size());
        assertEquals(2, scrap.get(0).getItem().getCount());
    }


    @Test
    void sneakingWithACoreOnAMasterVillagerGivesRedDust() {
        Villager villager = spawn(EntityType.VILLAGER, 1, 0, 0);
        // Level 4 is below master, so the event stays uncanceled and the core is untouched.
        villager.setVillagerData(new VillagerData(4));
        hold(new ItemStack(IEItems.CORE.get(), 2));
        s.player().setShiftKeyDown(true);
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(s.player(), InteractionHand.MAIN_HAND, villager));
        assertFalse(event.isCanceled());
        assertEquals(2, s.player().getMainHandItem().getCount(), "level 4 villager trades as usual");

        villager.setVillagerData(new VillagerData(5));
        s.player().setShiftKeyDown(false);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(s.player(), InteractionHand.MAIN_HAND, villager));
        assertEquals(2, s.player().getMainHandItem().getCount(), "not sneaking");

        s.player().setShiftKeyDown(true);
        event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(s.player(), InteractionHand.MAIN_HAND, villager));
        // At level 5 while sneaking the ritual cancels the interaction, uses one core and puts one
        // red dust in the inventory.
        assertTrue(event.isCanceled());
        assertEquals(1, s.player().getMainHandItem().getCount());
        assertEquals(1, carried(s.player(), IEItems.RED_DUST.get()));
    }


    @Test
    void wakingWithANamelessBladeAwakensItKeepingItsStats() {
        ItemStack plain = new ItemStack(SlashBladeItems.SLASHBLADE.get());
        ISlashBladeState old = BladeStateAccess.of(plain).orElseThrow();
        // Nonzero refine, kills and proud souls are set so each can be checked after awakening.
        old.setRefine(7);
        old.setKillCount(321);
        old.setProudSoulCount(4567);
        hold(plain);
        s.player().startSleeping(new BlockPos(1, 0, 1));
        s.player().stopSleepInBed(false, true);

        // The plain blade is replaced by the dream blade, not joined by it.
        assertEquals(0, carried(s.player(), SlashBladeItems.SLASHBLADE.get()));
        ItemStack dream = s.player().getInventory().items.stream()
                .filter(st -> st.is(IEItem.IESlashBlade.DreamSlashBlade.get())).findFirst().orElseThrow();
        ISlashBladeState state = BladeStateAccess.of(dream).orElseThrow();
        assertEquals(7, state.getRefine());
        assertEquals(321, state.getKillCount());
        assertEquals(4567, state.getProudSoulCount());

        // A named blade is not nameless: it stays as it was.
        ItemStack named = hold(blade(IEBuiltInRegsitry.MortalDream));
        String key = BladeStateAccess.of(named).orElseThrow().getTranslationKey();
        s.player().startSleeping(new BlockPos(1, 0, 1));
        s.player().stopSleepInBed(false, true);
        assertSame(named, s.player().getMainHandItem());
        assertEquals(key, BladeStateAccess.of(named).orElseThrow().getTranslationKey());
    }
}
