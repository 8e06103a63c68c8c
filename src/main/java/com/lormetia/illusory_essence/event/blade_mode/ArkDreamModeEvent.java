/*
 * Switches a slash blade between two forms, Ruin and Ferry, each time the type-maker key event
 * fires, and handles two related jobs on the server tick and the client tooltip. The blade's
 * current translation key decides which form it becomes; apply then rewrites the model, texture,
 * colour, slash art and the form's pair of special effects. On each server tick, players not
 * holding an Ark blade have ArkDream.clearHoldModifiers called on them. Mobs have their AI turned
 * back on once the game-time deadline in their persistent "ark_no_ai_until" tag has passed.
 */
package com.lormetia.illusory_essence.event.blade_mode;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.legendreliclib.lib.event.TypeMakerPressedEvent;
import com.lormetia.legendreliclib.lib.key.LRModKeyMappings;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public final class ArkDreamModeEvent {

    private ArkDreamModeEvent() {
    }

    /**
     * The translation key also serves as the mode marker, so a blade whose key matches neither
     * constant is ignored by onTypeMaker.
     */
    public static final String KEY_RUIN = "item.illusory_essence.ark_dream_ruin";
    public static final String KEY_FERRY = "item.illusory_essence.ark_dream_ferry";

    /**
     * Both forms use this one model, so a switch changes only the texture, key, slash art and
     * effects.
     */
    public static final ResourceLocation MODEL = Illusory_essence.prefix(
            "model/illusory_essence/nightmare_dream/nightmare_dream.obj");
    public static final ResourceLocation TEX_RUIN = Illusory_essence.prefix(
            "model/illusory_essence/ark_dream_ruin/ark_dream_ruin.png");
    public static final ResourceLocation TEX_FERRY = Illusory_essence.prefix(
            "model/illusory_essence/ark_dream_ferry/ark_dream_ferry.png");

    /**
     * Written as the colour code on every switch, whichever form is the target.
     */
    public static final int COLOR = 0xFF2C2C;

    @SubscribeEvent
    public static void onTypeMaker(TypeMakerPressedEvent event) {
        Player player = event.getEntity();
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof ItemSlashBlade)) return;

        ISlashBladeState state = SlashBladeUtil.getState(stack);
        if (state == null) return;

        String key = state.getTranslationKey();

        // Ruin goes to Ferry with CeaseBreath, and Ferry goes back to Ruin with ReturnSilence, so
        // two presses return the blade to its starting form.
        if (KEY_RUIN.equals(key)) {
            apply(state, KEY_FERRY, TEX_FERRY, IESa.CeaseBreath.getId(), false);
        } else if (KEY_FERRY.equals(key)) {
            apply(state, KEY_RUIN, TEX_RUIN, IESa.ReturnSilence.getId(), true);
        }
    }

    /**
     * Overwrites the key, model, texture, colour and slash art, then adds the target form's two
     * effects and removes the other form's two, so that after a switch only one pair is added.
     */
    private static void apply(ISlashBladeState state,
                              String translationKey,
                              net.minecraft.resources.ResourceLocation texture,
                              net.minecraft.resources.ResourceLocation slashArt,
                              boolean toRuin) {
        state.setTranslationKey(translationKey);

        state.setModel(MODEL);
        state.setTexture(texture);
        state.setColorCode(COLOR);

        state.setSlashArtsKey(slashArt);

        if (toRuin) {
            state.addSpecialEffect(IESe.RuinFork.getId());
            state.addSpecialEffect(IESe.RuinPhase.getId());

            state.removeSpecialEffect(IESe.FerryFork.getId());
            state.removeSpecialEffect(IESe.FerryPhase.getId());
        } else {
            state.addSpecialEffect(IESe.FerryFork.getId());
            state.addSpecialEffect(IESe.FerryPhase.getId());

            state.removeSpecialEffect(IESe.RuinFork.getId());
            state.removeSpecialEffect(IESe.RuinPhase.getId());
        }
    }


    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity entity)) return;
        // Only the server side does this work, so the client never clears modifiers or re-enables
        // AI on its own.
        if (entity.level().isClientSide()) return;

        // This runs on every tick for every player, not only when the held item changes, so
        // clearHoldModifiers is called repeatedly while anything other than an Ark blade is in the
        // main hand.
        if (entity instanceof Player player) {
            ItemStack main = player.getMainHandItem();
            if (!ArkDream.isArk(main)) {
                ArkDream.clearHoldModifiers(player);
            }
        }

        if (!(entity instanceof Mob mob)) return;
        CompoundTag data = mob.getPersistentData();

        // The tag holds an absolute game tick. Mobs without it skip the check.
        if (!data.contains("ark_no_ai_until")) return;

        long until = data.getLong("ark_no_ai_until");
        // Example: a stored tick of 1200 is reached at game time 1200. The tag is then removed so
        // that setNoAi(false) runs only once per deadline.
        if (until <= mob.level().getGameTime()) {
            data.remove("ark_no_ai_until");
            mob.setNoAi(false);
        }
    }



    /**
     * Client only. It adds the switch hint only to slash blades that ArkDream.isArk accepts, and
     * passes the bound TypeMaker key's display name as the argument.
     */
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        if (!(stack.getItem() instanceof mods.flammpfeil.slashblade.item.ItemSlashBlade)) return;
        if (!ArkDream.isArk(stack)) return;

        event.getToolTip().add(
                Component.translatable(
                        "illusory_essence.tooltip.ark_dream.switch",
                        LRModKeyMappings.TypeMaker.getKey().getDisplayName()
                )
        );
    }

}
