/*
 * Registers the mortal armour material in the mod's ARMOR_MATERIAL deferred register. It also
 * holds a durability multiplier, which this class keeps but does not read.
 */
package com.lormetia.illusory_essence.item.armor;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IEItem;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MortalArmorMaterial {
    /**
     * Only holds static members, so it is never instantiated.
     */
    private MortalArmorMaterial() {}

    /**
     * Entries take effect only once this register is attached to the mod event bus.
     */
    public static final DeferredRegister<ArmorMaterial> REGISTRY =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "illusory_essence");

    /**
     * ArmorMaterial has no durability field. Vanilla's ArmorItem.Type.getDurability multiplies a
     * per-type base by a number like this one, giving for example 16 × 33 = 528 for a chestplate.
     */
    public static final int DURABILITY_MULTIPLIER = 33;

    /**
     * The arguments are, in order: defense per piece (27 for a full set), enchantability 15, the
     * equip sound, the repair ingredient, one texture layer, toughness 3.0 and no knockback
     * resistance. The ingredient sits inside a supplier so RED_DUST is resolved only when first
     * needed, after items are registered.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> MORTAL =
            REGISTRY.register("mortal", () -> new ArmorMaterial(
                    Map.of(
                            ArmorItem.Type.BOOTS,       5,
                            ArmorItem.Type.LEGGINGS,    7,
                            ArmorItem.Type.CHESTPLATE,  9,
                            ArmorItem.Type.HELMET,      6
                    ),
                    15,
                    SoundEvents.ARMOR_EQUIP_DIAMOND,
                    () -> Ingredient.of(IEItem.IEItems.RED_DUST.get()),
                    List.of(new ArmorMaterial.Layer(Illusory_essence.prefix("mortal"))),
                    3.0f,
                    0.0f
            ));
}
