// Stand-in for SlashBlade's SlashBladeItems: the base slashblade item.
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SlashBladeItems {
    private static final Tier TIER = new Tier() {
        @Override
        public int getUses() {
            return 40;
        }

        @Override
        public float getSpeed() {
            return 6.0F;
        }

        @Override
        public float getAttackDamageBonus() {
            return 2.0F;
        }

        @Override
        public TagKey<Block> getIncorrectBlocksForDrops() {
            return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
        }

        @Override
        public int getEnchantmentValue() {
            return 14;
        }

        @Override
        public Ingredient getRepairIngredient() {
            return Ingredient.EMPTY;
        }
    };

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, SlashBlade.MODID);

    public static final DeferredHolder<Item, ItemSlashBlade> SLASHBLADE = ITEMS.register("slashblade",
            () -> new ItemSlashBlade(TIER, 4, -2.4F, new Item.Properties()));
}
