/*
 * Keeps the sakura bloom armor's main and legs humanoid models in static fields. bake creates both
 * from their registered layers, and the two getters return null until bake has run at least once.
 */
package com.lormetia.illusory_essence.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.LivingEntity;

public final class SakuraBloomArmorModels {
    private static HumanoidModel<LivingEntity> main;
    private static HumanoidModel<LivingEntity> legs;

    private SakuraBloomArmorModels() {
    }

    /**
     * Rebaking overwrites both fields together, so main and legs always come from the same model
     * set.
     */
    public static void bake(EntityModelSet models) {
        main = new SakuraBloomArmorModel(models.bakeLayer(SakuraBloomArmorModel.LAYER_LOCATION));
        legs = new SakuraBloomArmorLegsModel(models.bakeLayer(SakuraBloomArmorLegsModel.LAYER_LOCATION));
    }

    public static HumanoidModel<LivingEntity> main() {
        return main;
    }

    public static HumanoidModel<LivingEntity> legs() {
        return legs;
    }
}
