/*
 * Declares a beneficial mob effect that sets only a category and colour, with no modifiers or tick
 * behaviour of its own.
 */
package com.lormetia.illusory_essence.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class IrisFeather extends MobEffect {
    public IrisFeather() {
        super(MobEffectCategory.BENEFICIAL, 0x3ec6c6);
    }
}
