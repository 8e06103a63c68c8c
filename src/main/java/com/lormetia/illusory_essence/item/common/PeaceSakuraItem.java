package com.lormetia.illusory_essence.item.common;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Peace Sakura: held for item.peace_sakura_use_ticks ticks (32 by default), it takes the player
 * back to their spawn point, their bed or anchor if set, else the world spawn, and is used up
 * outside creative. The tooltip comes from ItemTipEvent.
 */
public class PeaceSakuraItem extends Item {

    public PeaceSakuraItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return SakuraDreamConfig.PEACE_SAKURA_USE_TICKS.get();
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    /**
     * Runs once the use time is full. Letting go earlier does nothing. Only the server moves the
     * player.
     */
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.isClientSide() && entity instanceof ServerPlayer player) {
            teleportToSpawn(player);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return stack;
    }

    private static void teleportToSpawn(ServerPlayer player) {
        ServerLevel target = null;
        BlockPos pos = player.getRespawnPosition();
        if (pos != null) {
            target = player.server.getLevel(player.getRespawnDimension());
        }
        // No personal spawn, or its dimension is gone: the overworld's spawn point.
        if (target == null) {
            target = player.server.overworld();
            pos = target.getSharedSpawnPos();
        }
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Stands on top of the spawn block, in its middle.
        player.teleportTo(target, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                player.getYRot(), player.getXRot());
        player.fallDistance = 0.0F;
        target.playSound(null, pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
