/*
 * Registers the snowman armour material in the mod's ARMOR_MATERIAL deferred register, together
 * with a durability multiplier that this class does not read.
 */
package com.lormetia.illusory_essence.item.armor;

import com.lormetia.illusory_essence.Illusory_essence;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SnowmanArmorMaterial {
    /**
     * Only holds static members, so it is never instantiated.
     */
    private SnowmanArmorMaterial() {}

    public static final DeferredRegister<ArmorMaterial> REGISTRY =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "illusory_essence");

    /**
     * Read the way vanilla reads such multipliers, 15 gives a chestplate 16 × 15 = 240 durability.
     */
    public static final int DURABILITY_MULTIPLIER = 15;

    /**
     * Boots and leggings get 0 defense, so only the helmet (3) and chestplate (4) carry defense.
     * The remaining arguments are enchantability 10, the leather equip sound, snowball repair, one
     * texture layer, toughness 2.0 and no knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> SNOWMAN =
            REGISTRY.register("snowman", () -> new ArmorMaterial(
                    Map.of(
                            ArmorItem.Type.BOOTS,       0,
                            ArmorItem.Type.LEGGINGS,    0,
                            ArmorItem.Type.CHESTPLATE,  4,
                            ArmorItem.Type.HELMET,      3
                    ),
                    10,
                    SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.of(Items.SNOWBALL),
                    List.of(new ArmorMaterial.Layer(Illusory_essence.prefix("snowman"))),
                    2.0f,
                    0.0f
            ));
}
