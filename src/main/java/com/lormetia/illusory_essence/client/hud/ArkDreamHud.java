/*
 * Draws a HUD layer for a main-hand item that ArkDream.isArk accepts. It shows a base texture with
 * a left-to-right fill gauge for either ruin or ferry energy, chosen by ArkDream.isRuin, plus a
 * karma gauge above it. render does the visibility checks and placement, and crop turns a fraction
 * of the configured maximum into a clipped width of the fill texture. Each base is drawn before
 * its fill so the fill lands on top.
 */
package com.lormetia.illusory_essence.client.hud;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.illusory_essence.util.RelicStackNbt;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ArkDreamHud implements LayeredDraw.Layer {
    private static final ResourceLocation RUIN_BASE = Illusory_essence.prefix("textures/gui/ark_dream/ruin_base.png");
    private static final ResourceLocation RUIN = Illusory_essence.prefix("textures/gui/ark_dream/ruin.png");
    private static final ResourceLocation FERRY_BASE = Illusory_essence.prefix("textures/gui/ark_dream/ferry_base.png");
    private static final ResourceLocation FERRY = Illusory_essence.prefix("textures/gui/ark_dream/ferry.png");
    private static final ResourceLocation KARMA_BASE = Illusory_essence.prefix("textures/gui/ark_dream/karma_base.png");
    private static final ResourceLocation KARMA = Illusory_essence.prefix("textures/gui/ark_dream/karma.png");

    /**
     * Textures are square, SIZE by SIZE, and are blitted at full size; crop clips only the width.
     */
    private static final int SIZE = 128;

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui) return;

        ItemStack stack = player.getMainHandItem();
        if (!ArkDream.isArk(stack)) return;

        int x = screenWidth / 2 - SIZE / 2;
        // The gauge is centred horizontally with its middle at three quarters of the screen
        // height: a height of 480 gives y = 240 + 120 - 64 = 296.
        int y = screenHeight / 2 + screenHeight / 2 / 2 - SIZE / 2;

        boolean ruin = ArkDream.isRuin(stack);

        graphics.blit(ruin ? RUIN_BASE : FERRY_BASE, x, y, 0, 0, SIZE, SIZE, SIZE, SIZE);

        int energyMax = ArkDreamConfig.ENERGY_MAX.get();
        // The stored key follows the same ruin/ferry choice as the textures, so the gauge shows
        // only the active mode's energy.
        int energy = RelicStackNbt.getInt(stack, ruin ? "ark_ruin" : "ark_ferry");
        crop(graphics, ruin ? RUIN : FERRY, x, y, (float) energy / energyMax);

        // The karma gauge sits half a texture higher, so it overlaps the upper half of the energy
        // gauge.
        graphics.blit(KARMA_BASE, x, y - SIZE / 2, 0, 0, SIZE, SIZE, SIZE, SIZE);
        int karmaMax = ArkDreamConfig.KARMA_MAX.get();
        crop(graphics, KARMA, x, y - SIZE / 2, (float) RelicStackNbt.getInt(stack, "ark_karma") / karmaMax);
    }

    private static void crop(GuiGraphics graphics, ResourceLocation texture, int x, int y,
                             float ratio) {
        // A ratio of 0.3 gives 128 * 0.3 = 38.4, which rounds to 38 columns; the clamp keeps
        // ratios above 1 at full width and negative ones at zero, which then draws nothing.
        int drawWidth = Math.round(SIZE * ratio);
        drawWidth = Math.max(0, Math.min(SIZE, drawWidth));
        if (drawWidth <= 0) {
            return;
        }
        // u starts at 0, so the left part of the texture shows and the bar grows from left to
        // right.
        graphics.blit(texture, x, y, 0, 0, drawWidth, SIZE, SIZE, SIZE);
    }
}
