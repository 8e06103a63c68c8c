package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.IEClientConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Draws the view in grey while the client player has Ink Rain and buff.ink_rain.monochrome_filter
 * is on; drops the filter again when either ends. Another post effect is left alone unless Ink Rain
 * needs the view.
 */
@EventBusSubscriber(modid = Illusory_essence.MODID, value = Dist.CLIENT)
public final class InkRainFilter {
    public static final ResourceLocation MONOCHROME = Illusory_essence.prefix("shaders/post/monochrome.json");

    private InkRainFilter() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        PostChain current = mc.gameRenderer.currentEffect();
        boolean active = current != null && MONOCHROME.toString().equals(current.getName());
        boolean wanted = mc.player != null && mc.player.hasEffect(IEEffect.InkRain)
                && IEClientConfig.INK_RAIN_MONOCHROME_FILTER.get();
        if (wanted && !active) {
            mc.gameRenderer.loadEffect(MONOCHROME);
        } else if (!wanted && active) {
            mc.gameRenderer.shutdownEffect();
        }
    }
}
