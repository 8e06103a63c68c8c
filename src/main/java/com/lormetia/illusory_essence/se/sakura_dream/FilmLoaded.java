/*
 * Builds a damage bonus from repeated hits. Each hurt event with positive damage scales the damage
 * by the "sakura_film" count stored on the main-hand item, then adds one to that count.
 * TakeThisShot reads the same key to check for a full count.
 */
package com.lormetia.illusory_essence.se.sakura_dream;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class FilmLoaded extends AbstractSpecialEffect {
    public static final String KEY_FILM = "sakura_film";

    public FilmLoaded() {
        super(1);
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (!isEffective(attacker)) return;
        // Zero or negative damage returns before the stack is touched, so such an event neither
        // gains the bonus nor adds film.
        if (event.getAmount() <= 0) return;

        ItemStack stack = attacker.getMainHandItem();
        int max = SakuraDreamConfig.FILM_MAX.get();
        int film = RelicStackNbt.getInt(stack, KEY_FILM);

        // The multiplier uses the count from before the increment: with 2 film and a bonus of 0.1
        // per stack, 10 damage becomes 12 and the count goes to 3.
        event.setAmount(event.getAmount() * (1f + film * SakuraDreamConfig.FILM_BONUS_PER_STACK.get().floatValue()));
        RelicStackNbt.setInt(stack,KEY_FILM, film + 1, max);
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper
                .createGradientText(super.getDescription().getString(),
                        ColorPreset.JAPANESE_SAKURA, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
