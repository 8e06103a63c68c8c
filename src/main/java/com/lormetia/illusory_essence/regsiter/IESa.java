/*
 * Registers the mod's slash arts in the SlashArts registry under the illusory_essence namespace.
 * Each entry wraps a SlashArts built from a function that picks a combo state id from IECombo for
 * the normal art. Most entries also get a second function, through setComboStateSuper, for the
 * super branch. Nothing is built until the deferred register runs its registration, and the
 * holders resolve only after that.
 */
package com.lormetia.illusory_essence.regsiter;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class IESa {
    /**
     * The other registers in this package use the same namespace string. Entries exist in the game
     * only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<SlashArts> SLASH_ARTS = DeferredRegister.create(SlashArts.REGISTRY_KEY, "illusory_essence");

    /**
     * Each lambda ignores the entity and returns a fixed id. IECombo's fields are read only when
     * the lambda runs, not at registration. This entry sets no super-state function.
     */
    public static final DeferredHolder<SlashArts, SlashArts> GreatCuttings = SLASH_ARTS.register("great_cutting", ()
            -> new SlashArts(entity -> IECombo.GreatCuttings.getId()));

    /**
     * The super branch leads to a different combo state, ColdDawnSAEX, than the normal branch,
     * ColdDawnSA. The registry id carries an _sa suffix that the field name lacks.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ColdDawn = SLASH_ARTS.register("cold_dawn_sa", ()
            -> new SlashArts(entity -> IECombo.ColdDawnSA.getId())
            .setComboStateSuper(entity -> IECombo.ColdDawnSAEX.getId()));

    /**
     * Both branches return ColdDawnSAEX, so the result is the same whichever branch is taken.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ColdDawnSuper = SLASH_ARTS.register("cold_dawn_sa_super", ()
            -> new SlashArts(entity -> IECombo.ColdDawnSAEX.getId())
            .setComboStateSuper(entity -> IECombo.ColdDawnSAEX.getId()));

    /**
     * The registry id delusion_dream_sa does not follow the field name, and no super-state
     * function is set.
     */
    public static final DeferredHolder<SlashArts, SlashArts> DelusionBlackHoleSa = SLASH_ARTS.register("delusion_dream_sa", ()
            -> new SlashArts(entity -> IECombo.DelusionBlackHoleSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> BloomingBlizzard = SLASH_ARTS.register("blooming_blizzard", ()
            -> new SlashArts(entity -> IECombo.BloomingBlizzardSa.getId())
            .setComboStateSuper(entity -> IECombo.BloomingBlizzardSaEx.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> BloomingBlizzardSuper = SLASH_ARTS.register("blooming_blizzard_super", ()
            -> new SlashArts(entity -> IECombo.BloomingBlizzardSaEx.getId())
            .setComboStateSuper(entity -> IECombo.BloomingBlizzardSaEx.getId()));

    /**
     * The super branch borrows ReturnDomainSa, the state that the ReturnDomain art below uses for
     * both branches.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ShatterCage = SLASH_ARTS.register("shatter_cage", ()
            -> new SlashArts(entity -> IECombo.ShatterCageSa.getId())
            .setComboStateSuper(entity -> IECombo.ReturnDomainSa.getId())
            );

    public static final DeferredHolder<SlashArts, SlashArts> ReturnDomain = SLASH_ARTS.register("return_domain", ()
            -> new SlashArts(entity -> IECombo.ReturnDomainSa.getId())
            .setComboStateSuper(entity -> IECombo.ReturnDomainSa.getId()));

    /**
     * The super branch leads to CurseSa, the same state the Curse entry below returns either way.
     */
    public static final DeferredHolder<SlashArts, SlashArts> NamelessFear = SLASH_ARTS.register("nameless_fear", ()
            -> new SlashArts(entity -> IECombo.NamelessFearSa.getId())
            .setComboStateSuper(entity -> IECombo.CurseSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> Curse = SLASH_ARTS.register("curse", ()
            -> new SlashArts(entity -> IECombo.CurseSa.getId())
            .setComboStateSuper(entity -> IECombo.CurseSa.getId()));


    /**
     * ReturnSilence and CeaseBreath both route their super branch into MyriadSelfSa.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ReturnSilence = SLASH_ARTS.register("return_silence", ()
            -> new SlashArts(entity -> IECombo.ReturnSilenceSa.getId())
            .setComboStateSuper(entity -> IECombo.MyriadSelfSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> CeaseBreath = SLASH_ARTS.register("cease_breath", ()
            -> new SlashArts(entity -> IECombo.CeaseBreathSa.getId())
            .setComboStateSuper(entity -> IECombo.MyriadSelfSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> MyriadSelf = SLASH_ARTS.register("myriad_self", ()
            -> new SlashArts(entity -> IECombo.MyriadSelfSa.getId())
            .setComboStateSuper(entity -> IECombo.MyriadSelfSa.getId()));

    /**
     * The super branch leads to DawnDomainSa, the state the DawnDomain entry uses for both
     * branches.
     */
    public static final DeferredHolder<SlashArts, SlashArts> Constellation = SLASH_ARTS.register("constellation", ()
            -> new SlashArts(entity -> IECombo.ConstellationSa.getId())
            .setComboStateSuper(entity -> IECombo.DawnDomainSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> DawnDomain = SLASH_ARTS.register("dawn_domain", ()
            -> new SlashArts(entity -> IECombo.DawnDomainSa.getId())
            .setComboStateSuper(entity -> IECombo.DawnDomainSa.getId()));
}
