/*
 * Stores the violet throne armor's main and legs humanoid models as static fields. bake constructs
 * both from their layer locations, and main and legs return them, or null if bake has not yet run.
 */
package com.lormetia.illusory_essence.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.LivingEntity;

public final class VioletThroneArmorModels {
    private static HumanoidModel<LivingEntity> main;
    private static HumanoidModel<LivingEntity> legs;

    private VioletThroneArmorModels() {
    }

    /**
     * Both fields are replaced on each call, so later getters see only the newest bake.
     */
    public static void bake(EntityModelSet models) {
        main = new VioletThroneArmorModel(models.bakeLayer(VioletThroneArmorModel.LAYER_LOCATION));
        legs = new VioletThroneArmorLegsModel(models.bakeLayer(VioletThroneArmorLegsModel.LAYER_LOCATION));
    }

    public static HumanoidModel<LivingEntity> main() {
        return main;
    }

    public static HumanoidModel<LivingEntity> legs() {
        return legs;
    }
}
