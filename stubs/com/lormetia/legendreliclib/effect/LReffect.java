// Replacement for com.lormetia.legendreliclib's LReffect: the library's mob effects.
package com.lormetia.legendreliclib.effect;

import java.util.function.Supplier;

import com.lormetia.legendreliclib.LegendRelicLib;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registered by LegendRelicLib.init(modBus). SuperArmor, SuperSpeed and SuperLucky raise armour
 * (+2 a level), movement speed (+20 % a level) and luck (+1 a level); UnHeal blocks healing
 * (LRAttributeEvents); Offset, Trauma and TheMoonLove are markers.
 */
public final class LReffect {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, LegendRelicLib.MODID);

    public static final DeferredHolder<MobEffect, MobEffect> Offset = register("offset", () -> new Plain(MobEffectCategory.HARMFUL, 0x6A5ACD));
    public static final DeferredHolder<MobEffect, MobEffect> Trauma = register("trauma", () -> new Plain(MobEffectCategory.HARMFUL, 0x8B0000));
    public static final DeferredHolder<MobEffect, MobEffect> UnHeal = register("un_heal", () -> new Plain(MobEffectCategory.HARMFUL, 0x3B3B3B));
    public static final DeferredHolder<MobEffect, MobEffect> TheMoonLove = register("the_moon_love", () -> new Plain(MobEffectCategory.BENEFICIAL, 0xF0E68C));
    public static final DeferredHolder<MobEffect, MobEffect> SuperArmor = register("super_armor", () -> new Plain(MobEffectCategory.BENEFICIAL, 0x9FA8DA)
            .addAttributeModifier(Attributes.ARMOR, LegendRelicLib.prefix("effect.super_armor"),
                    AttributeModifier.Operation.ADD_VALUE, amp -> 2.0 * (amp + 1)));
    public static final DeferredHolder<MobEffect, MobEffect> SuperSpeed = register("super_speed", () -> new Plain(MobEffectCategory.BENEFICIAL, 0x7CFC00)
            .addAttributeModifier(Attributes.MOVEMENT_SPEED, LegendRelicLib.prefix("effect.super_speed"),
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, amp -> 0.2 * (amp + 1)));
    public static final DeferredHolder<MobEffect, MobEffect> SuperLucky = register("super_lucky", () -> new Plain(MobEffectCategory.BENEFICIAL, 0x32CD32)
            .addAttributeModifier(Attributes.LUCK, LegendRelicLib.prefix("effect.super_lucky"),
                    AttributeModifier.Operation.ADD_VALUE, amp -> 1.0 * (amp + 1)));

    private LReffect() {
    }

    private static DeferredHolder<MobEffect, MobEffect> register(String name, Supplier<MobEffect> effect) {
        return EFFECTS.register(name, effect);
    }

    /** An effect with no tick behaviour of its own. */
    private static final class Plain extends MobEffect {
        private Plain(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
