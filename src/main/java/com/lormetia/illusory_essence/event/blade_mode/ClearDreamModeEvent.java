/*
 * Cycles a slash blade that carries the ClearDreamMode effect through the keys in
 * ClearDream.MODES, one step per type-maker press. onTypeMaker finds the next mode from the
 * current translation key. apply then strips every mode effect with removeModeEffects and sets
 * that mode's slash art and effect set. Each switch then resets the player's glyph stacks and
 * clears the "clear_domain_active" flag. A client tooltip handler names the bound key on the same
 * blades.
 */
package com.lormetia.illusory_essence.event.blade_mode;

import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.se.clear_dream.ClearDream;
import com.lormetia.legendreliclib.lib.event.TypeMakerPressedEvent;
import com.lormetia.legendreliclib.lib.key.LRModKeyMappings;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber
public final class ClearDreamModeEvent {
    private ClearDreamModeEvent() {
    }

    @SubscribeEvent
    public static void onTypeMaker(TypeMakerPressedEvent event) {
        Player player = event.getEntity();
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof ItemSlashBlade)) return;
        // Blades without the ClearDreamMode effect ignore the key, even if their translation key
        // matches a mode.
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.ClearDreamMode.getId())) return;

        ISlashBladeState state = SlashBladeUtil.getState(stack);
        if (state == null) return;

        String current = state.getTranslationKey();
        // If the current key is not in MODES, as with a blade that was never switched, the loop
        // finds no match and the blade goes to MODES[0].
        String next = ClearDream.MODES[0];
        for (int i = 0; i < ClearDream.MODES.length; i++) {
            if (ClearDream.MODES[i].equals(current)) {
                // The modulo wraps the last entry back to the first. Example: with three entries,
                // index 2 gives (2 + 1) % 3 = 0.
                next = ClearDream.MODES[(i + 1) % ClearDream.MODES.length];
                break;
            }
        }

        apply(state, next);

        // Every successful switch clears both of these, whichever mode was left, so neither
        // carries over into the new mode.
        ClearDream.GLYPH.resetStacks(player);
        player.getPersistentData().putBoolean("clear_domain_active", false);
    }

    /**
     * Removal comes first so that only the new mode's effects remain. Any key not matching one of
     * the six literals falls to the last branch, which gives Constellation with ClearRealm,
     * Judgement and LightBearer.
     */
    private static void apply(ISlashBladeState state, String mode) {
        state.setTranslationKey(mode);
        removeModeEffects(state);

        if ("item.illusory_essence.clear_dream_mortal".equals(mode)) {
            state.setSlashArtsKey(IESa.GreatCuttings.getId());
            add(state, IESe.AzureDrip.getId(), IESe.FloatingLife.getId(), IESe.RainOfDust.getId());
        } else if ("item.illusory_essence.clear_dream_samsara".equals(mode)) {
            state.setSlashArtsKey(IESa.ShatterCage.getId());
            add(state, IESe.AzureRemnant.getId(), IESe.ThousandWinds.getId(), IESe.PhantomGlide.getId(), IESe.DustReturn.getId());
        } else if ("item.illusory_essence.clear_dream_precognitive".equals(mode)) {
            state.setSlashArtsKey(IESa.ColdDawn.getId());
            add(state, IESe.MakeEyesToIce.getId(), IESe.IceMaker.getId(), IESe.SilentAbyss.getId());
        } else if ("item.illusory_essence.clear_dream_nightmare".equals(mode)) {
            state.setSlashArtsKey(IESa.NamelessFear.getId());
            add(state, IESe.WhisperBound.getId(), IESe.Madness.getId(), IESe.LostSanity.getId());
        } else if ("item.illusory_essence.clear_dream_sakura".equals(mode)) {
            state.setSlashArtsKey(IESa.BloomingBlizzard.getId());
            add(state, IESe.FilmLoaded.getId(), IESe.TakeThisShot.getId(), IESe.Overexposed.getId());
        } else if ("item.illusory_essence.clear_dream_delusion".equals(mode)) {
            state.setSlashArtsKey(IESa.DelusionBlackHoleSa.getId());
            add(state, IESe.VirtualRealm.getId(), IESe.WaterMoon.getId(), IESe.EightThousandDays.getId());
        } else {
            state.setSlashArtsKey(IESa.Constellation.getId());
            add(state, IESe.ClearRealm.getId(), IESe.Judgement.getId(), IESe.LightBearer.getId());
        }
    }

    private static void add(ISlashBladeState state, ResourceLocation... effects) {
        for (ResourceLocation effect : effects) {
            state.addSpecialEffect(effect);
        }
    }

    /**
     * This list must cover every effect that apply can add; an effect added there but left out
     * here would stay on the blade after a switch. It currently holds all 22 added across the
     * seven branches.
     */
    private static void removeModeEffects(ISlashBladeState state) {
        ResourceLocation[] all = {
                IESe.ClearRealm.getId(), IESe.Judgement.getId(), IESe.LightBearer.getId(),
                IESe.AzureDrip.getId(), IESe.FloatingLife.getId(), IESe.RainOfDust.getId(),
                IESe.AzureRemnant.getId(), IESe.ThousandWinds.getId(), IESe.PhantomGlide.getId(), IESe.DustReturn.getId(),
                IESe.MakeEyesToIce.getId(), IESe.IceMaker.getId(), IESe.SilentAbyss.getId(),
                IESe.WhisperBound.getId(), IESe.Madness.getId(), IESe.LostSanity.getId(),
                IESe.FilmLoaded.getId(), IESe.TakeThisShot.getId(), IESe.Overexposed.getId(),
                IESe.VirtualRealm.getId(), IESe.WaterMoon.getId(), IESe.EightThousandDays.getId()
        };

        for (ResourceLocation effect : all) {
            state.removeSpecialEffect(effect);
        }
    }

    /**
     * Client only. It uses the same ClearDreamMode check as onTypeMaker, so the hint appears
     * exactly on blades the key would cycle.
     */
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (!(stack.getItem() instanceof ItemSlashBlade)) return;
        if (!SlashBladeUtil.hasSpecialEffect(stack, IESe.ClearDreamMode.getId())) return;

        event.getToolTip().add(
                Component.translatable(
                        "illusory_essence.tooltip.clear_dream.switch",
                        LRModKeyMappings.TypeMaker.getKey().getDisplayName()
                )
        );
    }
}
