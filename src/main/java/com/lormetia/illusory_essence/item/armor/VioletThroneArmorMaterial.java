/*
 * Registers one armor material, violet_throne, through a NeoForge deferred register under the
 * illusory_essence namespace. VIOLET_THRONE only resolves after REGISTRY has been registered on
 * the mod event bus, so calling get() earlier fails.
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

public final class VioletThroneArmorMaterial {

    // 自定义注册表，挂载到 ArmorMaterial 注册表下
    public static final DeferredRegister<ArmorMaterial> REGISTRY =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "illusory_essence");

    /**
     * This is not passed to ArmorMaterial, which has no durability field. With
     * ArmorItem.Type.getDurability, a chestplate would get 16 × 37 = 592.
     */
    public static final int DURABILITY_MULTIPLIER = 37;

    /**
     * The material is built inside a supplier, so it is only created when the registry fires. The
     * repair ingredient is its own supplier, so DREAM_SPIRIT is looked up at repair time. A full
     * set gives 4 + 5 + 10 + 3 = 22 defense, with zero toughness and knockback resistance.
     */
    @SuppressWarnings("null")
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> VIOLET_THRONE = REGISTRY.register("violet_throne",
            () -> new ArmorMaterial(
                    // 各护甲护点（头盔/胸甲/护腿/靴子）
                    Map.of(
                            ArmorItem.Type.BOOTS, 4,
                            ArmorItem.Type.LEGGINGS, 5,
                            ArmorItem.Type.CHESTPLATE, 10,
                            ArmorItem.Type.HELMET, 3
                    ),
                    18, // 附魔系数
                    SoundEvents.ARMOR_EQUIP_NETHERITE, // 装备音效
                    () -> Ingredient.of(IEItem.IEItems.DREAM_SPIRIT.get()), // 修复材料
                    List.of(new ArmorMaterial.Layer(Illusory_essence.prefix("violet_throne"))),                // 贴图层
                    0f,  // toughness
                    0f   // knockback resistance
            )
    );

    private VioletThroneArmorMaterial() {}
}
