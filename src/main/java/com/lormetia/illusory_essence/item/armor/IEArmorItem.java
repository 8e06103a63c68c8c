/*
 * Armour piece of the mortal set. To the modifiers its material already gives, it adds a flat
 * armour toughness bonus in its own slot, supplies the mortal armour client extensions, and
 * appends the set's name and two bonus lines to its tooltip.
 */
package com.lormetia.illusory_essence.item.armor;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.client.MortalArmorClientExtensions;

import java.util.List;
import java.util.function.Consumer;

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

public class IEArmorItem extends ArmorItem {

    /**
     * This is the base ID. Each piece appends "." plus its type name, so a chestplate and a helmet
     * have separate modifiers that add together.
     */
    private static final ResourceLocation TOUGHNESS_ID =
            Illusory_essence.prefix("mortal_armor_toughness");

    /**
     * A flat amount added to armour toughness. It is added even when it is 0.
     */
    private final float toughnessBonus;

    @SuppressWarnings("unchecked")
    public IEArmorItem(Holder<ArmorMaterial> material, Type type, float toughnessBonus, Properties properties) {
        super(material, type, properties);
        this.toughnessBonus = toughnessBonus;
    }

    /**
     * The client asks for this to fetch the item's rendering extensions. Every mortal piece hands
     * over the same shared INSTANCE.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(MortalArmorClientExtensions.INSTANCE);
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        // The bonus is added to the material's own entries, in this piece's slot, as the other
        // armour items do.
        return super.getDefaultAttributeModifiers().withModifierAdded(Attributes.ARMOR_TOUGHNESS,
                new AttributeModifier(TOUGHNESS_ID.withSuffix("." + getType().getName()), toughnessBonus, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.bySlot(getType().getSlot()));
    }

    /**
     * The vanilla lines come first, then a blank separator, then the set name in gold, then the
     * 2-piece and 4-piece bonus lines in gray. The texts come from these translation keys.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, ctx, tooltip, flag);
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("illusory_essence.mortal_set.name")
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("illusory_essence.mortal_set.bonus_2")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("illusory_essence.mortal_set.bonus_4")
                .withStyle(ChatFormatting.GRAY));
    }
}
