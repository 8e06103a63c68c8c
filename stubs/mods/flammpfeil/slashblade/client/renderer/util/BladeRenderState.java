// Stand-in for SlashBlade's blade render state: the colour is stored; each draw asks the buffer source for its texture's render type, vertices go nowhere.
package mods.flammpfeil.slashblade.client.renderer.util;

import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BladeRenderState {
    private static int col = 0xFFFFFFFF;

    public static void setCol(int color) {
        setCol(color, true);
    }

    public static void setCol(int color, boolean withAlpha) {
        col = withAlpha ? color : (color | 0xFF000000);
    }

    /**
     * SlashBlade draws the named group of the model with the setCol colour; here only getBuffer is
     * called, so a render type is requested but no geometry or colour is emitted.
     */
    public static void renderOverrided(ItemStack stack, WavefrontObject model, String target, ResourceLocation texture,
                                       PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        bufferFor(texture, buffers);
    }

    public static void renderOverridedLuminous(ItemStack stack, WavefrontObject model, String target, ResourceLocation texture,
                                               PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        bufferFor(texture, buffers);
    }

    public static void renderChargeEffect(ItemStack stack, float time, WavefrontObject model, String target,
                                          ResourceLocation texture, PoseStack poseStack, MultiBufferSource buffers,
                                          int packedLight) {
        bufferFor(texture, buffers);
    }

    private static void bufferFor(ResourceLocation texture, MultiBufferSource buffers) {
        if (buffers != null) {
            buffers.getBuffer(RenderType.entityTranslucent(texture));
        }
    }
}
