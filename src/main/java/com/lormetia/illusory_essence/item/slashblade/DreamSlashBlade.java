/*
 * SlashBlade item that recolours its tooltip and display name with gradient text. getName reads
 * the blade's state and passes it to returnColorPreset, which picks a colour preset from the
 * state's translation key. The translated name is then rendered as a reversed flowing gradient.
 * appendSwordType replaces the sword-type line, so bewitched blades show a rainbow, swirling dream
 * label instead of the usual text.
 */
package com.lormetia.illusory_essence.item.slashblade;

import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.item.SwordType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class DreamSlashBlade extends ItemSlashBlade {

    public DreamSlashBlade(Tier tier, Item.Properties builder) {
        // Only the tier and properties come from the caller; 4 and 4.0F are fixed for every blade
        // of this class.
        super(tier, 4, 4.0F, builder);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendSwordType(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        EnumSet<SwordType> swordType = SwordType.from(stack);
        // Sealed blades get no sword-type line. The branches run in priority order, so a blade
        // that is both bewitched and enchanted shows only the dream label.
        if (!swordType.contains(SwordType.SEALED)) {
            if (swordType.contains(SwordType.BEWITCHED)) {
                // getString resolves the translation first, so the gradient helper receives plain
                // text.
                String text = Component.translatable("illusory_essence.sword_type.dream").getString();
                tooltip.add(AdvancedGradientTextHelper.createGradientText(
                        text,ColorPreset.RAINBOW, AdvancedGradientTextHelper.GradientMode.SWIRL));
            } else if (swordType.contains(SwordType.ENCHANTED)) {
                tooltip.add(Component.translatable("slashblade.sword_type.enchanted").withStyle(ChatFormatting.DARK_AQUA));
            } else {
                tooltip.add(Component.translatable("slashblade.sword_type.noname").withStyle(ChatFormatting.DARK_GRAY));
            }
        }
    }

    @Override
    public Component getName(ItemStack itemStack) {
        ISlashBladeState state = SlashBladeUtil.getState(itemStack);
        // The text comes from the stack's description id; the state only chooses the colours.
        return AdvancedGradientTextHelper.createGradientText(
                Component.translatable(this.getDescriptionId(itemStack)).getString(),returnColorPreset(state), AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }

    public ColorPreset returnColorPreset(ISlashBladeState state)
    {
        // Keys are matched with contains and the first match wins. A key that matches none of
        // them, including blades from other mods, keeps the RAINBOW default. For example, a key
        // containing item.illusory_essence.sakura_dream yields JAPANESE_SAKURA.
        ColorPreset colorPreset = ColorPreset.RAINBOW;
        String translationKey = state.getTranslationKey();
        if(translationKey.contains("item.illusory_essence.mortal_dream"))
            colorPreset = ColorPreset.BlackAndWhite;
        else if (translationKey.contains("item.illusory_essence.precognitive_dream"))
            colorPreset = ColorPreset.BLUE_ICE;
        else if(translationKey.contains("item.illusory_essence.delusion_dream"))
            colorPreset = ColorPreset.PURPLE_MYSTIC;
        else if(translationKey.contains("item.illusory_essence.sakura_dream"))
            colorPreset = ColorPreset.JAPANESE_SAKURA;
        else if(translationKey.contains("item.illusory_essence.samsara_dream"))
            colorPreset = ColorPreset.BLUE_CYAN;
        else if(translationKey.contains("item.illusory_essence.nightmare_dream"))
            colorPreset = ColorPreset.RED_BLOOD;
        else if(translationKey.contains("item.illusory_essence.ark_dream_ruin"))
            colorPreset = ColorPreset.ELEMENT_BLOOD;
        else if (translationKey.contains("item.illusory_essence.ark_dream_ferry"))
            colorPreset = ColorPreset.ELEMENT_SHADOW;
        return  colorPreset;
    }
}
