/*
 * Turns the Whisper Bound stacks on the wielder into a Frenzy effect, server side only. It reads
 * the stack count, clears the stacks, then applies Frenzy with a length that grows linearly with
 * the stacks it spent.
 */
package com.lormetia.illusory_essence.sa.nightmare_dream;

import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.se.nightmare_dream.WhisperBound;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import net.minecraft.world.entity.LivingEntity;

public class Curse {

    public static void doSlash(LivingEntity player) {
        if (player.level().isClientSide()) return;

        int stacks = WhisperBound.getStacks(player);
        // The count is read before clearing, so it still holds the stacks being spent.
        WhisperBound.clear(player);

        // With a base of 5 and 2 per stack, 3 stacks give 5 + 3*2 = 11.
        int seconds = NightmareDreamConfig.CURSE_BASE_SECONDS.get()
                + stacks * NightmareDreamConfig.CURSE_SECONDS_PER_STACK.get();
        FastMakeEntityUtil.FastEffect(player, IEEffect.Frenzy, 1, seconds);
    }

}
