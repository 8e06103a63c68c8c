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
 * Sakura Bloom set model for the leggings. The geometry is a placeholder: the plain humanoid armour
 * mesh, inflated by 0.5 like vanilla's inner armour layer, on a 64 × 32 texture.
 */
@OnlyIn(Dist.CLIENT)
public class SakuraBloomArmorLegsModel extends HumanoidModel<LivingEntity> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(Illusory_essence.prefix("sakura_bloom_armor_legs"), "main");

    public SakuraBloomArmorLegsModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F);
        return LayerDefinition.create(mesh, 64, 32);
    }
}
