/*
 * Registers the sakura armour material in the mod's ARMOR_MATERIAL deferred register, together
 * with a durability multiplier that this class does not read.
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

public final class SakuraBloomArmorMaterial {
    /**
     * Only holds static members, so it is never instantiated.
     */
    private SakuraBloomArmorMaterial() {}

    public static final DeferredRegister<ArmorMaterial> REGISTRY =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "illusory_essence");

    /**
     * Read the way vanilla reads such multipliers, 37 gives a chestplate 16 × 37 = 592 durability.
     */
    public static final int DURABILITY_MULTIPLIER = 37;

    /**
     * The arguments are: defense 4/7/8/4 (23 for a full set), enchantability 18, the netherite
     * equip sound, lazily resolved DREAM_SAKURA for repair, one texture layer, toughness 3.0 and
     * no knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> SAKURA =
            REGISTRY.register("sakura", () -> new ArmorMaterial(
                    Map.of(
                            ArmorItem.Type.BOOTS,       4,
                            ArmorItem.Type.LEGGINGS,    7,
                            ArmorItem.Type.CHESTPLATE,  8,
                            ArmorItem.Type.HELMET,      4
                    ),
                    18,
                    SoundEvents.ARMOR_EQUIP_NETHERITE,
                    () -> Ingredient.of(IEItem.IEItems.DREAM_SAKURA.get()),
                    List.of(new ArmorMaterial.Layer(Illusory_essence.prefix("sakura"))),
                    3.0f,
                    0.0f
            ));
}
