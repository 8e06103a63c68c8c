/*
 * Bootstraps the mod when NeoForge constructs it with the mod event bus and container. It hooks
 * the two network registration methods, registers eight common config files and one client config,
 * and attaches every deferred register to the bus. The constructor only wires these up; entries
 * are created later, when the bus fires the registry events. Any register or listener left out
 * here never has its content created.
 */
package com.lormetia.illusory_essence;

import com.lormetia.illusory_essence.cap.BossKillRecordProvider;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.config.IEClientConfig;
import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.config.PrecognitiveDreamConfig;
import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.item.armor.MortalArmorMaterial;
import com.lormetia.illusory_essence.item.armor.SakuraBloomArmorMaterial;
import com.lormetia.illusory_essence.item.armor.SnowmanArmorMaterial;
import com.lormetia.illusory_essence.item.armor.VioletThroneArmorMaterial;
import com.lormetia.illusory_essence.network.BossKillNetwork;
import com.lormetia.illusory_essence.network.SlashEntityNetwork;
import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.regsiter.IEParticle;
import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.regsiter.IESound;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Illusory_essence.MODID)
public class Illusory_essence {
    public static final String MODID = "illusory_essence";

    /**
     * Builds an id in the mod's namespace, e.g. prefix("ark_dream") gives
     * illusory_essence:ark_dream; ResourceLocation rejects paths with invalid characters such as
     * uppercase letters by throwing.
     */
    public static ResourceLocation prefix(String name) {
        return ResourceLocation.fromNamespaceAndPath(MODID, name);
    }
    private static final Logger LOGGER = LogUtils.getLogger();

    public Illusory_essence(IEventBus modEventBus, ModContainer modContainer) {
        // The event type each listener handles is inferred from the parameter of the referenced
        // method, and the method runs when that event fires on the mod bus.
        modEventBus.addListener(BossKillNetwork::register);
        modEventBus.addListener(SlashEntityNetwork::register);

        // Each spec gets its own file path, relative to the config directory, so the eight blade
        // configs never share a file; COMMON configs load on both client and server.
        modContainer.registerConfig(ModConfig.Type.COMMON, MortalDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-mortal_dream.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, PrecognitiveDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-precognitive_dream.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, DelusionDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-delusion_dream.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, SakuraDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-sakura_dream.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, SamsaraDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-samsara_dream.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, NightmareDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-nightmare_dream.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, ArkDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-ark_dream.toml");
        modContainer.registerConfig(ModConfig.Type.COMMON, ClearDreamConfig.COMMON,
                "legendrelics/illusory_essence/slashblade/illusory_essence-clear_dream.toml");
        // The CLIENT config is loaded only on the physical client, so server code must not read
        // IEClientConfig.
        modContainer.registerConfig(ModConfig.Type.CLIENT, IEClientConfig.CLIENT,
                "legendrelics/illusory_essence/illusory_essence-client.toml");

        // Attaching each DeferredRegister here, inside the constructor, is what lets its entries
        // be created during the registry events; a holder whose register is never attached fails
        // when its get() is called.
        IEItem.IESlashBlade.ITEMS.register(modEventBus);
        IEItem.IETab.REGISTRY.register(modEventBus);
        MortalArmorMaterial.REGISTRY.register(modEventBus);
        SakuraBloomArmorMaterial.REGISTRY.register(modEventBus);
        SnowmanArmorMaterial.REGISTRY.register(modEventBus);
        VioletThroneArmorMaterial.REGISTRY.register(modEventBus);
        IEItem.IEItems.REGISTRY.register(modEventBus);
        IEItem.IEArmor.REGISTRY.register(modEventBus);
        IEEntity.ENTITIES.register(modEventBus);
        IESe.SE.register(modEventBus);
        IEEffect.EFFECTS.register(modEventBus);
        IECombo.COMBO_STATES.register(modEventBus);
        IESa.SLASH_ARTS.register(modEventBus);
        IEParticle.PARTICLES.register(modEventBus);
        IESound.SOUNDS.register(modEventBus);

        // The attachment type register must be on the bus before BossKillRecordProvider.CAPABILITY
        // is resolved, since getData needs the registered type.
        BossKillRecordProvider.ATTACHMENT_TYPES.register(modEventBus);
    }
}
