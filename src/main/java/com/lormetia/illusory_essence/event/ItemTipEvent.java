/*
 * Adds extra lines to the tooltips of this mod's items. Most items get one translated line drawn
 * as a rainbow wave gradient, while the mirror template uses the sakura palette. A second group
 * goes through addShiftStory: these items show a short static-gradient tip normally and a
 * multi-line story while Shift is held. Every check is independent, and each one appends its line
 * after those already in the tooltip.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.recipe.RequestDefinition;
import mods.flammpfeil.slashblade.recipe.SlashBladeIngredient;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber
public class ItemTipEvent {

    /**
     * Runs each time an item tooltip is built and tests the stack against each listed item in
     * turn. A stack that matches none leaves the tooltip unchanged.
     */
    @SubscribeEvent
    public static void ItemToolTipEvent(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Built on every tooltip event with a default request definition, so only a nameless dream
        // slash blade stack matches, with no extra blade requirements.
        Ingredient in = SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(), RequestDefinition.Builder.newInstance().build());
        if (in.test(stack)) {
            // getString resolves the translation to plain text and drops any styling, so the
            // gradient helper supplies all the colour.
            String text = Component.translatable("illusory_essence.tooltip.dream.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            // The line is appended, so it appears below whatever the tooltip already holds.
            event.getToolTip().add(tip);
        }

        // Each block from here to the tide glow repeats the same rainbow wave pattern; only the
        // item checked and the translation key change.
        if (stack.is(IEItem.IEItems.RED_DUST.get())) {
            String text = Component.translatable("illusory_essence.tooltip.dream_red_dust.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        if (stack.is(IEItem.IEItems.NIGHTMARE_SHARD.get())) {
            String text = Component.translatable("illusory_essence.tooltip.dream_nightmare_shard.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        if (stack.is(IEItem.IEItems.DREAM_FRAGMENT.get())) {
            String text = Component.translatable("illusory_essence.tooltip.dream_fragment.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        if (stack.is(IEItem.IEItems.DREAM_SPIRIT.get())) {
            String text = Component.translatable("illusory_essence.tooltip.dream_spirit.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        if (stack.is(IEItem.IEItems.DREAM_PRECOGNITIVE.get())) {
            String text = Component.translatable("illusory_essence.tooltip.dream_precognitive.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        if (stack.is(IEItem.IEItems.DREAM_DELUSION.get())) {
            String text = Component.translatable("illusory_essence.tooltip.dream_delusion.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        // Helmet and chestplate share one line, and a single stack can match only one of them, so
        // the line appears once.
        if (stack.is(IEItem.IEArmor.SNOWMAN_HELMET.get()) || stack.is(IEItem.IEArmor.SNOWMAN_CHESTPLATE.get())) {
            String text = Component.translatable("illusory_essence.tooltip.snowman_armor.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        if (stack.is(IEItem.IEItems.TIDE_GLOW.get())) {
            String text = Component.translatable("illusory_essence.tooltip.tide_glow.item_tip").getString();
            Component tip = AdvancedGradientTextHelper.createGradientText(
                    text,
                    ColorPreset.RAINBOW,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            );
            event.getToolTip().add(tip);
        }

        // Follows the same pattern, but builds the line inline and colours it with the sakura
        // preset.
        if (stack.is(IEItem.IEArmor.MIRROR_TEMPLATE.get())) {
            event.getToolTip().add(AdvancedGradientTextHelper.createGradientText(
                    Component.translatable("illusory_essence.tooltip.mirror_template.item_tip").getString(),
                    ColorPreset.JAPANESE_SAKURA,
                    AdvancedGradientTextHelper.GradientMode.WAVE_REVERSE
            ));
        }

        // The sakura items go through addShiftStory with the sakura colour fixed, so they also
        // switch between tip and story with Shift.
        addSakuraStory(event, IEItem.IEItems.PEACE_SAKURA.get(), "illusory_essence.tooltip.peace_sakura.item_tip", "illusory_essence.tooltip.peace_sakura.story");
        addSakuraStory(event, IEItem.IEItems.SAKURA_WARD.get(), "illusory_essence.tooltip.sakura_ward.item_tip", "illusory_essence.tooltip.sakura_ward.story");

        // Each remaining item pairs a colour preset with a tip key and a story key. The red blood,
        // blue cyan and holy presets are each shared by two items.
        addShiftStory(event, IEItem.IEItems.COLLAPSE_CRYSTAL.get(), ColorPreset.RED_BLOOD,
                "illusory_essence.tooltip.collapse_crystal.item_tip", "illusory_essence.tooltip.collapse_crystal.story");
        addShiftStory(event, IEItem.IEItems.DREAM_CALAMITY.get(), ColorPreset.RED_BLOOD,
                "illusory_essence.tooltip.dream_calamity.item_tip", "illusory_essence.tooltip.dream_calamity.story");
        addShiftStory(event, IEItem.IEItems.DREAM_SAMSARA.get(), ColorPreset.BLUE_CYAN,
                "illusory_essence.tooltip.dream_samsara.item_tip", "illusory_essence.tooltip.dream_samsara.story");
        addShiftStory(event, IEItem.IEItems.BROKEN_KITE_FEATHER.get(), ColorPreset.BLUE_CYAN,
                "illusory_essence.tooltip.broken_kite_feather.item_tip", "illusory_essence.tooltip.broken_kite_feather.story");
        addShiftStory(event, IEItem.IEItems.DREAM_CLARITY.get(), ColorPreset.ELEMENT_HOLY,
                "illusory_essence.tooltip.dream_clarity.item_tip", "illusory_essence.tooltip.dream_clarity.story");
        addShiftStory(event, IEItem.IEItems.DAWNLIGHT.get(), ColorPreset.ELEMENT_HOLY,
                "illusory_essence.tooltip.dawnlight.item_tip", "illusory_essence.tooltip.dawnlight.story");
    }

    /**
     * Fixes the colour to the sakura preset and passes everything else through unchanged.
     */
    private static void addSakuraStory(ItemTooltipEvent event, Item item, String tipKey, String storyKey) {
        addShiftStory(event, item, ColorPreset.JAPANESE_SAKURA, tipKey, storyKey);
    }

    /**
     * Shows either the story or the short tip, never both, because the story branch returns before
     * the tip is added.
     */
    private static void addShiftStory(ItemTooltipEvent event, Item item, ColorPreset color, String tipKey, String storyKey) {
        // Returns at once for any other item, which lets the caller run it for every listed item
        // on every tooltip.
        if (!event.getItemStack().is(item)) return;
        // Shift is read from the client keyboard each time the tooltip is built, so the text
        // switches as the key is pressed and released.
        if (Screen.hasShiftDown()) {
            String story = Component.translatable(storyKey).getString();
            // Each newline-separated part of the translated story becomes its own tooltip line,
            // and a story with no newline gives a single line. String.split drops trailing empty
            // parts.
            for (String line : story.split("\n")) {
                event.getToolTip().add(AdvancedGradientTextHelper.createGradientText(
                        line,
                        color,
                        AdvancedGradientTextHelper.GradientMode.STATIC
                ));
            }
            return;
        }

        // Without Shift only this one tip line is added, using the same static gradient as the
        // story.
        event.getToolTip().add(AdvancedGradientTextHelper.createGradientText(
                Component.translatable(tipKey).getString(),
                color,
                AdvancedGradientTextHelper.GradientMode.STATIC
        ));
    }
}
