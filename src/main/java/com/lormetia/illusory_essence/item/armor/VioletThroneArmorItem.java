/*
 * Armour piece of the violet throne set. It copies its material's modifiers and adds two optional
 * bonuses in its own slot: flat armour toughness and a percentage of SlashBlade damage. It also
 * supplies the violet throne client extensions and a tooltip with the set name and two bonus
 * lines.
 */
package com.lormetia.illusory_essence.item.armor;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.client.VioletThroneArmorClientExtensions;

import java.util.List;
import java.util.function.Consumer;

import mods.flammpfeil.slashblade.registry.ModAttributes;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class VioletThroneArmorItem extends ArmorItem {

    /**
     * Each piece adds its armour type to these IDs, as the material's own entries do, so the
     * pieces' bonuses stack: an entity keeps one modifier per ID on each attribute.
     */
    private static final ResourceLocation TOUGHNESS_ID =
            Illusory_essence.prefix("violet_throne_armor_toughness");
    private static final ResourceLocation SLASHBLADE_ID =
            Illusory_essence.prefix("violet_throne_armor_slashblade");

    /**
     * A flat addition to armour toughness. 0 adds nothing.
     */
    private final float extraToughness;
    /**
     * A fraction applied with ADD_MULTIPLIED_TOTAL. For example, 0.15 multiplies SlashBlade damage
     * by 1.15, and each worn piece multiplies again.
     */
    private final float slashbladeBonus;

    @SuppressWarnings("unchecked")
    public VioletThroneArmorItem(Holder<ArmorMaterial> material, Type type,
                                  float extraToughness, float slashbladeBonus,
                                  Properties properties) {
        super(material, type, properties);
        this.extraToughness = extraToughness;
        this.slashbladeBonus = slashbladeBonus;
    }

    /**
     * Every violet throne piece gives the client the same shared extensions INSTANCE.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(VioletThroneArmorClientExtensions.INSTANCE);
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        // A fresh builder receives the material's entries unchanged before the bonuses are added,
        // so material defense and toughness stay in place.
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (ItemAttributeModifiers.Entry entry : super.getDefaultAttributeModifiers().modifiers()) {
            builder.add(entry.attribute(), entry.modifier(), entry.slot());
        }
        // Both bonuses apply only while the piece sits in its own slot.
        EquipmentSlotGroup slot = EquipmentSlotGroup.bySlot(getType().getSlot());

        // A zero bonus is skipped, so the piece carries no empty modifier.
        if (extraToughness != 0) {
            builder.add(Attributes.ARMOR_TOUGHNESS,
                    new AttributeModifier(TOUGHNESS_ID.withSuffix("." + getType().getName()), extraToughness, AttributeModifier.Operation.ADD_VALUE),
                    slot);
        }
        // Two pieces at 0.1 give 1.1 × 1.1 = 1.21 times SlashBlade damage, because each modifier
        // multiplies the total separately.
        if (slashbladeBonus != 0) {
            builder.add(ModAttributes.SLASHBLADE_DAMAGE,
                    new AttributeModifier(SLASHBLADE_ID.withSuffix("." + getType().getName()), slashbladeBonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
                    slot);
        }
        return builder.build();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        // After the vanilla lines come a blank line, the set name in light purple, then the gray
        // 2-piece and 4-piece bonus lines.
        super.appendHoverText(stack, ctx, tooltip, flag);
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("illusory_essence.violet_throne_set.name")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.translatable("illusory_essence.violet_throne_set.bonus_2")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("illusory_essence.violet_throne_set.bonus_4")
                .withStyle(ChatFormatting.GRAY));
    }
}
