/*
 * Caches a single baked snowman armor model, filled by bake and returned by get, which returns
 * null until bake has been called.
 */
package com.lormetia.illusory_essence.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.LivingEntity;

public final class SnowmanArmorModels {
    private static HumanoidModel<LivingEntity> model;

    private SnowmanArmorModels() {
    }

    /**
     * Each call replaces the cached model with one built from the given model set.
     */
    public static void bake(EntityModelSet models) {
        model = new SnowmanArmorModel(models.bakeLayer(SnowmanArmorModel.LAYER_LOCATION));
    }

    public static HumanoidModel<LivingEntity> get() {
        return model;
    }
}
