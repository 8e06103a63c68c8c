// Stand-in for SlashBlade's DefaultResources: the default model, texture and motion locations.
package mods.flammpfeil.slashblade.init;

import mods.flammpfeil.slashblade.SlashBlade;

import net.minecraft.resources.ResourceLocation;

public class DefaultResources {
    public static final ResourceLocation resourceDefaultModel = SlashBlade.prefix("model/blade.obj");
    public static final ResourceLocation resourceDefaultTexture = SlashBlade.prefix("model/blade.png");
    public static final ResourceLocation ExMotionLocation = SlashBlade.prefix("combostate/motion_ex.vmd");
    public static final ResourceLocation DefaultMotionLocation = SlashBlade.prefix("combostate/motion.vmd");
}
