/*
 * Armour piece of the snowman set. It copies the modifiers its material gives, then adds up to
 * three bonuses in its own slot: flat toughness, flat maximum health, and a percentage of
 * SlashBlade damage. It also supplies the snowman client extensions and a tooltip with the set
 * name and a single 2-piece bonus line.
 */
package com.lormetia.illusory_essence.item.armor;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.client.SnowmanArmorClientExtensions;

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

public class SnowmanArmorItem extends ArmorItem {

    /**
     * Each piece adds its armour type to these IDs, as the material's own entries do, so the
     * pieces' bonuses stack: an entity keeps one modifier per ID on each attribute.
     */
    private static final ResourceLocation TOUGHNESS_ID =
            Illusory_essence.prefix("snowman_armor_toughness");
    private static final ResourceLocation HEALTH_ID =
            Illusory_essence.prefix("snowman_armor_health");
    private static final ResourceLocation SLASHBLADE_ID =
            Illusory_essence.prefix("snowman_armor_slashblade");

    /**
     * A flat addition to armour toughness. 0 adds nothing.
     */
    private final float extraToughness;
    /**
     * A flat addition to maximum health, unlike the sakura set's percentage. 4 means 4 more health
     * points per piece.
     */
    private final float extraHealth;
    /**
     * A fraction applied with ADD_MULTIPLIED_TOTAL, so 0.1 multiplies SlashBlade damage by 1.1. 0
     * adds nothing.
     */
    private final float slashbladeBonus;

    @SuppressWarnings("unchecked")
    public SnowmanArmorItem(Holder<ArmorMaterial> material, Type type,
                            float extraToughness, float extraHealth,
                            float slashbladeBonus, Properties properties) {
        super(material, type, properties);
        this.extraToughness = extraToughness;
        this.extraHealth = extraHealth;
        this.slashbladeBonus = slashbladeBonus;
    }

    /**
     * Every snowman piece gives the client the same shared extensions INSTANCE.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(SnowmanArmorClientExtensions.INSTANCE);
    }

    @Override
    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        // The material's entries are copied into a fresh builder first, so the piece keeps its
        // defense and toughness when the bonuses are appended.
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (ItemAttributeModifiers.Entry entry : super.getDefaultAttributeModifiers().modifiers()) {
            builder.add(entry.attribute(), entry.modifier(), entry.slot());
        }
        // Keeps every bonus limited to the slot this piece is worn in.
        EquipmentSlotGroup slot = EquipmentSlotGroup.bySlot(getType().getSlot());

        // A zero bonus is skipped so that no empty modifier is added.
        if (extraToughness != 0) {
            builder.add(Attributes.ARMOR_TOUGHNESS,
                    new AttributeModifier(TOUGHNESS_ID.withSuffix("." + getType().getName()), extraToughness, AttributeModifier.Operation.ADD_VALUE),
                    slot);
        }
        // ADD_VALUE adds directly. Two pieces at 2 each raise a base of 20 health to 24.
        if (extraHealth != 0) {
            builder.add(Attributes.MAX_HEALTH,
                    new AttributeModifier(HEALTH_ID.withSuffix("." + getType().getName()), extraHealth, AttributeModifier.Operation.ADD_VALUE),
                    slot);
        }
        // Each piece multiplies the total separately. Two pieces at 0.1 give 1.1 × 1.1 = 1.21
        // times SlashBlade damage.
        if (slashbladeBonus != 0) {
            builder.add(ModAttributes.SLASHBLADE_DAMAGE,
                    new AttributeModifier(SLASHBLADE_ID.withSuffix("." + getType().getName()), slashbladeBonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
                    slot);
        }
        return builder.build();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        // After the vanilla lines come a blank line, the set name in aqua and one gray bonus line.
        // This set shows no 4-piece line.
        super.appendHoverText(stack, ctx, tooltip, flag);
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable("illusory_essence.snowman_set.name")
                .withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.translatable("illusory_essence.snowman_set.bonus_2")
                .withStyle(ChatFormatting.GRAY));
    }
}
