// Stand-in for SlashBlade's held-blade render layer: renders nothing.
package mods.flammpfeil.slashblade.client.renderer.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public class LayerMainBlade<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public LayerMainBlade(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /**
     * Empty here; SlashBlade's layer draws the blade the entity holds, in hand or sheathed.
     */
    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    public void renderOffhandItem(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity) {
    }
}
