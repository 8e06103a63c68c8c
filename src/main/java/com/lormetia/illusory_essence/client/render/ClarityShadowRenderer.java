/*
 * Renders a humanoid mob that wields a slash blade, using the player model and a player-sized
 * shadow, plus layers for armor, the held blade and an angel ring. Each frame, after the normal
 * rotations, it passes the partial tick to the entity's current blade animation so the animation
 * can interpolate between ticks. Because the skin is picked from the entity's UUID, a given entity
 * always looks the same.
 */
package com.lormetia.illusory_essence.client.render;

import com.lormetia.illusory_essence.client.model.SlashHumanoidModel;
import com.lormetia.illusory_essence.client.render.layer.AngelRingLayer;
import com.lormetia.illusory_essence.client.render.layer.SlashEntityArmorLayer;
import com.lormetia.illusory_essence.client.render.layer.SlashEntityBladeLayer;
import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.PathfinderMob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClarityShadowRenderer<T extends PathfinderMob & ISlashBladeMob>
        extends HumanoidMobRenderer<T, SlashHumanoidModel<T>> {

    public ClarityShadowRenderer(EntityRendererProvider.Context context) {
        super(context,
                new SlashHumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)),
                0.5F);
        // The armor layer gets its own inner and outer player armor models and the model manager;
        // layers are drawn in the order they are added.
        addLayer(new SlashEntityArmorLayer<>(
                this,
                new SlashHumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
                new SlashHumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)),
                context.getModelManager()
        ));
        addLayer(new SlashEntityBladeLayer<>(this));
        addLayer(new AngelRingLayer<>(this));
    }

    @Override
    protected void setupRotations(T entity, PoseStack poseStack, float bob, float yBodyRot,
                                  float partialTicks, float scale) {
        // Rotations are set up before the model poses itself, so setting the tick delta here makes
        // it available to the animation in the same frame.
        super.setupRotations(entity, poseStack, bob, yBodyRot, partialTicks, scale);
        BladeAnimation current = entity.getCurrentAnimation();
        // Entities with no animation playing return null and are skipped.
        if (current != null) {
            current.setTickDelta(partialTicks);
        }
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Default player skin picked by the entity's UUID.
        return DefaultPlayerSkin.get(entity.getUUID()).texture();
    }
}
