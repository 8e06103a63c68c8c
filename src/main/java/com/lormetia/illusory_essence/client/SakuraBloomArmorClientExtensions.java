package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.client.model.SakuraBloomArmorModels;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Gives the sakura_bloom armour pieces their 3-D set models: the legs model for the leggings, the
 * main model for the other slots. Before the models are baked (EntityRenderersEvent.AddLayers)
 * the vanilla armour model is kept. The game copies the worn pose and the slot's part
 * visibility onto the returned model.
 */
@OnlyIn(Dist.CLIENT)
public final class SakuraBloomArmorClientExtensions implements IClientItemExtensions {
    public static final SakuraBloomArmorClientExtensions INSTANCE = new SakuraBloomArmorClientExtensions();

    private SakuraBloomArmorClientExtensions() {
    }

    @Override
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                  EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        HumanoidModel<LivingEntity> model = equipmentSlot == EquipmentSlot.LEGS
                ? SakuraBloomArmorModels.legs()
                : SakuraBloomArmorModels.main();
        return model == null ? original : model;
    }
}
