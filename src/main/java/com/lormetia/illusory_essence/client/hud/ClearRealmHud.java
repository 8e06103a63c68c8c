/*
 * Draws a HUD layer while the main-hand blade has the ClearRealm special effect, showing the clear
 * energy stored on the stack. At or above the configured ENERGY_MAX, only the full base texture is
 * drawn. Below it, a plain base is drawn and energy segments are layered on it one per point, up
 * to six. Textures are 64 pixels square, half the 128 used by the other HUD layers here.
 */
package com.lormetia.illusory_essence.client.hud;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ClearRealmHud implements LayeredDraw.Layer {

    private static final ResourceLocation BASE =
            Illusory_essence.prefix("textures/gui/clear_dream/base.png");
    private static final ResourceLocation BASE_FULL =
            Illusory_essence.prefix("textures/gui/clear_dream/base_full.png");

    private static final int TEXTURE_SIZE = 64;

    private static final List<ResourceLocation> ENERGY = List.of(
            Illusory_essence.prefix("textures/gui/clear_dream/energy_1.png"),
            Illusory_essence.prefix("textures/gui/clear_dream/energy_2.png"),
            Illusory_essence.prefix("textures/gui/clear_dream/energy_3.png"),
            Illusory_essence.prefix("textures/gui/clear_dream/energy_4.png"),
            Illusory_essence.prefix("textures/gui/clear_dream/energy_5.png"),
            Illusory_essence.prefix("textures/gui/clear_dream/energy_6.png")
    );

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui) return;

        ItemStack stack = player.getMainHandItem();
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.ClearRealm.getId())) return;

        int energy = RelicStackNbt.getInt(stack, "clear_energy");
        int max = ClearDreamConfig.ENERGY_MAX.get();

        int x = screenWidth / 2 - TEXTURE_SIZE / 2;
        // With TEXTURE_SIZE 64 on a 480-high screen, y = 240 + 120 - 32 = 328, which puts the
        // middle of the gauge at three quarters of the height.
        int y = screenHeight / 2 + screenHeight / 2 / 2 - TEXTURE_SIZE / 2;

        // The full state returns early, so no energy segments are drawn over BASE_FULL.
        if (energy >= max) {
            guiGraphics.blit(BASE_FULL, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
            return;
        }

        guiGraphics.blit(BASE, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);

        // Segments are cumulative rather than a single frame: energy 3 draws energy_1, energy_2
        // and energy_3 in order. Energy 10 stops after all six, and zero or negative energy skips
        // the loop.
        int layers = Math.min(energy, ENERGY.size());
        for (int i = 0; i < layers; i++) {
            guiGraphics.blit(ENERGY.get(i), x, y, 0, 0,
                    TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }
    }
}
