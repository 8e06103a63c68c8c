/*
 * Draws a 64-pixel ink gauge below the screen centre while the held blade carries the RainOfDust
 * effect. It fills the gauge's centre texture from the bottom in proportion to the ink_mark
 * counter on the stack. The gauge maximum comes from MortalDreamConfig.
 */
package com.lormetia.illusory_essence.client.hud;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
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

public class RainOfDustHud implements LayeredDraw.Layer {
    private static final ResourceLocation HUD_TEXTURE = Illusory_essence.prefix("textures/gui/mortal_dream/rain_of_dust/ink_rain_hud.png");
    private static final ResourceLocation CENTER_TEXTURE = Illusory_essence.prefix("textures/gui/mortal_dream/rain_of_dust/ink_rain_center.png");
    private static final int TEXTURE_SIZE = 64;

    /**
     * CENTER_SIZE is both the drawn size and the sheet size of the centre image, so its rows map
     * one to one onto screen rows.
     */
    private static final int CENTER_SIZE = 64;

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
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.RainOfDust.getId())) {
            return;
        }
        int x = screenWidth / 2 - TEXTURE_SIZE / 2;
        int y = screenHeight / 2 + screenHeight / 2 / 2 - TEXTURE_SIZE / 2;
        guiGraphics.blit(HUD_TEXTURE, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);

        int maxMark = MortalDreamConfig.RAIN_DUST_INK_MARK_MAX.get();
        int marks = RelicStackNbt.getInt(stack, "ink_mark");
        // The ink rain effect shows the gauge as full
        if (player.hasEffect(IEEffect.InkRain)) {
            marks = maxMark;
        }
        if (marks > 0) {
            // Fill the center from the bottom up in proportion to the marks
            int height = CENTER_SIZE * Math.min(marks, maxMark) / maxMark;
            int drawY = y + (CENTER_SIZE - height);
            // The source v offset skips the same top rows as drawY, so only the bottom slice of
            // the texture is drawn; in the 19-row example that slice starts at y + 45.
            guiGraphics.blit(CENTER_TEXTURE, x, drawY, 0, CENTER_SIZE - height, CENTER_SIZE, height, CENTER_SIZE, CENTER_SIZE);
        }
    }
}
