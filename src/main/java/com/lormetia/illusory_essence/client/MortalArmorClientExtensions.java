package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.client.model.MortalArmorModels;

import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Gives the mortal armour pieces their 3-D set models: the legs model for the leggings, the
 * main model for the other slots. Before the models are baked (EntityRenderersEvent.AddLayers)
 * the vanilla armour model is kept. The game copies the worn pose and the slot's part
 * visibility onto the returned model. The other three sets reuse this with their own models.
 */
@OnlyIn(Dist.CLIENT)
public class MortalArmorClientExtensions implements IClientItemExtensions {
    public static final MortalArmorClientExtensions INSTANCE =
            new MortalArmorClientExtensions(MortalArmorModels::main, MortalArmorModels::legs);

    private final Supplier<HumanoidModel<LivingEntity>> main;
    private final Supplier<HumanoidModel<LivingEntity>> legs;

    protected MortalArmorClientExtensions(Supplier<HumanoidModel<LivingEntity>> main,
                                          Supplier<HumanoidModel<LivingEntity>> legs) {
        this.main = main;
        this.legs = legs;
    }

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                  EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        HumanoidModel<LivingEntity> model = (equipmentSlot == EquipmentSlot.LEGS ? legs : main).get();
        return model == null ? original : model;
    }
}
