// Stand-in for SlashBlade's mod class: id helpers, logger, the definition registry, and the host's entry point.
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.ModAttributes;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import mods.flammpfeil.slashblade.registry.SlashBladeItems;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlashBlade {
    public static final String MODID = "slashblade";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Host entry point (SlashBlade's own mod construction), with the same mod bus as the mod and before
     * registration fires: attaches SlashBlade's registers (the base slashblade item, the standard combo
     * states, slash arts, the slashblade_damage attribute, the rank attachment), lists named blades in their creative tabs, adds slashblade_damage to
     * every entity type on EntityAttributeModificationEvent, and hooks the blade listeners on the game bus.
     */
    public SlashBlade(IEventBus modEventBus) {
        SlashBladeItems.ITEMS.register(modEventBus);
        ComboStateRegistry.COMBO_STATE.register(modEventBus);
        SlashArtsRegistry.SLASH_ARTS.register(modEventBus);
        ModAttributes.ATTRIBUTES.register(modEventBus);
        modEventBus.addListener(EntityAttributeModificationEvent.class, event -> {
            for (EntityType<? extends LivingEntity> type : event.getTypes()) {
                if (!event.has(type, ModAttributes.SLASHBLADE_DAMAGE)) {
                    event.add(type, ModAttributes.SLASHBLADE_DAMAGE);
                }
            }
        });
        // Named blades are listed in the creative tab their definition names.
        modEventBus.addListener(BuildCreativeModeTabContentsEvent.class, event ->
                RegistryAccess.GLOBAL.registryOrThrow(SlashBladeDefinition.REGISTRY_KEY).stream()
                        .filter(definition -> definition.getCreativeGroup().equals(event.getTabKey().location()))
                        .forEach(definition -> event.accept(definition.getBlade())));
        CapabilityConcentrationRank.ATTACHMENT_TYPES.register(modEventBus);
        ItemSlashBlade.registerGameListeners();
    }

    public static ResourceLocation prefix(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /** The named-blade definitions of the level's registries (filled from the data bootstraps). */
    public static Registry<SlashBladeDefinition> getSlashBladeDefinitionRegistry(Level level) {
        return level.registryAccess().registryOrThrow(SlashBladeDefinition.REGISTRY_KEY);
    }
}
