/*
 * Draws a HUD layer while the main-hand blade has the AzureRemnant special effect: a base texture
 * and two frame layers showing the cloud and silk feather counts stored on the stack. The base
 * switches to its full variant only when both counts reach the configured FEATHER_MAX. blitLayer
 * maps a count onto one frame from a four-frame list. The silk layer is drawn after the cloud
 * layer, so it sits on top.
 */
package com.lormetia.illusory_essence.client.hud;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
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

public class AzureRemnantHud implements LayeredDraw.Layer {

    private static final ResourceLocation BASE =
            Illusory_essence.prefix("textures/gui/samsara_dream/base.png");
    private static final ResourceLocation BASE_FULL =
            Illusory_essence.prefix("textures/gui/samsara_dream/base_full.png");

    /**
     * Every texture is drawn at full size, TEXTURE_SIZE by TEXTURE_SIZE, over the same square.
     */
    private static final int TEXTURE_SIZE = 128;

    /**
     * Frames are ordered by count: cloud_1 for one feather up to cloud_4 for four or more; SILK
     * follows the same order.
     */
    private static final List<ResourceLocation> CLOUD = List.of(
            Illusory_essence.prefix("textures/gui/samsara_dream/cloud_1.png"),
            Illusory_essence.prefix("textures/gui/samsara_dream/cloud_2.png"),
            Illusory_essence.prefix("textures/gui/samsara_dream/cloud_3.png"),
            Illusory_essence.prefix("textures/gui/samsara_dream/cloud_4.png")
    );

    private static final List<ResourceLocation> SILK = List.of(
            Illusory_essence.prefix("textures/gui/samsara_dream/silk_1.png"),
            Illusory_essence.prefix("textures/gui/samsara_dream/silk_2.png"),
            Illusory_essence.prefix("textures/gui/samsara_dream/silk_3.png"),
            Illusory_essence.prefix("textures/gui/samsara_dream/silk_4.png")
    );

    @Override
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        int screenWidth = guiGraphics.guiWidth();
        int screenHeight = guiGraphics.guiHeight();
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null || mc.options.hideGui) return;

        ItemStack stack = player.getMainHandItem();
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.AzureRemnant.getId())) return;

        int cloud = RelicStackNbt.getInt(stack, "samsara_cloud_feather");
        int silk = RelicStackNbt.getInt(stack, "samsara_silk_feather");
        int max = SamsaraDreamConfig.FEATHER_MAX.get();

        int x = screenWidth / 2 - TEXTURE_SIZE / 2;
        // The gauge is centred horizontally with its middle at three quarters of the screen
        // height: a 480-high screen gives y = 240 + 120 - 64 = 296.
        int y = screenHeight / 2 + screenHeight / 2 / 2 - TEXTURE_SIZE / 2;

        // Both counts must reach max; one full count alone keeps the plain base.
        ResourceLocation base = (cloud >= max && silk >= max) ? BASE_FULL : BASE;
        guiGraphics.blit(base, x, y, 0, 0, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);

        blitLayer(guiGraphics, CLOUD, cloud, x, y);
        blitLayer(guiGraphics, SILK, silk, x, y);
    }

    private static void blitLayer(GuiGraphics guiGraphics, List<ResourceLocation> frames, int stacks,
                                  int x, int y) {
        // Zero or negative counts draw no frame, leaving only the base visible for that feather
        // type.
        if (stacks <= 0) return;
        // Counts past the list size clamp to the last frame: 6 stacks gives min(6, 4) - 1 = 3,
        // which selects cloud_4 or silk_4.
        int index = Math.min(stacks, frames.size()) - 1;
        guiGraphics.blit(frames.get(index), x, y, 0, 0,
                TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
    }
}
