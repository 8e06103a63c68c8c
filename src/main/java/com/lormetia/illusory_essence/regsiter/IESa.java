package com.lormetia.illusory_essence.regsiter;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers this mod's slash arts. Each art maps to a combo state id from IECombo.
 * setComboStateSuper gives a second state used in place of the normal one.
 */
public class IESa {
    /**
     * Every name registered below is a path under the "illusory_essence" namespace. It must be a
     * lowercase resource location path.
     */
    public static final DeferredRegister<SlashArts> SLASH_ARTS = DeferredRegister.create(SlashArts.REGISTRY_KEY, "illusory_essence");

    /**
     * No super state is set here, unlike most arts below.
     */
    public static final DeferredHolder<SlashArts, SlashArts> GreatCuttings = SLASH_ARTS.register("great_cutting", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.GreatCuttings.getId()));

    /**
     * The field name and the registry name differ. Data files refer to the art by "cold_dawn_sa",
     * so renaming the field is harmless but changing the string is not.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ColdDawn = SLASH_ARTS.register("cold_dawn_sa", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.ColdDawnSA.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.ColdDawnSAEX.getId()));

    /**
     * Both states point to ColdDawnSAEX, so the normal and super forms of this art play the same
     * combo.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ColdDawnSuper = SLASH_ARTS.register("cold_dawn_sa_super", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.ColdDawnSAEX.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.ColdDawnSAEX.getId()));

    /**
     * Registered as "delusion_dream_sa", not under the field's name.
     */
    public static final DeferredHolder<SlashArts, SlashArts> DelusionBlackHoleSa = SLASH_ARTS.register("delusion_dream_sa", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.DelusionBlackHoleSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> BloomingBlizzard = SLASH_ARTS.register("blooming_blizzard", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.BloomingBlizzardSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.BloomingBlizzardSaEx.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> BloomingBlizzardSuper = SLASH_ARTS.register("blooming_blizzard_super", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.BloomingBlizzardSaEx.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.BloomingBlizzardSaEx.getId()));

    /**
     * The super state borrows ReturnDomainSa, which is also ReturnDomain's own state. Editing that
     * combo changes both arts.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ShatterCage = SLASH_ARTS.register("shatter_cage", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.ShatterCageSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.ReturnDomainSa.getId())
            );

    public static final DeferredHolder<SlashArts, SlashArts> ReturnDomain = SLASH_ARTS.register("return_domain", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.ReturnDomainSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.ReturnDomainSa.getId()));

    /**
     * The super state is CurseSa, the same combo that Curse uses for both its states.
     */
    public static final DeferredHolder<SlashArts, SlashArts> NamelessFear = SLASH_ARTS.register("nameless_fear", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.NamelessFearSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.CurseSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> Curse = SLASH_ARTS.register("curse", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.CurseSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.CurseSa.getId()));


    /**
     * ReturnSilence and CeaseBreath both fall into MyriadSelfSa as their super state.
     */
    public static final DeferredHolder<SlashArts, SlashArts> ReturnSilence = SLASH_ARTS.register("return_silence", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.ReturnSilenceSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.MyriadSelfSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> CeaseBreath = SLASH_ARTS.register("cease_breath", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.CeaseBreathSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.MyriadSelfSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> MyriadSelf = SLASH_ARTS.register("myriad_self", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.MyriadSelfSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.MyriadSelfSa.getId()));

    /**
     * The super state reuses DawnDomainSa, the combo of DawnDomain below.
     */
    public static final DeferredHolder<SlashArts, SlashArts> Constellation = SLASH_ARTS.register("constellation", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.ConstellationSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.DawnDomainSa.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> DawnDomain = SLASH_ARTS.register("dawn_domain", ()
            -> new SlashArts(playerPatchSlashArtsEvent -> IECombo.DawnDomainSa.getId())
            .setComboStateSuper(playerPatchSlashArtsEvent -> IECombo.DawnDomainSa.getId()));
}
