/*
 * Draws a row of ten small icons above the left side of the hotbar while the main-hand blade
 * carries the FloatingLife special effect. Each frame it reads the smoke_blossom and ink_charm
 * counters from the held stack through RelicStackNbt. The first five slots turn black for ink
 * charms and the last five turn white for smoke blossoms, and any slot not covered by a count
 * keeps the plain texture. Drawing happens inside a scaled pose, so each position is worked out in
 * unscaled screen units and then divided by the scale.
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

public class FloatingLifeHud implements LayeredDraw.Layer {
    private static final ResourceLocation HUD_TEXTURE = Illusory_essence.prefix("textures/gui/mortal_dream/floating_life/floating_life_hud.png");
    private static final ResourceLocation HUD_TEXTURE_BLACK = Illusory_essence.prefix("textures/gui/mortal_dream/floating_life/floating_life_hud_black.png");
    private static final ResourceLocation HUD_TEXTURE_WHITE = Illusory_essence.prefix("textures/gui/mortal_dream/floating_life/floating_life_hud_white.png");
    private static final float ICON_SIZE = 13.5F;
    /**
     * Shrinks the 16-pixel texture to 13.5 screen pixels (16 × 0.84375), which matches ICON_SIZE.
     */
    private static final float ICON_SCALE = 0.84375F;

    private static final int ICON_GAP = 10;

    private static final int HEALTH_ROW_TOP = 39;
    private static final int X_OFFSET = 2;
    private static final int Y_OFFSET = 10;

    private static final int SLOT_COUNT = 10;
    private static final int INK_SLOTS = 5;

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
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.FloatingLife.getId())) {
            return;
        }

        int smoke = RelicStackNbt.getInt(stack, "smoke_blossom");
        int ink = RelicStackNbt.getInt(stack, "ink_charm");


        // On a 320-wide screen the left edge is 160 - 91 - 2 = 67.
        int baseX = screenWidth / 2 - 91 - X_OFFSET;
        // Math.round(13.5F) is 14, so the row top is screenHeight - 65; on a 240-high screen that
        // is 175.
        int baseY = screenHeight - HEALTH_ROW_TOP - java.lang.Math.round(ICON_SIZE) - X_OFFSET - Y_OFFSET;

        // The push here and the pop after the loop keep the scale from reaching layers drawn
        // later.
        guiGraphics.pose().pushPose();
        guiGraphics.pose().scale(ICON_SCALE, ICON_SCALE, 1.0F);

        // First slots show ink charms, the rest show smoke blossoms
        for (int i = 0; i < SLOT_COUNT; i++) {
            ResourceLocation tex = HUD_TEXTURE;
            if (i < INK_SLOTS) {
                // With ink = 3, slots 0 to 2 turn black and slots 3 and 4 stay plain; zero or
                // negative counts leave all five plain, and counts above five fill them all.
                if (i < ink) {
                    tex = HUD_TEXTURE_BLACK;
                }
            } else {
                if ((i - INK_SLOTS) < smoke) {
                    tex = HUD_TEXTURE_WHITE;
                }
            }

            // Positions are divided by the scale so they land on unscaled screen coordinates
            int drawX = java.lang.Math.round((baseX + i * ICON_GAP) / ICON_SCALE);
            int drawY = java.lang.Math.round(baseY / ICON_SCALE);
            // With baseX = 67, slot 0 lands at round(67 / 0.84375) = 79 in scaled units, about
            // 66.7 on screen, and each further slot moves ICON_GAP = 10 screen pixels to the
            // right.
            guiGraphics.blit(tex, drawX, drawY, 0, 0, 16, 16, 16, 16);
        }

        guiGraphics.pose().popPose();
    }
}
