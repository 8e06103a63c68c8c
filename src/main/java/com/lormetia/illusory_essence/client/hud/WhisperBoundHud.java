/*
 * Draws a 128-pixel whisper gauge below the screen centre while the held blade carries the
 * WhisperBound effect. It then lights bar segments over the gauge according to the
 * nightmare_whisper counter on the stack. Segments are cut from a second sheet of the same size,
 * taken from the same offsets they cover on the base. The counter is capped at 8, but there are
 * nine segments, so the ninth appears only at the cap.
 */
package com.lormetia.illusory_essence.client.hud;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class WhisperBoundHud implements LayeredDraw.Layer {
    private static final ResourceLocation BASE = Illusory_essence.prefix("textures/gui/nightmare_dream/whisper_base.png");
    private static final ResourceLocation BAR = Illusory_essence.prefix("textures/gui/nightmare_dream/whisper_bar.png");
    private static final int TEXTURE_SIZE = 128;
    private static final int BAR_Y = 65;
    private static final int BAR_H = 8;
    /**
     * SEGMENT_X and SEGMENT_W are read by the same index and must keep the same length; each pair
     * gives one segment's left edge and width within the sheet.
     */
    private static final int[] SEGMENT_X = new int[]{20, 27, 34, 42, 50, 58, 66, 74, 82};
    private static final int[] SEGMENT_W = new int[]{6, 6, 7, 7, 7, 7, 7, 7, 6};

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui) {
            return;
        }

        ItemStack stack = player.getMainHandItem();
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.WhisperBound.getId())) {
            return;
        }

        int x = screenWidth / 2 - TEXTURE_SIZE / 2;
        int y = screenHeight / 2 + screenHeight / 2 / 2 - TEXTURE_SIZE / 2;
        guiGraphics.blit(BASE, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);

        int maxStacks = 8;
        int stacks = java.lang.Math.min(maxStacks, RelicStackNbt.getInt(stack, "nightmare_whisper"));
        // At full stacks every segment is lit, including the last one
        int lit = stacks >= maxStacks ? SEGMENT_X.length : stacks;
        // Zero or negative counts skip the loop; with 3 stacks, the segments at 20, 27 and 34
        // light up, with widths 6, 6 and 7.
        for (int i = 0; i < lit; i++) {
            // The source u and v equal the on-screen offsets, so each piece of the bar sheet lines
            // up exactly over the base.
            guiGraphics.blit(BAR, x + SEGMENT_X[i], y + BAR_Y, SEGMENT_X[i], BAR_Y, SEGMENT_W[i], BAR_H, TEXTURE_SIZE, TEXTURE_SIZE);
        }
    }
}
