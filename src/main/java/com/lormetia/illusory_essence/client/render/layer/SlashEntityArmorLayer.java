package com.lormetia.illusory_essence.client.render.layer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Armour for the slash-blade mobs, drawn like a player's: the inner and outer models come from the
 * player armour layers, and pieces with client extensions (the four sets of this mod) swap in their
 * own models through the vanilla armour layer.
 */
@OnlyIn(Dist.CLIENT)
public class SlashEntityArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>>
        extends HumanoidArmorLayer<T, M, A> {

    public SlashEntityArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer, innerModel, outerModel, modelManager);
    }
}
