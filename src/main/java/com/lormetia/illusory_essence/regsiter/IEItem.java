/*
 * Declares the mod's items and creative tabs through NeoForge deferred registers, split into
 * nested holders: plain materials and a few special items, six spawn eggs plus two slashblades
 * sharing one custom tier, and the armor sets with two smithing templates. Each field is a
 * DeferredHolder whose supplier runs only when its register fires, so get() must not be called
 * before registration has happened. Three separate item registers write into the same namespace,
 * so every path must be unique across all of them. The tabs read these registers back to fill
 * their contents: one lists entries by hand, and the other lists some by hand and iterates two
 * whole registers.
 */
package com.lormetia.illusory_essence.regsiter;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.item.armor.IEArmorItem;
import com.lormetia.illusory_essence.item.armor.MortalArmorMaterial;
import com.lormetia.illusory_essence.item.armor.SakuraBloomArmorItem;
import com.lormetia.illusory_essence.item.armor.SakuraBloomArmorMaterial;
import com.lormetia.illusory_essence.item.armor.SnowmanArmorItem;
import com.lormetia.illusory_essence.item.armor.SnowmanArmorMaterial;
import com.lormetia.illusory_essence.item.armor.VioletThroneArmorItem;
import com.lormetia.illusory_essence.item.armor.VioletThroneArmorMaterial;
import com.lormetia.illusory_essence.item.common.PeaceSakuraItem;
import com.lormetia.illusory_essence.item.common.SakuraWardItem;
import com.lormetia.illusory_essence.item.slashblade.ClearSlashBlade;
import com.lormetia.illusory_essence.item.slashblade.DreamSlashBlade;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.registry.SlashBladeItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only a namespace for the nested holders below; it has no fields or methods of its own.
 */
public class IEItem {

    /**
     * 存储所有 IllusoryEssence 模组的物品
     */
    public static class IEItems {
        /**
         * Register for materials and special items. The IllusoryEssence tab appends every entry
         * here, so anything registered through it shows up in that tab with no further edit, in
         * the order getEntries yields.
         */
        public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(BuiltInRegistries.ITEM, "illusory_essence");

        /**
         * 注册梦境材料
         */
        public static DeferredHolder<Item, Item> registerDreamItem(String name, Rarity rarity) {
            // Prepends "dream_" to the given path, so registerDreamItem("red_dust", Rarity.EPIC)
            // yields the id dream_red_dust. The Item is built later by the supplier with only the
            // rarity set and everything else left at the default properties.
            return REGISTRY.register("dream_" + name, () -> 
                new Item(new Item.Properties().rarity(rarity))
            );
        }

        // --- 梦境材料定义 ---

        // 1. 核心材料与碎片
        public static DeferredHolder<Item, Item> RED_DUST = registerDreamItem("red_dust",Rarity.EPIC);
        /**
         * Field names and ids diverge: this one is stored as dream_core and DREAM_FRAGMENT below
         * as dream_fragment. Renaming a field leaves the id unchanged, while editing the path
         * string changes the id the game stores.
         */
        public static DeferredHolder<Item, Item> CORE = registerDreamItem("core",Rarity.RARE);
        public static DeferredHolder<Item, Item> NIGHTMARE_SHARD = registerDreamItem("nightmare_shard",Rarity.RARE);
        public static DeferredHolder<Item, Item> NIGHTMARE_CORE = registerDreamItem("nightmare_core",Rarity.RARE);
        public static DeferredHolder<Item, Item> DREAM_FRAGMENT = registerDreamItem("fragment",Rarity.RARE);

        public static DeferredHolder<Item, Item> DREAM_SPIRIT = registerDreamItem("spirit",Rarity.EPIC);
        public static DeferredHolder<Item, Item> DREAM_PRECOGNITIVE = registerDreamItem("precognitive",Rarity.EPIC);
        public static DeferredHolder<Item, Item> DREAM_DELUSION = registerDreamItem("delusion",Rarity.RARE);
        public static DeferredHolder<Item, Item> DREAM_ORNAMENT = registerDreamItem("ornament",Rarity.RARE);
        public static DeferredHolder<Item, Item> DREAM_DELUSION_DREAM = registerDreamItem("delusion_dream",Rarity.EPIC);
        public static DeferredHolder<Item, Item> DREAM_SAKURA = registerDreamItem("sakura",Rarity.EPIC);
        public static DeferredHolder<Item, Item> DREAM_SAMSARA = registerDreamItem("samsara_core",Rarity.EPIC);
        public static DeferredHolder<Item, Item> DREAM_CALAMITY = registerDreamItem("calamity",Rarity.EPIC);
        /**
         * Registered straight on REGISTRY rather than through registerDreamItem, so no prefix is
         * added and the id is plainly collapse_crystal; the same holds for BROKEN_KITE_FEATHER and
         * the items after DREAM_CLARITY.
         */
        public static DeferredHolder<Item, Item> COLLAPSE_CRYSTAL = REGISTRY.register("collapse_crystal",
            () -> new Item(new Item.Properties().rarity(Rarity.RARE))
        );
        public static DeferredHolder<Item, Item> BROKEN_KITE_FEATHER = REGISTRY.register("broken_kite_feather",
            () -> new Item(new Item.Properties().rarity(Rarity.EPIC))
        );
        public static DeferredHolder<Item, Item> DREAM_CLARITY = registerDreamItem("clarity",Rarity.EPIC);
        /// 唱片物品，播放 dawnlight 唱片曲目
        public static DeferredHolder<Item, Item> DAWNLIGHT = REGISTRY.register("dawnlight",
            () -> new Item(new Item.Properties()
                .rarity(Rarity.EPIC)
                .stacksTo(1)
                .jukeboxPlayable(ResourceKey.create(net.minecraft.core.registries.Registries.JUKEBOX_SONG,
                    Illusory_essence.prefix("dawnlight"))))
        );
        /**
         * Typed as DeferredHolder<Item, PeaceSakuraItem> so get() returns the subclass without a
         * cast; the stack limit is lowered to 16.
         */
        public static DeferredHolder<Item, PeaceSakuraItem> PEACE_SAKURA = REGISTRY.register("peace_sakura",
            () -> new PeaceSakuraItem(new Item.Properties().rarity(Rarity.RARE).stacksTo(16))
        );
        /**
         * Limited to one per stack, like the record item DAWNLIGHT above.
         */
        public static DeferredHolder<Item, SakuraWardItem> SAKURA_WARD = REGISTRY.register("sakura_ward",
            () -> new SakuraWardItem(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1))
        );
        public static DeferredHolder<Item, Item> TIDE_GLOW = REGISTRY.register("tide_glow",
            () -> new Item(new Item.Properties().rarity(Rarity.EPIC))
        );

        /**
         * 在类加载时调用以确保所有的 DeferredRegister 内容都被注册。
         */
        public static void reg() {}
    }

    /**
     * Holds the two creative tabs. They reach items only through get() inside lambdas, so nothing
     * is looked up while this class is being initialized.
     */
    public static class IETab {
        /**
         * Tabs go into the creative-tab registry under the same namespace as the items, each as
         * its own entry.
         */
        public static final DeferredRegister<CreativeModeTab> REGISTRY =
                DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "illusory_essence");

        /**
         * Tab that shows only the two slashblades; its title uses the same color value as the
         * other tab.
         */
        public static final DeferredHolder<CreativeModeTab, CreativeModeTab> IllusoryEssenceSlashBlade = REGISTRY.register("illusory_essence_slashblade",
            () -> CreativeModeTab.builder()
                .title(Component.translatable("item_group.illusory_essence.illusory_essence_slashblade").withStyle(style -> style.withColor(0xFF57D2)))
                .icon(()->{
                    // The icon is a plain slashblade stack from the SlashBlade mod, restyled
                    // through its blade-state capability. If BladeStateAccess.of yields nothing,
                    // ifPresent skips both setters and the default blade is shown.
                    ItemStack stack = new ItemStack(SlashBladeItems.SLASHBLADE.get());
                        BladeStateAccess.of(stack)
                            .ifPresent(s -> {
                                // Model and texture are set together so the icon renders the
                                // mortal_dream mesh with its matching texture; both paths resolve
                                // through Illusory_essence.prefix.
                                s.setModel(Illusory_essence.prefix("model/illusory_essence/mortal_dream/mortal_dream.obj"));
                                s.setTexture(Illusory_essence.prefix("model/illusory_essence/mortal_dream/mortal_dream.png"));
                            });
                    return stack;
                })
                .displayItems((params, output) -> {
                    // Only these two entries of IESlashBlade.ITEMS are listed here; the spawn eggs
                    // from that same register go to the other tab instead.
                    output.accept(IESlashBlade.DreamSlashBlade.get());
                    output.accept(IESlashBlade.ClearSlashBlade.get());
                })
                .withSearchBar()
                .build()
        );

        /**
         * 注册一个名为 IllusoryEssence 的创造模式标签。
         */
        public static final DeferredHolder<CreativeModeTab, CreativeModeTab> IllusoryEssence = REGISTRY.register("illusory_essence",
            () -> CreativeModeTab.builder()
                .title(Component.translatable("item_group.illusory_essence.illusory_essence").withStyle(style -> style.withColor(0xFF57D2)))
                .icon(() -> new ItemStack(IEItems.RED_DUST.get()))
                .withSearchBar()
                .displayItems((parameters, output) -> {
                    // The spawn eggs are added by hand because they live in IESlashBlade.ITEMS,
                    // which this tab never iterates. After them every IEItems and IEArmor entry is
                    // appended, so an item added to either register appears here automatically,
                    // while the two slashblades stay out of this tab.
                    output.accept(IESlashBlade.CLARITY_SHADOW_MORTAL_SPAWN_EGG.get());
                    output.accept(IESlashBlade.CLARITY_SHADOW_DELUSION_SPAWN_EGG.get());
                    output.accept(IESlashBlade.CLARITY_SHADOW_PRECOGNITIVE_SPAWN_EGG.get());
                    output.accept(IESlashBlade.CLARITY_SHADOW_SAKURA_SPAWN_EGG.get());
                    output.accept(IESlashBlade.CLARITY_SHADOW_NIGHTMARE_SPAWN_EGG.get());
                    output.accept(IESlashBlade.CLARITY_SHADOW_SAMSARA_SPAWN_EGG.get());

                    // 物品
                    IEItems.REGISTRY.getEntries().forEach(holder -> output.accept(holder.get()));

                    // 护甲
                    IEArmor.REGISTRY.getEntries().forEach(holder -> output.accept(holder.get()));
                }).build()
        );
    }

    /**
     * 存储 IllusoryEssence 模组中的生物蛋与拔刀剑物品
     */
    public static class IESlashBlade {
        // 注册表
        public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "illusory_essence");

        // ClarityShadowMortal 生物蛋
        public static final DeferredHolder<Item, Item> CLARITY_SHADOW_MORTAL_SPAWN_EGG = ITEMS.register("clarity_shadow_mortal_spawn_egg",
                () -> new DeferredSpawnEggItem(
                        IEEntity.ClarityShadowMortal, // 实体类型
                        1710618,         // 背景颜色
                        13158600,         // 斑点颜色
                        new Item.Properties()                                  // 物品属性
                )
        );

        // ClarityShadowDelusion 生物蛋
        public static final DeferredHolder<Item, Item> CLARITY_SHADOW_DELUSION_SPAWN_EGG = ITEMS.register("clarity_shadow_delusion_spawn_egg",
                () -> new DeferredSpawnEggItem(
                        IEEntity.ClarityShadowDelusion, // 实体类型
                        2756664,        // 背景颜色
                        8014504,         // 斑点颜色
                        new Item.Properties()                                  // 物品属性
                )
        );

        // ClarityShadowPrecognitive 生物蛋
        public static final DeferredHolder<Item, Item> CLARITY_SHADOW_PRECOGNITIVE_SPAWN_EGG = ITEMS.register("clarity_shadow_precognitive_spawn_egg",
                () -> new DeferredSpawnEggItem(
                        IEEntity.ClarityShadowPrecognitive, // 实体类型
                        14087167,        // 背景颜色
                        3842264,         // 斑点颜色
                        new Item.Properties()                                  // 物品属性
                )
        );

        // ClarityShadowSakura 生物蛋
        public static final DeferredHolder<Item, Item> CLARITY_SHADOW_SAKURA_SPAWN_EGG = ITEMS.register("clarity_shadow_sakura_spawn_egg",
                () -> new DeferredSpawnEggItem(
                        IEEntity.ClarityShadowSakura, // 实体类型
                        16766693,        // 背景颜色
                        14704784,         // 斑点颜色
                        new Item.Properties()                                  // 物品属性
                )
        );

        // ClarityShadowNightmare 生物蛋
        public static final DeferredHolder<Item, Item> CLARITY_SHADOW_NIGHTMARE_SPAWN_EGG = ITEMS.register("clarity_shadow_nightmare_spawn_egg",
                () -> new DeferredSpawnEggItem(
                        IEEntity.ClarityShadowNightmare, // 实体类型
                        1705224,        // 背景颜色
                        14688288,         // 斑点颜色
                        new Item.Properties()                                  // 物品属性
                )
        );

        // ClarityShadowSamsara 生物蛋
        public static final DeferredHolder<Item, Item> CLARITY_SHADOW_SAMSARA_SPAWN_EGG = ITEMS.register("clarity_shadow_samsara_spawn_egg",
                () -> new DeferredSpawnEggItem(
                        IEEntity.ClarityShadowSamsara, // 实体类型
                        932426,        // 背景颜色
                        8311039,         // 斑点颜色
                        new Item.Properties()                                  // 物品属性
                )
        );

        // 拔刀剑使用的自定义工具等级
        private static final Tier CUSTOM_TIER = new Tier() {
            // Tier shared by both slashblades: 1000 uses, mining speed 8, enchantability 15, and
            // netherite ingots for repair.
            @Override
            public int getUses() {
                return 1000;
            }

            @Override
            public float getSpeed() {
                return 8.0F;
            }

            @Override
            public float getAttackDamageBonus() {
                return Integer.MAX_VALUE;
            }

            @SuppressWarnings("deprecation")
            @Override
            public TagKey<Block> getIncorrectBlocksForDrops() {
                // Reports the same incorrect-for-drops block tag as netherite tools, so drop rules
                // for this tier follow netherite's.
                return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
            }

            @Override
            public int getEnchantmentValue() {
                return 15;
            }

            @Override
            public Ingredient getRepairIngredient() {
                return Ingredient.of(Items.NETHERITE_INGOT);
            }
        };

        /**
         * Both blades receive the same CUSTOM_TIER instance and default properties, so any
         * difference between them lies in their own classes. The field shares its name with the
         * imported class. After new, the name is read as a type, so the constructor call still
         * resolves to the class.
         */
        public static final DeferredHolder<Item, DreamSlashBlade> DreamSlashBlade = ITEMS.register("dream_slashblade",
                () -> new DreamSlashBlade(CUSTOM_TIER, new Item.Properties()));

        public static final DeferredHolder<Item, ClearSlashBlade> ClearSlashBlade = ITEMS.register("clear_slashblade",
                () -> new ClearSlashBlade(CUSTOM_TIER, new Item.Properties()));
    }

    /**
     * 存储所有 IllusoryEssence 模组的护甲物品
     */
    public static class IEArmor {
        /**
         * Armor register; the IllusoryEssence tab appends all of its entries, templates included.
         */
        public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(BuiltInRegistries.ITEM, "illusory_essence");
        /**
         * Vanilla empty-slot sprites, parsed without a namespace so they fall under minecraft, in
         * helmet, chestplate, leggings, boots order. Both templates pass this one list for the
         * base-slot and additions-slot icons, which the smithing screen cycles through.
         */
        private static final List<ResourceLocation> EMPTY_SLOT_ICONS = List.of(
                ResourceLocation.parse("item/empty_slot_helmet"), 
                ResourceLocation.parse("item/empty_slot_chestplate"), 
                ResourceLocation.parse("item/empty_slot_leggings"), 
                ResourceLocation.parse("item/empty_slot_boots")
        );
        /**
         * 注册盔甲
         */
        public static DeferredHolder<Item, IEArmorItem> MORTAL_HELMET = REGISTRY.register("mortal_helmet",
                () -> new IEArmorItem(MortalArmorMaterial.MORTAL, ArmorItem.Type.HELMET, 2.5F, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(33)))
        );
        /**
         * Durability is the vanilla per-slot base times the multiplier. With 33, the helmet above
         * gets 11 × 33 = 363, this chestplate 16 × 33 = 528, the leggings 15 × 33 = 495 and the
         * boots 13 × 33 = 429. All four pieces share the MORTAL material; only the slot, the extra
         * float and the durability differ.
         */
        public static DeferredHolder<Item, IEArmorItem> INK_ROBE = REGISTRY.register("ink_robe",
                () -> new IEArmorItem(MortalArmorMaterial.MORTAL, ArmorItem.Type.CHESTPLATE, 3.5F, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(33)))
        );
        public static DeferredHolder<Item, IEArmorItem> INK_TROUSERS = REGISTRY.register("ink_trousers",
                () -> new IEArmorItem(MortalArmorMaterial.MORTAL, ArmorItem.Type.LEGGINGS, 3.0F, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(33)))
        );
        public static DeferredHolder<Item, IEArmorItem> WORLD_BOOTS = REGISTRY.register("world_boots",
                () -> new IEArmorItem(MortalArmorMaterial.MORTAL, ArmorItem.Type.BOOTS, 3.0F, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(33)))
        );
        /**
         * Every text on this template comes from a translation key under
         * item.illusory_essence.mortal_template, so each key needs a language entry or the raw key
         * is displayed.
         */
        public static DeferredHolder<Item, SmithingTemplateItem> MORTAL_TEMPLATE = REGISTRY.register("mortal_template",
                () ->
                        new SmithingTemplateItem(Component.translatable("item.illusory_essence.mortal_template.applies_to"),
                        Component.translatable("item.illusory_essence.mortal_template.ingredients"),
                        Component.translatable("item.illusory_essence.mortal_template.title"),
                        Component.translatable("item.illusory_essence.mortal_template.base_slot_description"),
                        Component.translatable("item.illusory_essence.mortal_template.additions_slot_description"),
                        EMPTY_SLOT_ICONS,
                        EMPTY_SLOT_ICONS))

        ;

        /**
         * The snowman pieces use multiplier 15, giving 11 × 15 = 165 durability for this helmet
         * and 16 × 15 = 240 for the chestplate; only these two slots exist for the set.
         */
        public static DeferredHolder<Item, SnowmanArmorItem> SNOWMAN_HELMET = REGISTRY.register("snowman_helmet",
                () -> new SnowmanArmorItem(SnowmanArmorMaterial.SNOWMAN, ArmorItem.Type.HELMET, 0.0F, 0.0F, 0.01F,
                        new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(15)))
        );
        public static DeferredHolder<Item, SnowmanArmorItem> SNOWMAN_CHESTPLATE = REGISTRY.register("snowman_chestplate",
                () -> new SnowmanArmorItem(SnowmanArmorMaterial.SNOWMAN, ArmorItem.Type.CHESTPLATE, 0.5F, 2.0F, 0.0F,
                        new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(15)))
        );

        /**
         * Sakura pieces use multiplier 37: helmet 407, chestplate 592, leggings 555, boots 481. Of
         * the three floats after the slot, the first two vary per piece, while the last is 0.01 on
         * all four.
         */
        public static DeferredHolder<Item, SakuraBloomArmorItem> SAKURA_HELMET = REGISTRY.register("sakura_helmet",
                () -> new SakuraBloomArmorItem(SakuraBloomArmorMaterial.SAKURA, ArmorItem.Type.HELMET, 0.0F, 0.05F, 0.01F,
                        new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(37)))
        );
        public static DeferredHolder<Item, SakuraBloomArmorItem> SAKURA_CHESTPLATE = REGISTRY.register("sakura_chestplate",
                () -> new SakuraBloomArmorItem(SakuraBloomArmorMaterial.SAKURA, ArmorItem.Type.CHESTPLATE, 1.0F, 0.08F, 0.01F,
                        new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(37)))
        );
        public static DeferredHolder<Item, SakuraBloomArmorItem> SAKURA_LEGGINGS = REGISTRY.register("sakura_leggings",
                () -> new SakuraBloomArmorItem(SakuraBloomArmorMaterial.SAKURA, ArmorItem.Type.LEGGINGS, 1.0F, 0.05F, 0.01F,
                        new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(37)))
        );
        public static DeferredHolder<Item, SakuraBloomArmorItem> SAKURA_BOOTS = REGISTRY.register("sakura_boots",
                () -> new SakuraBloomArmorItem(SakuraBloomArmorMaterial.SAKURA, ArmorItem.Type.BOOTS, 0.0F, 0.04F, 0.01F,
                        new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(37)))
        );

        /**
         * Violet throne pieces share the multiplier of 37 and so the same per-slot durabilities as
         * the sakura set, but take two floats instead of three.
         */
        public static DeferredHolder<Item, VioletThroneArmorItem> VIOLET_THRONE_HELMET = REGISTRY.register("violet_throne_helmet",
                () -> new VioletThroneArmorItem(VioletThroneArmorMaterial.VIOLET_THRONE, ArmorItem.Type.HELMET, 5.0F, 0.03F,
                        new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(37)))
        );
        public static DeferredHolder<Item, VioletThroneArmorItem> VIOLET_THRONE_CHESTPLATE = REGISTRY.register("violet_throne_chestplate",
                () -> new VioletThroneArmorItem(VioletThroneArmorMaterial.VIOLET_THRONE, ArmorItem.Type.CHESTPLATE, 10.0F, 0.05F,
                        new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(37)))
        );
        public static DeferredHolder<Item, VioletThroneArmorItem> VIOLET_THRONE_LEGGINGS = REGISTRY.register("violet_throne_leggings",
                () -> new VioletThroneArmorItem(VioletThroneArmorMaterial.VIOLET_THRONE, ArmorItem.Type.LEGGINGS, 3.0F, 0.04F,
                        new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(37)))
        );
        public static DeferredHolder<Item, VioletThroneArmorItem> VIOLET_THRONE_BOOTS = REGISTRY.register("violet_throne_boots",
                () -> new VioletThroneArmorItem(VioletThroneArmorMaterial.VIOLET_THRONE, ArmorItem.Type.BOOTS, 4.0F, 0.05F,
                        new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(37)))
        );

        /**
         * Same icon list and text layout as the mortal template, with keys under
         * item.illusory_essence.mirror_template.
         */
        public static DeferredHolder<Item, SmithingTemplateItem> MIRROR_TEMPLATE = REGISTRY.register("mirror_template",
                () ->
                        new SmithingTemplateItem(Component.translatable("item.illusory_essence.mirror_template.applies_to"),
                        Component.translatable("item.illusory_essence.mirror_template.ingredients"),
                        Component.translatable("item.illusory_essence.mirror_template.title"),
                        Component.translatable("item.illusory_essence.mirror_template.base_slot_description"),
                        Component.translatable("item.illusory_essence.mirror_template.additions_slot_description"),
                        EMPTY_SLOT_ICONS,
                        EMPTY_SLOT_ICONS))
        ;
        /**
         * 在类加载时调用以确保所有的 DeferredRegister 内容都被注册。
         */
        public static void reg() {}
    }
}
