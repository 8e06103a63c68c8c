package com.lormetia.illusory_essence.client.model;

import com.lormetia.illusory_essence.Illusory_essence;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Snowman set model, shared by every piece. The geometry is a placeholder: the plain humanoid armour
 * mesh, inflated by 1.0 like vanilla's outer armour layer, on a 64 × 32 texture.
 */
@OnlyIn(Dist.CLIENT)
public class SnowmanArmorModel extends HumanoidModel<LivingEntity> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(Illusory_essence.prefix("snowman_armor"), "main");

    public SnowmanArmorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F);
        return LayerDefinition.create(mesh, 64, 32);
    }
}
