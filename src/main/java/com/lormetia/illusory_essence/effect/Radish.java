/*
 * Declares a beneficial mob effect with only a category and colour and no behaviour.
 */
package com.lormetia.illusory_essence.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class Radish extends MobEffect {
    public Radish() {
        super(MobEffectCategory.BENEFICIAL, 0xf28ba8);
    }

}
