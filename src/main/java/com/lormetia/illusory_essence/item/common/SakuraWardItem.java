/*
 * Item whose only custom behaviour is a client tooltip showing the configured scaling and the
 * local player's current bonus.
 */
package com.lormetia.illusory_essence.item.common;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.fml.loading.FMLEnvironment;

public class SakuraWardItem extends Item {

    public SakuraWardItem(Properties properties) {
        super(properties);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, ctx, tooltip, flag);
        // Levels per step: shown in the first tooltip line and used as the divisor below.
        int step = SakuraDreamConfig.WARD_LEVELS_PER_HEALTH.get();
        tooltip.add(Component.translatable("illusory_essence.sakura_ward.effect", step).withStyle(net.minecraft.ChatFormatting.AQUA));
        // Only the client dist has a local player. On a server, or before a world is loaded, this
        // is null and the bonus shows 0.
        var player = FMLEnvironment.dist.isClient() ? net.minecraft.client.Minecraft.getInstance().player : null;
        // Example: level 27, 10 levels per step and 2.5 health per step gives (27 / 10) × 2 = 4,
        // because intValue drops the fraction before multiplying.
        int bonus = player == null ? 0 : (player.experienceLevel / step) * SakuraDreamConfig.WARD_HEALTH_PER_STEP.get().intValue();
        tooltip.add(Component.translatable("illusory_essence.sakura_ward.current", bonus).withStyle(net.minecraft.ChatFormatting.GRAY));
    }
}
