/*
 * Draws a stack of 128-pixel overlays, centred horizontally and below the middle of the screen,
 * while the held blade carries the MakeEyesToIce effect. Every layer is blitted at the same
 * origin, so later draws sit on top. The air frame comes first, then one heart_eye image chosen by
 * the heart_eye counter, then one ice_me image chosen by the ice_me counter, and last an ice eye
 * image once ice_me reaches two. Each counter is read from the stack through RelicStackNbt and
 * clamped to its list size before it picks a texture.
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

public class MakeEyesToIceHud implements LayeredDraw.Layer {
    private static final ResourceLocation AIR_HUD_TEXTURE = Illusory_essence.prefix("textures/gui/precognitive_dream/make_ice_to_me_air_hud.png");
    private static final ResourceLocation ICE_EYE_1_TEXTURE = Illusory_essence.prefix("textures/gui/precognitive_dream/ice_eye/ice_eye_1.png");
    private static final ResourceLocation ICE_EYE_MAX_TEXTURE = Illusory_essence.prefix("textures/gui/precognitive_dream/ice_eye/ice_eye_max.png");
    private static final int TEXTURE_SIZE = 128;
    /**
     * HEART_EYE_MAX and ICE_ME_MAX equal the sizes of the two texture lists below, which keeps the
     * clamped indices in range.
     */
    private static final int HEART_EYE_MAX = 6;
    private static final int ICE_ME_MAX = 4;

    private static final List<ResourceLocation> HEART_EYE_TEXTURES = List.of(
            Illusory_essence.prefix("textures/gui/precognitive_dream/heart_eye/heart_eye_1.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/heart_eye/heart_eye_2.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/heart_eye/heart_eye_3.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/heart_eye/heart_eye_4.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/heart_eye/heart_eye_5.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/heart_eye/heart_eye_6.png")
    );

    private static final List<ResourceLocation> ICE_ME_TEXTURES = List.of(
            Illusory_essence.prefix("textures/gui/precognitive_dream/ice_me/ice_me_1.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/ice_me/ice_me_2.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/ice_me/ice_me_3.png"),
            Illusory_essence.prefix("textures/gui/precognitive_dream/ice_me/ice_me_4.png")
    );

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
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.MakeEyesToIce.getId())) {
            return;
        }
        int x = screenWidth / 2 - TEXTURE_SIZE / 2;
        // The texture is centred on the point three quarters of the way down the screen; with a
        // height of 240 its top is 120 + 60 - 64 = 116.
        int y = screenHeight / 2 + screenHeight / 2 / 2 - TEXTURE_SIZE / 2;
        guiGraphics.blit(AIR_HUD_TEXTURE, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);

        int heartEye = RelicStackNbt.getInt(stack, "heart_eye");
        // The positive check keeps zero or negative counts from asking for index -1; a count of 9
        // is clamped to 6 and picks heart_eye_6 at index 5.
        if (heartEye > 0) {
            int index = java.lang.Math.min(heartEye, HEART_EYE_MAX) - 1;
            guiGraphics.blit(HEART_EYE_TEXTURES.get(index), x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }

        int iceMe = RelicStackNbt.getInt(stack, "ice_me");
        if (iceMe > 0) {
            // An ice_me of 1 picks index 0 and draws no ice eye afterwards, while an ice_me of 7
            // clamps to 4, picks the last image, and then gets the max eye drawn over it.
            int index = java.lang.Math.min(iceMe, ICE_ME_MAX) - 1;
            guiGraphics.blit(ICE_ME_TEXTURES.get(index), x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }

        // Two or three ice_me show the first ice eye, and four or more show the max one.
        if (iceMe >= ICE_ME_MAX) {
            guiGraphics.blit(ICE_EYE_MAX_TEXTURE, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        } else if (iceMe >= 2) {
            guiGraphics.blit(ICE_EYE_1_TEXTURE, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }
    }
}
