// Stand-in for Minecraft's HumanoidArmorLayer: for each worn armour piece picks the inner or outer model (or the item's client extension model), poses it like the parent and renders it (vertices go nowhere).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>>
        extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.CHEST, packedLight, getArmorModel(EquipmentSlot.CHEST));
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.LEGS, packedLight, getArmorModel(EquipmentSlot.LEGS));
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.FEET, packedLight, getArmorModel(EquipmentSlot.FEET));
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.HEAD, packedLight, getArmorModel(EquipmentSlot.HEAD));
    }

    @SuppressWarnings("unchecked")
    protected void renderArmorPiece(PoseStack poseStack, MultiBufferSource bufferSource, T entity, EquipmentSlot slot,
                                    int packedLight, A model) {
        ItemStack stack = entity.getItemBySlot(slot);
        // Any non-empty stack is drawn here; Minecraft also requires armour that fits this slot.
        if (stack.isEmpty()) {
            return;
        }
        // All parts stay visible here; Minecraft hides the parts the slot does not cover.
        getParentModel().copyPropertiesTo(model);
        Model toRender = IClientItemExtensions.of(stack).getGenericArmorModel(entity, stack, slot, model);
        if (toRender instanceof HumanoidModel<?> && toRender != model) {
            getParentModel().copyPropertiesTo((HumanoidModel<T>) toRender);
        }
        // One fixed render type with no texture. Minecraft draws the material's textured layers,
        // dye, trim and glint.
        toRender.renderToBuffer(poseStack, bufferSource.getBuffer(new RenderType("armor_cutout_no_cull", null) {
        }), packedLight, 0, -1);
    }

    protected A getArmorModel(EquipmentSlot slot) {
        return slot == EquipmentSlot.LEGS ? innerModel : outerModel;
    }
}
