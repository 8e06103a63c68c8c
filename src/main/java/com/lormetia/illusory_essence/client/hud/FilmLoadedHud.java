/*
 * Draws a HUD layer while the main-hand blade has the FilmLoaded special effect. A film reel
 * texture is always drawn, and on top of it one frame shows the film count stored on the stack
 * under sakura_film. A single frame is picked by count, so only the highest frame reached is
 * visible rather than a stacked bar.
 */
package com.lormetia.illusory_essence.client.hud;

import com.lormetia.illusory_essence.Illusory_essence;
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

public class FilmLoadedHud implements LayeredDraw.Layer {

    private static final ResourceLocation REEL =
            Illusory_essence.prefix("textures/gui/sakura_dream/film_reel.png");

    private static final int TEXTURE_SIZE = 128;
    /**
     * This is the highest frame count and matches the six entries in FILM; the index computation
     * relies on that match to stay in bounds.
     */
    private static final int FILM_MAX = 6;

    private static final List<ResourceLocation> FILM = List.of(
            Illusory_essence.prefix("textures/gui/sakura_dream/film_1.png"),
            Illusory_essence.prefix("textures/gui/sakura_dream/film_2.png"),
            Illusory_essence.prefix("textures/gui/sakura_dream/film_3.png"),
            Illusory_essence.prefix("textures/gui/sakura_dream/film_4.png"),
            Illusory_essence.prefix("textures/gui/sakura_dream/film_5.png"),
            Illusory_essence.prefix("textures/gui/sakura_dream/film_6.png")
    );

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui) return;

        ItemStack stack = player.getMainHandItem();
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.FilmLoaded.getId())) return;

        int x = screenWidth / 2 - TEXTURE_SIZE / 2;
        // The reel is centred horizontally with its middle at three quarters of the height: a
        // 480-high screen gives y = 240 + 120 - 64 = 296.
        int y = screenHeight / 2 + screenHeight / 2 / 2 - TEXTURE_SIZE / 2;

        guiGraphics.blit(REEL, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);

        int film = RelicStackNbt.getInt(stack, "sakura_film");
        if (film > 0) {
            // Counts above six clamp to the last frame: 9 gives min(9, 6) - 1 = 5, which is
            // film_6, while one film gives index 0, which is film_1.
            int index = Math.min(film, FILM_MAX) - 1;
            guiGraphics.blit(FILM.get(index), x, y, 0, 0,
                    TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }
    }
}
