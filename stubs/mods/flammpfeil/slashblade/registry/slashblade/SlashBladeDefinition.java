// Stand-in for SlashBlade's SlashBladeDefinition: a named blade (data-pack registry entry); getBlade makes its ItemStack with the state filled in.
package mods.flammpfeil.slashblade.registry.slashblade;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.SwordType;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SlashBladeDefinition {
    public static final ResourceKey<Registry<SlashBladeDefinition>> REGISTRY_KEY = ResourceKey.createRegistryKey(SlashBlade.prefix("named_blades"));

    private final ResourceLocation item;
    private final ResourceLocation name;
    private final RenderDefinition renderDefinition;
    private final PropertiesDefinition stateDefinition;
    private final List<EnchantmentDefinition> enchantments;
    private final ResourceLocation creativeGroup;

    public SlashBladeDefinition(ResourceLocation item, ResourceLocation name, RenderDefinition renderDefinition,
                                PropertiesDefinition stateDefinition, List<EnchantmentDefinition> enchantments,
                                ResourceLocation creativeGroup) {
        this.item = item;
        this.name = name;
        this.renderDefinition = renderDefinition;
        this.stateDefinition = stateDefinition;
        this.enchantments = List.copyOf(enchantments);
        this.creativeGroup = creativeGroup;
    }

    /** "item.<namespace>.<path>" of the blade's name. */
    public String getTranslationKey() {
        return "item." + name.getNamespace() + "." + name.getPath();
    }

    public ResourceLocation getCreativeGroup() {
        return creativeGroup;
    }

    public ItemStack getBlade() {
        Item bladeItem = BuiltInRegistries.ITEM.get(item);
        ItemStack stack = new ItemStack(bladeItem);
        BladeStateAccess.of(stack).ifPresent(state -> {
            state.setTranslationKey(getTranslationKey());
            state.setModel(renderDefinition.getModelName());
            state.setTexture(renderDefinition.getTextureName());
            state.setColorCode(renderDefinition.getSummonedSwordColor());
            state.setBaseAttackModifier(stateDefinition.getBaseAttackModifier());
            state.setMaxDamage(stateDefinition.getMaxDamage());
            state.setSlashArtsKey(stateDefinition.getSlashArtsType());
            for (ResourceLocation effect : stateDefinition.getSpecialEffects()) {
                state.addSpecialEffect(effect);
            }
            List<String> types = new ArrayList<>();
            for (SwordType type : stateDefinition.getDefaultSwordType()) {
                types.add(type.name());
            }
            state.setDefaultSwordTypes(types);
        });
        for (EnchantmentDefinition enchantment : enchantments) {
            stack.enchant(enchantment.getEnchantment(), enchantment.getEnchantmentLevel());
        }
        return stack;
    }

    /** The same stack; the enchantments are already holders. */
    public ItemStack getBlade(HolderLookup.Provider access) {
        return getBlade();
    }
}
