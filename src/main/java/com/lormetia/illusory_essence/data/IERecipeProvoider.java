/*
 * Generates the mod's crafting, smelting and smithing recipe files at data-generation time. The
 * data generator enters through the two-argument buildRecipes, which stores the registry lookup
 * and then runs the one-argument buildRecipes. That method registers each recipe in turn, pulling
 * enchantment holders through getEnchantment, and finishes with three static helpers that each
 * emit a smithing upgrade for one armour piece. Many outputs are inputs of later recipes, so the
 * recipes form crafting chains; for example, the shaped items lead into the blade upgrades that
 * need a Dream blade with set refine, kill and proud-soul counts.
 */
package com.lormetia.illusory_essence.data;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IEItem;

import java.util.concurrent.CompletableFuture;

import mods.flammpfeil.slashblade.recipe.RequestDefinition;
import mods.flammpfeil.slashblade.recipe.SlashBladeIngredient;
import mods.flammpfeil.slashblade.recipe.SlashBladeShapedRecipeBuilder;
import mods.flammpfeil.slashblade.recipe.SlashBladeSmithingRecipeBuilder;
import mods.flammpfeil.slashblade.registry.slashblade.EnchantmentDefinition;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;

/**
 * Recipe ids passed to save must all differ, because the vanilla provider throws on a duplicate id
 * and stops the whole data run.
 */
public class IERecipeProvoider extends RecipeProvider implements IConditionBuilder {

    /**
     * Written once per generation run by the two-argument buildRecipes and read only by
     * getEnchantment; it stays null until that write.
     */
    private HolderLookup.Provider registryLookup;

    /**
     * The future is handed to the base provider, which resolves it before asking for recipes, so
     * no lookup is read here.
     */
    public IERecipeProvoider(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> registries) {
        super(packOutput, registries);
    }

    @Override
    protected void buildRecipes(RecipeOutput output, HolderLookup.Provider registries) {
        // The lookup must be stored before delegating. Every getEnchantment call in the
        // one-argument overload reads this field, so calling that overload directly leaves it null
        // and the first enchantment lookup throws a NullPointerException.
        this.registryLookup = registries;
        this.buildRecipes(output);
    }

    /**
     * Resolves an enchantment key to its registry holder; both getOrThrow-style calls throw when
     * the registry or key is absent, so generation fails rather than writing a recipe without its
     * enchantment.
     */
    private Holder<Enchantment> getEnchantment(ResourceKey<Enchantment> enchantment){
        return this.registryLookup.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantment);
    }

    /**
     * Registration order matters only for readability; each builder call writes one independent
     * recipe into the consumer under its own id.
     */
    @Override
    protected void buildRecipes(RecipeOutput consumer) {
        // Upgrades a Dream blade into the MortalDream blade: red dust, then a blade requesting 27
        // refines, 1510 kills, 3000 proud souls and Smite 1, then a written book; the criterion
        // name comes from the netherite ingot item while the check uses the netherite ingot tag.
        SlashBladeSmithingRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEItems.RED_DUST.get()),
                        SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                                RequestDefinition.Builder.newInstance().refineCount(27).killCount(1510).proudSoul(3000)
                                        .addEnchantment(new EnchantmentDefinition(getEnchantment(Enchantments.SMITE), 1))
                                        .build()),
                        Ingredient.of(Items.WRITTEN_BOOK), RecipeCategory.COMBAT,
                        IEBuiltInRegsitry.MortalDream.location()
                )
                .unlocks(getHasName(Items.NETHERITE_INGOT), has(Tags.Items.INGOTS_NETHERITE))
                .save(consumer, Illusory_essence.prefix("mortal_dream"));

        // Same blade-upgrade shape as above for PrecognitiveDream, with a stricter request of 37
        // refines, 6191 kills, 10230 proud souls and Sharpness 5, and blue ice as the third
        // ingredient.
        SlashBladeSmithingRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEItems.DREAM_PRECOGNITIVE.get()),
                        SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                                RequestDefinition.Builder.newInstance().refineCount(37).killCount(6191).proudSoul(10230)
                                        .addEnchantment(new EnchantmentDefinition(getEnchantment(Enchantments.SHARPNESS), 5))
                                        .build()),
                        Ingredient.of(Items.BLUE_ICE), RecipeCategory.COMBAT,
                        IEBuiltInRegsitry.PrecognitiveDream.location()
                )
                .unlocks(getHasName(Items.NETHERITE_INGOT), has(Tags.Items.INGOTS_NETHERITE))
                .save(consumer, Illusory_essence.prefix("precognitive_dream"));

        // Every letter in a vanilla shaped pattern must be defined and every defined letter used,
        // or the builder throws; here S fills six side slots, so one core costs six nightmare
        // shards.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.NIGHTMARE_CORE.get())
                .pattern("SAS")
                .pattern("SBS")
                .pattern("SCS")
                .define('S', IEItem.IEItems.NIGHTMARE_SHARD.get())
                .define('A', Items.WITHER_SKELETON_SKULL)
                .define('B', Items.NETHER_STAR)
                .define('C', Items.CRYING_OBSIDIAN)
                .unlockedBy(getHasName(Items.NETHER_STAR), has(Items.NETHER_STAR))
                .save(consumer, Illusory_essence.prefix("nightmare_core"));

        // Produces the CORE item that is reused later by the dream delusion dream, dream sakura,
        // samsara, dawnlight, ark and clear-dream recipes, so changing its inputs raises the cost
        // of all of them.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.CORE.get())
                .pattern("FEF")
                .pattern("DPA")
                .pattern("FLF")
                .define('F', IEItem.IEItems.DREAM_FRAGMENT.get())
                .define('E', Items.EMERALD)
                .define('D', Items.DIAMOND)
                .define('P', Items.ENDER_PEARL)
                .define('A', Items.AMETHYST_SHARD)
                .define('L', Items.LAPIS_LAZULI)
                .unlockedBy(getHasName(Items.ENDER_PEARL), has(Items.ENDER_PEARL))
                .save(consumer, Illusory_essence.prefix("dream_core"));

        // Vanilla smithing order is template, base, addition: blackstone as template, obsidian as
        // base, netherite scrap as addition, giving ancient debris.
        SmithingTransformRecipeBuilder.smithing(
                Ingredient.of(Items.BLACKSTONE), Ingredient.of(Items.OBSIDIAN),
                Ingredient.of(Items.NETHERITE_SCRAP), RecipeCategory.MISC,
                Items.ANCIENT_DEBRIS)
                .unlocks(getHasName(Items.NETHERITE_SCRAP), has(Items.NETHERITE_SCRAP))
                .save(consumer, Illusory_essence.prefix("ancient_debris"));

        // Smelting one nightmare shard gives netherite scrap and 0.35 experience after 200 ticks,
        // ten seconds at twenty ticks per second; that scrap can then feed the ancient debris
        // smithing recipe above.
        SimpleCookingRecipeBuilder.smelting(Ingredient.of(IEItem.IEItems.NIGHTMARE_SHARD.get()),
                        RecipeCategory.MISC, Items.NETHERITE_SCRAP, 0.35f, 200)
                .unlockedBy(getHasName(IEItem.IEItems.NIGHTMARE_SHARD.get()), has(IEItem.IEItems.NIGHTMARE_SHARD.get()))
                .save(consumer, Illusory_essence.prefix("nightmare_shard_smelting"));

        // Needs a NIGHTMARE_CORE, so this ornament can only be made after the nightmare core
        // recipe; D appears three times, costing three dream delusions.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.DREAM_ORNAMENT.get())
                .pattern("EDD")
                .pattern("FSD")
                .pattern("BNP")
                .define('E', Items.ENDER_EYE)
                .define('D', IEItem.IEItems.DREAM_DELUSION.get())
                .define('F', IEItem.IEItems.DREAM_FRAGMENT.get())
                .define('S', Items.NETHER_STAR)
                .define('B', Items.WHITE_BED)
                .define('N', IEItem.IEItems.NIGHTMARE_CORE.get())
                .define('P', Items.ENDER_PEARL)
                .unlockedBy(getHasName(Items.NETHER_STAR), has(Items.NETHER_STAR))
                .save(consumer, Illusory_essence.prefix("dream_ornament"));

        // Consumes a DREAM_ORNAMENT plus two CORE items; the output is the third ingredient of the
        // DelusionDream blade upgrade below, so this chain gates that blade.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.DREAM_DELUSION_DREAM.get())
                .pattern("FDC")
                .pattern("DOD")
                .pattern("CDF")
                .define('F', IEItem.IEItems.DREAM_FRAGMENT.get())
                .define('D', IEItem.IEItems.DREAM_DELUSION.get())
                .define('C', IEItem.IEItems.CORE.get())
                .define('O', IEItem.IEItems.DREAM_ORNAMENT.get())
                .unlockedBy(getHasName(IEItem.IEItems.DREAM_ORNAMENT.get()), has(IEItem.IEItems.DREAM_ORNAMENT.get()))
                .save(consumer, Illusory_essence.prefix("dream_delusion_dream"));

        // DelusionDream upgrade request: 66 refines, 6666 kills, 166660 proud souls, Bane of
        // Arthropods 5 and Unbreaking 1; both enchantments go into the same request through two
        // addEnchantment calls.
        SlashBladeSmithingRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEItems.DREAM_DELUSION.get()),
                        SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                                RequestDefinition.Builder.newInstance().refineCount(66).killCount(6666).proudSoul(166660)
                                        .addEnchantment(new EnchantmentDefinition(getEnchantment(Enchantments.BANE_OF_ARTHROPODS), 5))
                                        .addEnchantment(new EnchantmentDefinition(getEnchantment(Enchantments.UNBREAKING), 1))
                                        .build()),
                        Ingredient.of(IEItem.IEItems.DREAM_DELUSION_DREAM.get()), RecipeCategory.COMBAT,
                        IEBuiltInRegsitry.DelusionDream.location()
                )
                .unlocks(getHasName(IEItem.IEItems.DREAM_DELUSION_DREAM.get()), has(IEItem.IEItems.DREAM_DELUSION_DREAM.get()))
                .save(consumer, Illusory_essence.prefix("delusion_dream"));

        // A two-row pattern, so the recipe occupies a 3 by 2 area and cannot fit the 2 by 2
        // inventory grid.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.PEACE_SAKURA.get())
                .pattern("PSP")
                .pattern("FDF")
                .define('P', Items.PAPER)
                .define('S', Items.STRING)
                .define('F', Items.PINK_PETALS)
                .define('D', Items.PINK_DYE)
                .unlockedBy(getHasName(Items.PINK_PETALS), has(Items.PINK_PETALS))
                .save(consumer, Illusory_essence.prefix("peace_sakura"));

        // Smithing with CORE as template, an enchanted golden apple as base and NIGHTMARE_CORE as
        // addition; the resulting DREAM_SAKURA is the template of the SakuraDream blade upgrade
        // and the addition of each sakura armour piece.
        SmithingTransformRecipeBuilder.smithing(
                Ingredient.of(IEItem.IEItems.CORE.get()),
                Ingredient.of(Items.ENCHANTED_GOLDEN_APPLE),
                Ingredient.of(IEItem.IEItems.NIGHTMARE_CORE.get()),
                RecipeCategory.MISC, IEItem.IEItems.DREAM_SAKURA.get())
                .unlocks(getHasName(IEItem.IEItems.CORE.get()), has(IEItem.IEItems.CORE.get()))
                .save(consumer, Illusory_essence.prefix("dream_sakura"));

        // Surrounds one PEACE_SAKURA with eight nether stars; the result is the third ingredient
        // of the SakuraDream upgrade below.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.SAKURA_WARD.get())
                .pattern("NNN")
                .pattern("NPN")
                .pattern("NNN")
                .define('N', Items.NETHER_STAR)
                .define('P', IEItem.IEItems.PEACE_SAKURA.get())
                .unlockedBy(getHasName(IEItem.IEItems.PEACE_SAKURA.get()), has(IEItem.IEItems.PEACE_SAKURA.get()))
                .save(consumer, Illusory_essence.prefix("sakura_ward"));

        // SakuraDream upgrade request: 33 refines, 3215 kills, 503315 proud souls, Mending 1 and
        // Smite 5; it unlocks once the player holds a DREAM_SAKURA.
        SlashBladeSmithingRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEItems.DREAM_SAKURA.get()),
                        SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                                RequestDefinition.Builder.newInstance().refineCount(33).killCount(3215).proudSoul(503315)
                                        .addEnchantment(new EnchantmentDefinition(getEnchantment(Enchantments.MENDING), 1))
                                        .addEnchantment(new EnchantmentDefinition(getEnchantment(Enchantments.SMITE), 5))
                                        .build()),
                        Ingredient.of(IEItem.IEItems.SAKURA_WARD.get()), RecipeCategory.COMBAT,
                        IEBuiltInRegsitry.SakuraDream.location()
                )
                .unlocks(getHasName(IEItem.IEItems.DREAM_SAKURA.get()), has(IEItem.IEItems.DREAM_SAKURA.get()))
                .save(consumer, Illusory_essence.prefix("sakura_dream"));

        // Uses four nightmare cores in the corners and two netherite ingots; the crystal then
        // feeds both the calamity recipe and the NightmareDream blade recipe.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.COLLAPSE_CRYSTAL.get())
                .pattern("NIN")
                .pattern("ISI")
                .pattern("NGN")
                .define('N', IEItem.IEItems.NIGHTMARE_CORE.get())
                .define('I', Items.NETHERITE_INGOT)
                .define('S', Items.NETHER_STAR)
                .define('G', Items.GOLD_BLOCK)
                .unlockedBy(getHasName(IEItem.IEItems.NIGHTMARE_CORE.get()), has(IEItem.IEItems.NIGHTMARE_CORE.get()))
                .save(consumer, Illusory_essence.prefix("collapse_crystal"));

        // C appears twice, so each calamity consumes two collapse crystals and, with the two N
        // slots, two nightmare cores directly.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.DREAM_CALAMITY.get())
                .pattern("NCN")
                .pattern("BSB")
                .pattern("OCO")
                .define('N', IEItem.IEItems.NIGHTMARE_CORE.get())
                .define('C', IEItem.IEItems.COLLAPSE_CRYSTAL.get())
                .define('B', Items.NETHERITE_BLOCK)
                .define('S', Items.NETHER_STAR)
                .define('O', Items.CRYING_OBSIDIAN)
                .unlockedBy(getHasName(IEItem.IEItems.COLLAPSE_CRYSTAL.get()), has(IEItem.IEItems.COLLAPSE_CRYSTAL.get()))
                .save(consumer, Illusory_essence.prefix("dream_calamity"));

        // Each of the eight letters fills one slot except B, which uses two netherite blocks; the
        // result is the template for the SamsaraDream upgrade.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.DREAM_SAMSARA.get())
                .pattern("PBR")
                .pattern("CSN")
                .pattern("ABD")
                .define('P', IEItem.IEItems.DREAM_PRECOGNITIVE.get())
                .define('B', Items.NETHERITE_BLOCK)
                .define('R', IEItem.IEItems.RED_DUST.get())
                .define('C', IEItem.IEItems.CORE.get())
                .define('S', IEItem.IEItems.DREAM_SPIRIT.get())
                .define('N', IEItem.IEItems.NIGHTMARE_CORE.get())
                .define('A', IEItem.IEItems.DREAM_SAKURA.get())
                .define('D', IEItem.IEItems.DREAM_DELUSION.get())
                .unlockedBy(getHasName(IEItem.IEItems.DREAM_SPIRIT.get()), has(IEItem.IEItems.DREAM_SPIRIT.get()))
                .save(consumer, Illusory_essence.prefix("dream_samsara"));

        // SamsaraDream upgrade request: 99 refines, 8182 kills, 731406 proud souls and Unbreaking
        // 3, with DREAM_SPIRIT as the third ingredient.
        SlashBladeSmithingRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEItems.DREAM_SAMSARA.get()),
                        SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                                RequestDefinition.Builder.newInstance().refineCount(99).killCount(8182).proudSoul(731406)
                                        .addEnchantment(new EnchantmentDefinition(getEnchantment(Enchantments.UNBREAKING), 3))
                                        .build()),
                        Ingredient.of(IEItem.IEItems.DREAM_SPIRIT.get()), RecipeCategory.COMBAT,
                        IEBuiltInRegsitry.SamsaraDream.location()
                )
                .unlocks(getHasName(IEItem.IEItems.DREAM_SAMSARA.get()), has(IEItem.IEItems.DREAM_SAMSARA.get()))
                .save(consumer, Illusory_essence.prefix("samsara_dream"));

        // Shaped blade recipe whose result is the NightmareDream blade; the B slot takes a Dream
        // blade requesting 73 refines, 9291 kills and 83201 proud souls, and N and W both name
        // NIGHTMARE_CORE, so two cores are consumed.
        SlashBladeShapedRecipeBuilder.shaped(IEBuiltInRegsitry.NightmareDream.location())
                .pattern("NCI")
                .pattern("XBX")
                .pattern("LSW")
                .define('N', IEItem.IEItems.NIGHTMARE_CORE.get())
                .define('C', IEItem.IEItems.DREAM_CALAMITY.get())
                .define('I', Items.NETHERITE_INGOT)
                .define('X', IEItem.IEItems.COLLAPSE_CRYSTAL.get())
                .define('B', SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                        RequestDefinition.Builder.newInstance().refineCount(73).killCount(9291).proudSoul(83201).build()))
                .define('L', Items.NETHERITE_BLOCK)
                .define('W', IEItem.IEItems.NIGHTMARE_CORE.get())
                .define('S', Items.WITHER_SKELETON_SKULL)
                .unlockedBy(getHasName(IEItem.IEItems.DREAM_CALAMITY.get()), has(IEItem.IEItems.DREAM_CALAMITY.get()))
                .save(consumer, Illusory_essence.prefix("nightmare_dream"));

        // Here the centre blade is matched by its requested name instead of counts, so any refine,
        // kill or soul totals are accepted as long as the name matches.
        SlashBladeShapedRecipeBuilder.shaped(IEBuiltInRegsitry.ArkDreamRuin.location())
                .pattern("NSC")
                .pattern("KBD")
                .pattern("CSN")
                .define('N', IEItem.IEItems.NIGHTMARE_CORE.get())
                .define('S', IEItem.IEItems.DREAM_SPIRIT.get())
                .define('C', IEItem.IEItems.CORE.get())
                .define('K', IEItem.IEItems.DREAM_SAKURA.get())
                .define('D', IEItem.IEItems.DREAM_DELUSION_DREAM.get())
                .define('B', SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                        RequestDefinition.Builder.newInstance().name(Illusory_essence.prefix("nightmare_dream")).build()))
                .unlockedBy(getHasName(IEItem.IEItems.NIGHTMARE_CORE.get()), has(IEItem.IEItems.NIGHTMARE_CORE.get()))
                .save(consumer, Illusory_essence.prefix("ark_dream_ruin"));

        // The M slot takes any item in the vanilla tag of music discs dropped by creepers, through
        // Ingredient.of on that tag.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.DAWNLIGHT.get())
                .pattern("GSG")
                .pattern("CMC")
                .pattern("DND")
                .define('G', Items.GLOWSTONE)
                .define('S', Items.NETHER_STAR)
                .define('C', IEItem.IEItems.CORE.get())
                .define('M', Ingredient.of(ItemTags.CREEPER_DROP_MUSIC_DISCS))
                .define('D', Items.DIAMOND_BLOCK)
                .define('N', Items.NETHERITE_BLOCK)
                .unlockedBy(getHasName(Items.GLOWSTONE), has(Items.GLOWSTONE))
                .save(consumer, Illusory_essence.prefix("dawnlight"));

        // Gathers outputs of many earlier chains in one grid, including samsara, calamity and
        // dawnlight, plus a dragon egg; every symbol is used once, so all nine slots are filled.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, IEItem.IEItems.DREAM_CLARITY.get())
                .pattern("KLP")
                .pattern("SOB")
                .pattern("CXD")
                .define('K', IEItem.IEItems.DREAM_SAKURA.get())
                .define('L', IEItem.IEItems.DREAM_SPIRIT.get())
                .define('P', IEItem.IEItems.DREAM_PRECOGNITIVE.get())
                .define('S', IEItem.IEItems.DREAM_SAMSARA.get())
                .define('O', Items.DRAGON_EGG)
                .define('B', IEItem.IEItems.RED_DUST.get())
                .define('C', IEItem.IEItems.DREAM_CALAMITY.get())
                .define('X', IEItem.IEItems.DAWNLIGHT.get())
                .define('D', IEItem.IEItems.DREAM_DELUSION.get())
                .unlockedBy(getHasName(IEItem.IEItems.DAWNLIGHT.get()), has(IEItem.IEItems.DAWNLIGHT.get()))
                .save(consumer, Illusory_essence.prefix("dream_clarity"));

        SlashBladeShapedRecipeBuilder.shaped(IEBuiltInRegsitry.ClearDream.location())
                .pattern("ABC")
                .pattern("DEF")
                .pattern("GHI")
                .define('A', bladeIngredient(IEBuiltInRegsitry.MortalDream.location(), 135, 10000, 559172))
                .define('C', bladeIngredient(IEBuiltInRegsitry.PrecognitiveDream.location(), 135, 10000, 559172))
                .define('G', bladeIngredient(IEBuiltInRegsitry.DelusionDream.location(), 135, 10000, 559172))
                .define('I', bladeIngredient(IEBuiltInRegsitry.SakuraDream.location(), 135, 10000, 559172))
                .define('D', bladeIngredient(IEBuiltInRegsitry.SamsaraDream.location(), 135, 10000, 559172))
                .define('F', bladeIngredient(IEBuiltInRegsitry.NightmareDream.location(), 135, 10000, 559172))
                .define('B', IEItem.IEItems.CORE.get())
                .define('E', IEItem.IEItems.DREAM_CLARITY.get())
                .define('H', IEItem.IEItems.NIGHTMARE_CORE.get())
                .unlockedBy(getHasName(IEItem.IEItems.DREAM_CLARITY.get()), has(IEItem.IEItems.DREAM_CLARITY.get()))
                .save(consumer, Illusory_essence.prefix("clear_dream"));

        // === ARMOR ===

        mortalArmor(consumer, Items.DIAMOND_HELMET, IEItem.IEArmor.MORTAL_HELMET.get(), "mortal_helmet");
        // Each armour call supplies the vanilla base piece, the mod result and a distinct id;
        // reusing a name here would collide on save.
        mortalArmor(consumer, Items.DIAMOND_CHESTPLATE, IEItem.IEArmor.INK_ROBE.get(), "ink_robe");
        mortalArmor(consumer, Items.DIAMOND_LEGGINGS, IEItem.IEArmor.INK_TROUSERS.get(), "ink_trousers");
        mortalArmor(consumer, Items.DIAMOND_BOOTS, IEItem.IEArmor.WORLD_BOOTS.get(), "world_boots");

        // Sakura pieces upgrade netherite armour, while the mortal set above starts from diamond
        // armour.
        sakuraArmor(consumer, Items.NETHERITE_HELMET, IEItem.IEArmor.SAKURA_HELMET.get(), "sakura_helmet");
        sakuraArmor(consumer, Items.NETHERITE_CHESTPLATE, IEItem.IEArmor.SAKURA_CHESTPLATE.get(), "sakura_chestplate");
        sakuraArmor(consumer, Items.NETHERITE_LEGGINGS, IEItem.IEArmor.SAKURA_LEGGINGS.get(), "sakura_leggings");
        sakuraArmor(consumer, Items.NETHERITE_BOOTS, IEItem.IEArmor.SAKURA_BOOTS.get(), "sakura_boots");

        // The violet throne set also starts from netherite armour, so the same netherite piece can
        // be turned into either a sakura or a violet throne piece depending on template and
        // addition.
        violetThroneArmor(consumer, Items.NETHERITE_HELMET, IEItem.IEArmor.VIOLET_THRONE_HELMET.get(), "violet_throne_helmet");
        violetThroneArmor(consumer, Items.NETHERITE_CHESTPLATE, IEItem.IEArmor.VIOLET_THRONE_CHESTPLATE.get(), "violet_throne_chestplate");
        violetThroneArmor(consumer, Items.NETHERITE_LEGGINGS, IEItem.IEArmor.VIOLET_THRONE_LEGGINGS.get(), "violet_throne_leggings");
        violetThroneArmor(consumer, Items.NETHERITE_BOOTS, IEItem.IEArmor.VIOLET_THRONE_BOOTS.get(), "violet_throne_boots");
    }

    /**
     * Builds a Dream blade ingredient that must match both a name and the three counts; for
     * example, the MortalDream slot in the clear-dream recipe asks for that name with 135, 10000
     * and 559172.
     */
    private static Ingredient bladeIngredient(ResourceLocation name, int refine, int kill, int soul) {
        return SlashBladeIngredient.of(IEItem.IESlashBlade.DreamSlashBlade.get(),
                RequestDefinition.Builder.newInstance().name(name)
                        .refineCount(refine).killCount(kill).proudSoul(soul).build());
    }

    /**
     * Emits one smithing upgrade with MORTAL_TEMPLATE as template, the given piece as base and
     * RED_DUST as addition, unlocked once the player holds the template.
     */
    private static void mortalArmor(RecipeOutput consumer, net.minecraft.world.level.ItemLike base,
                                    net.minecraft.world.item.Item result, String name) {
        SmithingTransformRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEArmor.MORTAL_TEMPLATE.get()),
                        Ingredient.of(base), Ingredient.of(IEItem.IEItems.RED_DUST.get()),
                        RecipeCategory.COMBAT, result)
                .unlocks(getHasName(IEItem.IEArmor.MORTAL_TEMPLATE.get()), has(IEItem.IEArmor.MORTAL_TEMPLATE.get()))
                .save(consumer, Illusory_essence.prefix(name));
    }

    /**
     * Same layout as mortalArmor, but uses MIRROR_TEMPLATE as template and DREAM_SAKURA as
     * addition.
     */
    private static void sakuraArmor(RecipeOutput consumer, net.minecraft.world.level.ItemLike base,
                                    net.minecraft.world.item.Item result, String name) {
        SmithingTransformRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEArmor.MIRROR_TEMPLATE.get()),
                        Ingredient.of(base), Ingredient.of(IEItem.IEItems.DREAM_SAKURA.get()),
                        RecipeCategory.COMBAT, result)
                .unlocks(getHasName(IEItem.IEArmor.MIRROR_TEMPLATE.get()), has(IEItem.IEArmor.MIRROR_TEMPLATE.get()))
                .save(consumer, Illusory_essence.prefix(name));
    }

    /**
     * Uses TIDE_GLOW as template and DREAM_SPIRIT as addition; the unlock criterion also checks
     * for TIDE_GLOW, so the recipe appears once the player holds that item.
     */
    private static void violetThroneArmor(RecipeOutput consumer, net.minecraft.world.level.ItemLike base,
                                          net.minecraft.world.item.Item result, String name) {
        SmithingTransformRecipeBuilder.smithing(
                        Ingredient.of(IEItem.IEItems.TIDE_GLOW.get()),
                        Ingredient.of(base), Ingredient.of(IEItem.IEItems.DREAM_SPIRIT.get()),
                        RecipeCategory.COMBAT, result)
                .unlocks(getHasName(IEItem.IEItems.TIDE_GLOW.get()), has(IEItem.IEItems.TIDE_GLOW.get()))
                .save(consumer, Illusory_essence.prefix(name));
    }
}
