/*
 * Registers the mod's custom mob effects in one DeferredRegister under the illusory_essence
 * namespace. Each static holder pairs a registry path with a constructor reference that builds the
 * effect. No effect object exists until EFFECTS is attached to the mod event bus and the mob
 * effect registry fires, and only after that can a holder's value be resolved.
 */
package com.lormetia.illusory_essence.regsiter;

import com.lormetia.illusory_essence.effect.CalamityEffect;
import com.lormetia.illusory_essence.effect.ClearGlow;
import com.lormetia.illusory_essence.effect.DawnLight;
import com.lormetia.illusory_essence.effect.DelusionMark;
import com.lormetia.illusory_essence.effect.Focus;
import com.lormetia.illusory_essence.effect.Frenzy;
import com.lormetia.illusory_essence.effect.GraceEffect;
import com.lormetia.illusory_essence.effect.Hoarfrost;
import com.lormetia.illusory_essence.effect.InkDyedMountains;
import com.lormetia.illusory_essence.effect.InkRain;
import com.lormetia.illusory_essence.effect.Inkveil;
import com.lormetia.illusory_essence.effect.IrisFeather;
import com.lormetia.illusory_essence.effect.KiteEye;
import com.lormetia.illusory_essence.effect.MistyRainReturn;
import com.lormetia.illusory_essence.effect.Radish;
import com.lormetia.illusory_essence.effect.Recorded;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class IEEffect {
    /**
     * The namespace is written out here rather than taken from the main mod class, so full ids
     * take the form illusory_essence:inkveil. It must stay equal to the mod id for the ids to
     * belong to this mod.
     */
    public static final DeferredRegister<MobEffect> EFFECTS= DeferredRegister.create(BuiltInRegistries.MOB_EFFECT, "illusory_essence");



    /**
     * Each holder field shares its simple name with the effect class. Inkveil::new still resolves
     * to the class constructor, because the left side of a ::new reference is always read as a
     * type.
     */
    public static final DeferredHolder<MobEffect, Inkveil> Inkveil = EFFECTS.register("inkveil", Inkveil::new);

    public static final DeferredHolder<MobEffect, InkDyedMountains> InkDyedMountains = EFFECTS.register("ink_dyed_mountains", InkDyedMountains::new);

    public static final DeferredHolder<MobEffect, MistyRainReturn> MistyRainReturn = EFFECTS.register("misty_rain_return", MistyRainReturn::new);

    public static final DeferredHolder<MobEffect, InkRain> InkRain = EFFECTS.register("ink_rain", InkRain::new);

    public static final DeferredHolder<MobEffect, Hoarfrost> Hoarfrost = EFFECTS.register("hoarfrost", Hoarfrost::new);

    public static final DeferredHolder<MobEffect, DelusionMark> DelusionMark = EFFECTS.register("delusion_mark", DelusionMark::new);

    /**
     * The registry path, not the field name, is the id used in saves and commands, so renaming a
     * path breaks existing references to that effect.
     */
    public static final DeferredHolder<MobEffect, Recorded> Recorded = EFFECTS.register("recorded", Recorded::new);
    public static final DeferredHolder<MobEffect, Focus> Focus = EFFECTS.register("focus", Focus::new);

    public static final DeferredHolder<MobEffect, Radish> Radish = EFFECTS.register("radish", Radish::new);

    public static final DeferredHolder<MobEffect, IrisFeather> IrisFeather = EFFECTS.register("iris_feather", IrisFeather::new);

    public static final DeferredHolder<MobEffect, KiteEye> KiteEye = EFFECTS.register("kite_eye", KiteEye::new);

    public static final DeferredHolder<MobEffect, Frenzy> Frenzy = EFFECTS.register("frenzy", Frenzy::new);

    /**
     * The field name Calamity and the path calamity drop the Effect suffix of CalamityEffect, so
     * code refers to IEEffect.Calamity while the id is illusory_essence:calamity.
     */
    public static final DeferredHolder<MobEffect, CalamityEffect> Calamity = EFFECTS.register("calamity", CalamityEffect::new);

    /**
     * This follows the same suffix-dropping pattern, giving the id illusory_essence:grace for
     * GraceEffect.
     */
    public static final DeferredHolder<MobEffect, GraceEffect> Grace = EFFECTS.register("grace", GraceEffect::new);

    public static final DeferredHolder<MobEffect, ClearGlow> ClearGlow = EFFECTS.register("clear_glow", ClearGlow::new);

    /**
     * The id is illusory_essence:dawn even though the class is DawnLight, so anything looking the
     * effect up by id must use dawn.
     */
    public static final DeferredHolder<MobEffect, DawnLight> DawnLight = EFFECTS.register("dawn", DawnLight::new);


}
