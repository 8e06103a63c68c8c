/*
 * Registers an operator-only /ie_ultra test command whose three subcommands act on the player who
 * runs it. unlock and all mark every boss in BossKillRecord as killed, save each one persistently,
 * and then sync the record to that player's client. all also builds six blades from their registry
 * definitions with raised stats, sets counters on five of them through RelicStackNbt, adds a
 * one-minute effect and prints usage hints. reset clears the same record and syncs it again.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.cap.BossKillRecord;
import com.lormetia.illusory_essence.cap.BossKillRecordProvider;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.network.BossKillNetwork;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class TestCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Permission level 2 is the usual operator level, so other players can run no branch; the
        // bare literal has no executes, so only the three children do anything.
        event.getDispatcher().register(
                Commands.literal("ie_ultra")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.literal("unlock")
                                .executes(TestCommand::unlockAll))
                        .then(Commands.literal("all")
                                .executes(TestCommand::giveAll))
                        .then(Commands.literal("reset")
                                .executes(TestCommand::resetAll))
        );
    }

    private static int unlockAll(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // getPlayerOrException throws CommandSyntaxException when the source is not a player, such
        // as the server console, so the command fails before any record changes.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // Mark every boss as killed
        markAllBoss(player);
        // The sync comes after markAllBoss, so the client is sent the record with every boss
        // already set.
        BossKillNetwork.syncToClient(player);
        // Passing true also broadcasts the message to other operators; each handler returns 1 as
        // its success count.
        ctx.getSource().sendSuccess(() ->
                Component.literal("[绮梦真我测试] 已解锁全部 Boss 前置（凋灵/末影龙/监守者/远古守卫者）。")
                        .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int giveAll(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();

        markAllBoss(player);
        BossKillNetwork.syncToClient(player);

        // Each blade is built fresh, given its counter where one is set, and added straight to the
        // inventory; the night blade gets no counter.
        ItemStack ice = makeBlade(player, IEBuiltInRegsitry.PrecognitiveDream);
        RelicStackNbt.setInt(ice, "ice_me", 4, 4);
        player.getInventory().add(ice);

        ItemStack sakura = makeBlade(player, IEBuiltInRegsitry.SakuraDream);
        RelicStackNbt.setInt(sakura, "sakura_film", 6, 6);
        player.getInventory().add(sakura);

        ItemStack night = makeBlade(player, IEBuiltInRegsitry.NightmareDream);
        player.getInventory().add(night);

        ItemStack samsara = makeBlade(player, IEBuiltInRegsitry.SamsaraDream);
        RelicStackNbt.setInt(samsara, "samsara_cloud_feather", 4, 4);
        RelicStackNbt.setInt(samsara, "samsara_silk_feather", 4, 4);
        player.getInventory().add(samsara);

        ItemStack ark = makeBlade(player, IEBuiltInRegsitry.ArkDreamRuin);
        RelicStackNbt.setInt(ark, "ark_karma", 99, 99);
        player.getInventory().add(ark);

        ItemStack clear = makeBlade(player, IEBuiltInRegsitry.ClearDream);
        RelicStackNbt.setInt(clear, "clear_energy", 7, 7);
        player.getInventory().add(clear);

        // 20 * 60 ticks is 1200, one minute at twenty ticks per second, at amplifier 0; the two
        // flags make it ambient and hide its particles.
        player.addEffect(new MobEffectInstance(IEEffect.IrisFeather, 20 * 60, 0, true, false));

        ctx.getSource().sendSuccess(() ->
                Component.literal("[绮梦真我测试] 已发放6把补满条件的超SA刀。")
                        .withStyle(ChatFormatting.GREEN), true);
        // This hint is sent with false, so it is not broadcast to other operators.
        ctx.getSource().sendSuccess(() ->
                Component.literal("触发超SA：手持该刀站在地面，长按【冲刺键】约1秒。普通右键=普通SA。")
                        .withStyle(ChatFormatting.YELLOW), false);
        return 1;
    }

    /**
     * Both lookups throw if the registry or the key is absent. When the stack has no blade state,
     * ifPresent skips the stat changes and the stack comes back as the definition built it.
     */
    private static ItemStack makeBlade(ServerPlayer player, ResourceKey<SlashBladeDefinition> key) {
        Holder<SlashBladeDefinition> holder =
                player.level().registryAccess().lookupOrThrow(SlashBladeDefinition.REGISTRY_KEY).getOrThrow(key);
        ItemStack stack = holder.value().getBlade(player.level().registryAccess());
        BladeStateAccess.of(stack).ifPresent(s -> {
            s.setProudSoulCount(100000);
            s.setKillCount(10000);
            s.setRefine(99);
        });
        return stack;
    }

    /** 测试前置：一次性标记全部 Boss 为已击败 */
    private static void markAllBoss(ServerPlayer player) {
        BossKillRecord rec = BossKillRecordProvider.get(player);
        // Each enum constant is marked in memory and saved in the same pass, so after the loop the
        // persistent copy agrees with the record.
        for (BossKillRecord.Boss boss : BossKillRecord.Boss.values()) {
            rec.markKilled(boss);
            BossKillRecordProvider.saveToPersistent(player, boss);
        }
    }

    private static int resetAll(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        BossKillRecord rec = BossKillRecordProvider.get(player);
        for (BossKillRecord.Boss boss : BossKillRecord.Boss.values()) {
            // The record and its persistent key are cleared, then it is synced. No blades or
            // effects are taken back.
            BossKillRecordProvider.clearPersistent(player, boss);
            rec.setKilled(boss, false);
        }
        // One sync after the loop sends every cleared entry to the client.
        BossKillNetwork.syncToClient(player);
        ctx.getSource().sendSuccess(() ->
                Component.literal("[绮梦真我测试] 已重置全部 Boss 前置记录。")
                        .withStyle(ChatFormatting.YELLOW), true);
        return 1;
    }
}
