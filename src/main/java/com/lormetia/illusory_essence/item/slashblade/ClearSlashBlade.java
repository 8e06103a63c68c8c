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

/**
 * The Clear Dream blade. It cycles through the dream modes (ClearDreamModeEvent), each one a
 * translation key of its own, so its name takes the colour of the dream the current mode echoes.
 */
public class ClearSlashBlade extends ItemSlashBlade {

    public ClearSlashBlade(Tier tier, Item.Properties builder) {
        // The fixed 4 and 4.0F are passed to ItemSlashBlade whatever the tier, as DreamSlashBlade
        // does.
        super(tier, 4, 4.0F, builder);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void appendSwordType(ItemStack stack, @Nullable Level worldIn, List<Component> tooltip, TooltipFlag flagIn) {
        // Sealed blades get no type line. BEWITCHED shows the clarity gradient line.
        EnumSet<SwordType> swordType = SwordType.from(stack);
        if (!swordType.contains(SwordType.SEALED)) {
            if (swordType.contains(SwordType.BEWITCHED)) {
                String text = Component.translatable("illusory_essence.sword_type.clear").getString();
                tooltip.add(AdvancedGradientTextHelper.createGradientText(
                        text, ColorPreset.ELEMENT_HOLY, AdvancedGradientTextHelper.GradientMode.SWIRL));
            } else if (swordType.contains(SwordType.ENCHANTED)) {
                tooltip.add(Component.translatable("slashblade.sword_type.enchanted").withStyle(ChatFormatting.DARK_AQUA));
            } else {
                tooltip.add(Component.translatable("slashblade.sword_type.noname").withStyle(ChatFormatting.DARK_GRAY));
            }
        }
    }

    @Override
    public Component getName(ItemStack itemStack) {
        // A stack without blade state keeps the plain name.
        ISlashBladeState state = SlashBladeUtil.getState(itemStack);
        if (state == null) return super.getName(itemStack);
        return AdvancedGradientTextHelper.createGradientText(
                Component.translatable(this.getDescriptionId(itemStack)).getString(),
                returnColorPreset(state), AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }

    /**
     * The colour of the dream the current mode echoes; the base clear_dream key, and any key that
     * matches no mode, keeps the holy gradient.
     */
    private static ColorPreset returnColorPreset(ISlashBladeState state) {
        String translationKey = state.getTranslationKey();
        if (translationKey == null) return ColorPreset.ELEMENT_HOLY;
        if (translationKey.contains("item.illusory_essence.clear_dream_mortal"))
            return ColorPreset.BlackAndWhite;
        if (translationKey.contains("item.illusory_essence.clear_dream_precognitive"))
            return ColorPreset.BLUE_ICE;
        if (translationKey.contains("item.illusory_essence.clear_dream_delusion"))
            return ColorPreset.PURPLE_MYSTIC;
        if (translationKey.contains("item.illusory_essence.clear_dream_sakura"))
            return ColorPreset.JAPANESE_SAKURA;
        if (translationKey.contains("item.illusory_essence.clear_dream_samsara"))
            return ColorPreset.BLUE_CYAN;
        if (translationKey.contains("item.illusory_essence.clear_dream_nightmare"))
            return ColorPreset.RED_BLOOD;
        return ColorPreset.ELEMENT_HOLY;
    }
}
