/*
 * Builds the datapack entries for nine SlashBlade definitions. Each ResourceKey is made once in a
 * static field by register, which places the path in the mod namespace through
 * Illusory_essence.prefix. registerAll then binds every key to a SlashBladeDefinition. That
 * definition is built from an item id, a name, a RenderDefinition, a PropertiesDefinition, a list
 * of enchantments and a creative tab id. IEDataGen hands registerAll to a RegistrySetBuilder as
 * the bootstrap for SlashBladeDefinition.REGISTRY_KEY. Every enchantment is resolved through
 * getEnchantment against that same bootstrap context, so the enchantment registry has to be
 * reachable from the context's lookup.
 */
package com.lormetia.illusory_essence.data;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;

import java.util.List;

import mods.flammpfeil.slashblade.item.SwordType;
import mods.flammpfeil.slashblade.registry.slashblade.EnchantmentDefinition;
import mods.flammpfeil.slashblade.registry.slashblade.PropertiesDefinition;
import mods.flammpfeil.slashblade.registry.slashblade.RenderDefinition;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * The keys are public constants, so other code can name a blade definition without rebuilding its
 * ResourceKey. Each key's path string is repeated as the name argument inside registerAll, so
 * renaming a blade means changing both places.
 */
public class IEBuiltInRegsitry {
    /**
     * Static initializers run in declaration order, before any call to registerAll can happen, so
     * every key below already exists when the bootstrap uses it.
     */
    public static final ResourceKey<SlashBladeDefinition> MortalDream = register("mortal_dream");
    public static final ResourceKey<SlashBladeDefinition> PrecognitiveDream = register("precognitive_dream");
    public static final ResourceKey<SlashBladeDefinition> DelusionDream = register("delusion_dream");
    public static final ResourceKey<SlashBladeDefinition> SakuraDream = register("sakura_dream");
    public static final ResourceKey<SlashBladeDefinition> SamsaraDream = register("samsara_dream");
    public static final ResourceKey<SlashBladeDefinition> NightmareDream = register("nightmare_dream");
    public static final ResourceKey<SlashBladeDefinition> ArkDreamRuin = register("ark_dream_ruin");
    public static final ResourceKey<SlashBladeDefinition> ArkDreamFerry = register("ark_dream_ferry");
    public static final ResourceKey<SlashBladeDefinition> ClearDream = register("clear_dream");

    /**
     * Runs as the registry bootstrap during data generation, and each bootstrap.register call
     * binds one key to one definition. Every definition here shares the BEWITCHED sword type and
     * the IllusoryEssenceSlashBlade tab id. They differ in model, effectColor, special effects,
     * slash art, base attack, max damage and enchantments. addSpecialEffect is called once per
     * effect, while slashArtsType takes a single slash art id.
     */
    public static void registerAll(BootstrapContext<SlashBladeDefinition> bootstrap) {
        // Mortal dream uses the DreamSlashBlade item, three special effects and the GreatCuttings
        // slash art. Its base attack of 18 is the lowest in this file, and max damage is 200. Its
        // four enchantments all sit at level 3.
        bootstrap.register(MortalDream, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("mortal_dream"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/mortal_dream/mortal_dream.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/mortal_dream/mortal_dream.obj"))
                        .effectColor(16777215)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.AzureDrip.getId())
                        .addSpecialEffect(IESe.FloatingLife.getId())
                        .addSpecialEffect(IESe.RainOfDust.getId())
                        .slashArtsType(IESa.GreatCuttings.getId())
                        .baseAttackModifier(18)
                        .maxDamage(200)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 3),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.UNBREAKING), 3),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.LOOTING), 3),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.POWER), 3)),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Precognitive dream has base attack 21 and max damage 200, with SMITE and LOOTING at 10,
        // UNBREAKING at 5 and POWER at 3. Levels are passed to EnchantmentDefinition exactly as
        // written, with no clamping here to vanilla maximums.
        bootstrap.register(PrecognitiveDream, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("precognitive_dream"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/precognitive_dream/precognitive_dream.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/precognitive_dream/precognitive_dream.obj"))
                        .effectColor(52222)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.MakeEyesToIce.getId())
                        .addSpecialEffect(IESe.IceMaker.getId())
                        .addSpecialEffect(IESe.SilentAbyss.getId())
                        .slashArtsType(IESa.ColdDawn.getId())
                        .baseAttackModifier(21)
                        .maxDamage(200)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.UNBREAKING), 5),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.LOOTING), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.POWER), 3)),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Delusion dream carries five enchantments instead of four, adding SHARPNESS 5 and
        // BANE_OF_ARTHROPODS 7. It has base attack 25, max damage 200, and DelusionBlackHoleSa as
        // its slash art.
        bootstrap.register(DelusionDream, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("delusion_dream"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/delusion_dream/delusion_dream.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/delusion_dream/delusion_dream.obj"))
                        .effectColor(5701775)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.VirtualRealm.getId())
                        .addSpecialEffect(IESe.WaterMoon.getId())
                        .addSpecialEffect(IESe.EightThousandDays.getId())
                        .slashArtsType(IESa.DelusionBlackHoleSa.getId())
                        .baseAttackModifier(25)
                        .maxDamage(200)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SHARPNESS), 5),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 6),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.BANE_OF_ARTHROPODS), 7),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.LOOTING), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.UNBREAKING), 5)
                ),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Sakura dream has base attack 22 and max damage 200, with the BloomingBlizzard slash art.
        // POWER, SMITE and UNBREAKING are at 10, and LOOTING is at 5.
        bootstrap.register(SakuraDream, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("sakura_dream"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/sakura_dream/sakura_dream.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/sakura_dream/sakura_dream.obj"))
                        .effectColor(16711896)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.FilmLoaded.getId())
                        .addSpecialEffect(IESe.TakeThisShot.getId())
                        .addSpecialEffect(IESe.Overexposed.getId())
                        .slashArtsType(IESa.BloomingBlizzard.getId())
                        .baseAttackModifier(22)
                        .maxDamage(200)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.POWER), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.UNBREAKING), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.LOOTING), 5)),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Samsara dream is the first definition with four special effects and a max damage of
        // 7777, with base attack 35. Its enchantment list has no UNBREAKING or POWER.
        bootstrap.register(SamsaraDream, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("samsara_dream"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/samsara_dream/samsara_dream.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/samsara_dream/samsara_dream.obj"))
                        .effectColor(2529023)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.AzureRemnant.getId())
                        .addSpecialEffect(IESe.ThousandWinds.getId())
                        .addSpecialEffect(IESe.PhantomGlide.getId())
                        .addSpecialEffect(IESe.DustReturn.getId())
                        .slashArtsType(IESa.ShatterCage.getId())
                        .baseAttackModifier(35)
                        .maxDamage(7777)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SHARPNESS), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 9),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.BANE_OF_ARTHROPODS), 9),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.LOOTING), 10)
                ),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Nightmare dream has base attack 36 and max damage 7777. Its nightmare_dream.obj model
        // path is also used by both ark dream definitions below, so changing that mesh changes
        // three blades.
        bootstrap.register(NightmareDream, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("nightmare_dream"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/nightmare_dream/nightmare_dream.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/nightmare_dream/nightmare_dream.obj"))
                        .effectColor(9837082)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.WhisperBound.getId())
                        .addSpecialEffect(IESe.Madness.getId())
                        .addSpecialEffect(IESe.LostSanity.getId())
                        .slashArtsType(IESa.NamelessFear.getId())
                        .baseAttackModifier(36)
                        .maxDamage(7777)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SHARPNESS), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 9),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.BANE_OF_ARTHROPODS), 9),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.POWER), 8)
                ),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Ark dream ruin takes its texture from its own folder but points modelName at
        // nightmare_dream.obj. It has base attack 37 and max damage 77777, and all four
        // enchantments are at level 10. Its effectColor 16722988 and its MyriadKarma effect are
        // shared with ArkDreamFerry.
        bootstrap.register(ArkDreamRuin, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("ark_dream_ruin"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/ark_dream_ruin/ark_dream_ruin.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/nightmare_dream/nightmare_dream.obj"))
                        .effectColor(16722988)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.RuinFork.getId())
                        .addSpecialEffect(IESe.RuinPhase.getId())
                        .addSpecialEffect(IESe.MyriadKarma.getId())
                        .slashArtsType(IESa.ReturnSilence.getId())
                        .baseAttackModifier(37)
                        .maxDamage(77777)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SHARPNESS), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.BANE_OF_ARTHROPODS), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.POWER), 10)
                ),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Ark dream ferry matches ArkDreamRuin in model path, effectColor, base attack, max damage
        // and enchantment list. It differs only in its texture, the FerryFork and FerryPhase
        // effects, and the CeaseBreath slash art.
        bootstrap.register(ArkDreamFerry, new SlashBladeDefinition(
                IEItem.IESlashBlade.DreamSlashBlade.getId(),
                Illusory_essence.prefix("ark_dream_ferry"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/ark_dream_ferry/ark_dream_ferry.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/nightmare_dream/nightmare_dream.obj"))
                        .effectColor(16722988)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.FerryFork.getId())
                        .addSpecialEffect(IESe.FerryPhase.getId())
                        .addSpecialEffect(IESe.MyriadKarma.getId())
                        .slashArtsType(IESa.CeaseBreath.getId())
                        .baseAttackModifier(37)
                        .maxDamage(77777)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SHARPNESS), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.BANE_OF_ARTHROPODS), 10),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.POWER), 10)
                ),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
        // Clear dream is the only definition built on the ClearSlashBlade item instead of
        // DreamSlashBlade. It has five special effects and seven enchantments, all at level 7. Its
        // base attack of 45 is the highest in this file, and max damage is 9999.
        bootstrap.register(ClearDream, new SlashBladeDefinition(
                IEItem.IESlashBlade.ClearSlashBlade.getId(),
                Illusory_essence.prefix("clear_dream"),
                RenderDefinition.Builder.newInstance()
                        .textureName(Illusory_essence.prefix("model/illusory_essence/clear_dream/clear_dream.png"))
                        .modelName(Illusory_essence.prefix("model/illusory_essence/clear_dream/clear_dream.obj"))
                        .effectColor(16776192)
                        .build(),
                PropertiesDefinition.Builder.newInstance()
                        .defaultSwordType(List.of(SwordType.BEWITCHED))
                        .addSpecialEffect(IESe.ClearRealm.getId())
                        .addSpecialEffect(IESe.Judgement.getId())
                        .addSpecialEffect(IESe.LightBearer.getId())
                        .addSpecialEffect(IESe.TimeDrive.getId())
                        .addSpecialEffect(IESe.ClearDreamMode.getId())
                        .slashArtsType(IESa.Constellation.getId())
                        .baseAttackModifier(45)
                        .maxDamage(9999)
                        .build(),
                List.of(new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SHARPNESS), 7),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.POWER), 7),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.UNBREAKING), 7),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.LOOTING), 7),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SMITE), 7),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.BANE_OF_ARTHROPODS), 7),
                        new EnchantmentDefinition(getEnchantment(bootstrap, Enchantments.SWEEPING_EDGE), 7)
                ),
                IEItem.IETab.IllusoryEssenceSlashBlade.getId()));
    }

    /**
     * Turns a bare path into a key in SlashBladeDefinition's registry under the mod namespace. For
     * example, "clear_dream" yields the key for Illusory_essence.prefix("clear_dream"). It is
     * private and used only by the field initializers above.
     */
    private static ResourceKey<SlashBladeDefinition> register(String id) {
        return ResourceKey.create(SlashBladeDefinition.REGISTRY_KEY, Illusory_essence.prefix(id));
    }

    /**
     * This returns a Holder, which is what EnchantmentDefinition takes here.
     * getOrThrow throws when the key is absent from the lookup, so a missing enchantment fails
     * data generation instead of producing a blade without it. Accepting BootstrapContext<?> lets
     * bootstraps for any registry reuse it.
     */
    static Holder<Enchantment> getEnchantment(BootstrapContext<?> bootstrap, ResourceKey<Enchantment> id) {
        return bootstrap.lookup(Registries.ENCHANTMENT).getOrThrow(id);
    }
}
