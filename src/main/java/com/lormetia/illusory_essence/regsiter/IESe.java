/*
 * Registers the mod's special effects in the SpecialEffect registry under the illusory_essence
 * namespace. Each holder pairs a registry id with a constructor reference. A new effect instance
 * is therefore made when the deferred register runs its registration, and the holder returns that
 * instance afterwards. The fields are grouped by the package of the effect class they build.
 * Nothing here links effects to blades or to each other.
 */
package com.lormetia.illusory_essence.regsiter;

import com.lormetia.illusory_essence.se.ark_dream.MyriadKarma;
import com.lormetia.illusory_essence.se.ark_dream.ferry.FerryFork;
import com.lormetia.illusory_essence.se.ark_dream.ferry.FerryPhase;
import com.lormetia.illusory_essence.se.ark_dream.ruin.RuinFork;
import com.lormetia.illusory_essence.se.ark_dream.ruin.RuinPhase;
import com.lormetia.illusory_essence.se.clear_dream.ClearDreamMode;
import com.lormetia.illusory_essence.se.clear_dream.ClearRealm;
import com.lormetia.illusory_essence.se.clear_dream.Judgement;
import com.lormetia.illusory_essence.se.clear_dream.LightBearer;
import com.lormetia.illusory_essence.se.clear_dream.TimeDrive;
import com.lormetia.illusory_essence.se.delusion_dream.EightThousandDays;
import com.lormetia.illusory_essence.se.delusion_dream.VirtualRealm;
import com.lormetia.illusory_essence.se.delusion_dream.WaterMoon;
import com.lormetia.illusory_essence.se.mortal_dream.AzureDrip;
import com.lormetia.illusory_essence.se.mortal_dream.FloatingLife;
import com.lormetia.illusory_essence.se.mortal_dream.RainOfDust;
import com.lormetia.illusory_essence.se.nightmare_dream.LostSanity;
import com.lormetia.illusory_essence.se.nightmare_dream.Madness;
import com.lormetia.illusory_essence.se.nightmare_dream.WhisperBound;
import com.lormetia.illusory_essence.se.precognitive_dream.IceMaker;
import com.lormetia.illusory_essence.se.precognitive_dream.MakeEyesToIce;
import com.lormetia.illusory_essence.se.precognitive_dream.SilentAbyss;
import com.lormetia.illusory_essence.se.sakura_dream.FilmLoaded;
import com.lormetia.illusory_essence.se.sakura_dream.Overexposed;
import com.lormetia.illusory_essence.se.sakura_dream.TakeThisShot;
import com.lormetia.illusory_essence.se.samsara_dream.AzureRemnant;
import com.lormetia.illusory_essence.se.samsara_dream.DustReturn;
import com.lormetia.illusory_essence.se.samsara_dream.PhantomGlide;
import com.lormetia.illusory_essence.se.samsara_dream.ThousandWinds;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class IESe {
    /**
     * This register has to be attached to the mod event bus before registration. If it is not,
     * every holder below stays unbound and fails when read.
     */
    public static final DeferredRegister<SpecialEffect> SE = DeferredRegister.create(SpecialEffect.REGISTRY_KEY, "illusory_essence");

    /**
     * Each field has the same name as the imported class it builds. In Name::new the name can only
     * be a type. A bare name used in an expression in this class resolves to the field, which
     * obscures the class.
     */
    public static final DeferredHolder<SpecialEffect, SpecialEffect> AzureDrip = SE.register("azure_drip", AzureDrip::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> FloatingLife = SE.register("floating_life", FloatingLife::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> RainOfDust = SE.register("rain_of_dust", RainOfDust::new);
    /**
     * The id make_me_to_ice is not derived from the class name, so anything that looks this effect
     * up by id must use this exact string.
     */
    public static final DeferredHolder<SpecialEffect, SpecialEffect> MakeEyesToIce = SE.register("make_me_to_ice", MakeEyesToIce::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> IceMaker = SE.register("ice_maker", IceMaker::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> SilentAbyss = SE.register("silent_abyss", SilentAbyss::new);

    public static final DeferredHolder<SpecialEffect, SpecialEffect> VirtualRealm = SE.register("virtual_realm", VirtualRealm::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> WaterMoon = SE.register("water_moon", WaterMoon::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> EightThousandDays = SE.register("eight_thousand_days", EightThousandDays::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> FilmLoaded = SE.register("film_loaded", FilmLoaded::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> TakeThisShot = SE.register("take_this_shot", TakeThisShot::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> Overexposed = SE.register("overexposed", Overexposed::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> AzureRemnant = SE.register("azure_remnant", AzureRemnant::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> ThousandWinds = SE.register("thousand_winds", ThousandWinds::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> PhantomGlide = SE.register("phantom_glide", PhantomGlide::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> DustReturn = SE.register("dust_return", DustReturn::new);

    public static final DeferredHolder<SpecialEffect, SpecialEffect> WhisperBound = SE.register("whisper_bound", WhisperBound::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> Madness = SE.register("madness", Madness::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> LostSanity = SE.register("lost_sanity", LostSanity::new);

    /**
     * The ruin and ferry effects are each split into a fork class and a phase class, registered as
     * separate entries with their own ids.
     */
    public static final DeferredHolder<SpecialEffect, SpecialEffect> RuinFork = SE.register("ruin_fork", RuinFork::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> RuinPhase = SE.register("ruin_phase", RuinPhase::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> FerryFork = SE.register("ferry_fork", FerryFork::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> FerryPhase= SE.register("ferry_phase", FerryPhase::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> MyriadKarma = SE.register("myriad_karma", MyriadKarma::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> ClearRealm = SE.register("clear_realm", ClearRealm::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> Judgement = SE.register("judgement", Judgement::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> LightBearer = SE.register("light_bearer", LightBearer::new);
    public static final DeferredHolder<SpecialEffect, SpecialEffect> TimeDrive = SE.register("time_drive", TimeDrive::new);
    /**
     * The id clear_dream drops the Mode part of the class name, so field and id do not match here.
     */
    public static final DeferredHolder<SpecialEffect, SpecialEffect> ClearDreamMode = SE.register("clear_dream", ClearDreamMode::new);
}
