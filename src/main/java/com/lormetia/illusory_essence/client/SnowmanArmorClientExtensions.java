package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.client.model.SnowmanArmorModels;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Gives the snowman armour pieces their 3-D set model, one model for every slot. Before the model
 * is baked (EntityRenderersEvent.AddLayers) the vanilla armour model is kept. The game copies the
 * worn pose and the slot's part visibility onto the returned model.
 */
@OnlyIn(Dist.CLIENT)
public final class SnowmanArmorClientExtensions implements IClientItemExtensions {
    public static final SnowmanArmorClientExtensions INSTANCE = new SnowmanArmorClientExtensions();

    private SnowmanArmorClientExtensions() {
    }

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                  EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        HumanoidModel<LivingEntity> model = SnowmanArmorModels.get();
        return model == null ? original : model;
    }
}
