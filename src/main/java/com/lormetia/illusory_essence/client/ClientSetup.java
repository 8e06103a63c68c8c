/*
 * Connects the mod's visuals to Minecraft and SlashBlade on the client. It gives two blades
 * SlashBlade's item renderer and maps each custom entity type to a renderer factory. It also
 * registers armor layer definitions, bakes the armor models and adds three ring layers to the
 * player renderers. Finally it registers particle providers and HUD layers and hooks every
 * ItemSlashBlade in the blade register into SlashBlade's baking and "user" property. NeoForge
 * calls each method when its event fires during client startup, and the layer definitions are
 * registered before AddLayers, which bakes models from them.
 */
package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.client.hud.ArkDreamHud;
import com.lormetia.illusory_essence.client.hud.AzureRemnantHud;
import com.lormetia.illusory_essence.client.hud.ClearRealmHud;
import com.lormetia.illusory_essence.client.hud.FilmLoadedHud;
import com.lormetia.illusory_essence.client.hud.FloatingLifeHud;
import com.lormetia.illusory_essence.client.hud.MakeEyesToIceHud;
import com.lormetia.illusory_essence.client.hud.RainOfDustHud;
import com.lormetia.illusory_essence.client.hud.WhisperBoundHud;
import com.lormetia.illusory_essence.client.model.MortalArmorLegsModel;
import com.lormetia.illusory_essence.client.model.MortalArmorModel;
import com.lormetia.illusory_essence.client.model.MortalArmorModels;
import com.lormetia.illusory_essence.client.model.SakuraBloomArmorLegsModel;
import com.lormetia.illusory_essence.client.model.SakuraBloomArmorModel;
import com.lormetia.illusory_essence.client.model.SakuraBloomArmorModels;
import com.lormetia.illusory_essence.client.model.SnowmanArmorModel;
import com.lormetia.illusory_essence.client.model.SnowmanArmorModels;
import com.lormetia.illusory_essence.client.model.VioletThroneArmorLegsModel;
import com.lormetia.illusory_essence.client.model.VioletThroneArmorModel;
import com.lormetia.illusory_essence.client.model.VioletThroneArmorModels;
import com.lormetia.illusory_essence.client.particle.SakuraPetalParticle;
import com.lormetia.illusory_essence.client.render.AuraRingRenderer;
import com.lormetia.illusory_essence.client.render.BladeRiftEntityRenders;
import com.lormetia.illusory_essence.client.render.CalamityEyeRenderer;
import com.lormetia.illusory_essence.client.render.ClarityShadowRenderer;
import com.lormetia.illusory_essence.client.render.DawnDomainRenderer;
import com.lormetia.illusory_essence.client.render.DelusionBlackHoleEntityRenders;
import com.lormetia.illusory_essence.client.render.DemonEyeBarrierRenderer;
import com.lormetia.illusory_essence.client.render.DreamDriveRenderer;
import com.lormetia.illusory_essence.client.render.DreamSlashEffectRenderer;
import com.lormetia.illusory_essence.client.render.GreatCuttingRenderer;
import com.lormetia.illusory_essence.client.render.PhantomButterflyRenderer;
import com.lormetia.illusory_essence.client.render.PlanetRenderer;
import com.lormetia.illusory_essence.client.render.SakuraJudgementCutRenderer;
import com.lormetia.illusory_essence.client.render.SamsaraDomainRenderer;
import com.lormetia.illusory_essence.client.render.SamsaraJudgementCutRenderer;
import com.lormetia.illusory_essence.client.render.SamsaraRiftRenderer;
import com.lormetia.illusory_essence.client.render.layer.AngelRingLayer;
import com.lormetia.illusory_essence.client.render.layer.ArkRingLayer;
import com.lormetia.illusory_essence.client.render.layer.ClearRingLayer;
import com.lormetia.illusory_essence.entity.projectile.sa.IceSwordRain;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.regsiter.IEParticle;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.client.ClientHandler;
import mods.flammpfeil.slashblade.client.renderer.SlashBladeTEISR;
import mods.flammpfeil.slashblade.client.renderer.entity.SummonedSwordRenderer;
import mods.flammpfeil.slashblade.client.renderer.model.BladeModel;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Dist.CLIENT keeps this class from loading on a dedicated server, where client classes such as
 * Minecraft are absent.
 */
@EventBusSubscriber(modid = Illusory_essence.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /**
     * One extension instance serves both blades, so they share a single lazily created renderer.
     */
    @SubscribeEvent
    public static void registerBladeClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // Null until the first getCustomRenderer call, so the Minecraft instance's block
            // entity dispatcher and entity models are read when rendering first needs them, not at
            // registration.
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    Minecraft mc = Minecraft.getInstance();
                    renderer = new SlashBladeTEISR(mc.getBlockEntityRenderDispatcher(), mc.getEntityModels());
                }
                return renderer;
            }
        }, IEItem.IESlashBlade.DreamSlashBlade.get(), IEItem.IESlashBlade.ClearSlashBlade.get());
    }

    /**
     * Renderer classes are reused across entity types: AuraRingRenderer serves six ring types,
     * DreamDriveRenderer three and ClarityShadowRenderer six shadow types.
     */
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(IEEntity.DreamSlashEffect.get(), DreamSlashEffectRenderer::new);
        event.registerEntityRenderer(IEEntity.WindSlashEffect.get(), DreamSlashEffectRenderer::new);
        event.registerEntityRenderer(IEEntity.WindDrive.get(), DreamDriveRenderer::new);
        event.registerEntityRenderer(IEEntity.CrimsonStrikeRing.get(), AuraRingRenderer::new);
        event.registerEntityRenderer(IEEntity.GreatCutting.get(), GreatCuttingRenderer::new);
        event.registerEntityRenderer(IEEntity.BladeRift.get(), BladeRiftEntityRenders::new);
        event.registerEntityRenderer(IEEntity.IceDrive.get(), DreamDriveRenderer::new);

        // An anonymous subclass hides each sword until isFired() is true; because of the
        // short-circuit, an unfired sword is neither drawn nor frustum-checked, even when it is in
        // view.
        event.registerEntityRenderer(IEEntity.IceSwordRain.get(), context -> new SummonedSwordRenderer<IceSwordRain>(context) {
            @Override
            public boolean shouldRender(IceSwordRain entity, Frustum frustum, double x, double y, double z) {
                return entity.isFired() && super.shouldRender(entity, frustum, x, y, z);
            }
        });

        event.registerEntityRenderer(IEEntity.AuraRing.get(), AuraRingRenderer::new);
        event.registerEntityRenderer(IEEntity.ShinningRing.get(), AuraRingRenderer::new);
        event.registerEntityRenderer(IEEntity.DelusionBlackHole.get(), DelusionBlackHoleEntityRenders::new);
        event.registerEntityRenderer(IEEntity.SakuraJudgementCut.get(), SakuraJudgementCutRenderer::new);
        event.registerEntityRenderer(IEEntity.PhantomButterfly.get(), PhantomButterflyRenderer::new);
        event.registerEntityRenderer(IEEntity.TypedAuraRing.get(), AuraRingRenderer::new);
        event.registerEntityRenderer(IEEntity.SamsaraJudgementCut.get(), SamsaraJudgementCutRenderer::new);
        event.registerEntityRenderer(IEEntity.SamsaraRift.get(), SamsaraRiftRenderer::new);
        event.registerEntityRenderer(IEEntity.SamsaraDomain.get(), SamsaraDomainRenderer::new);
        event.registerEntityRenderer(IEEntity.CalamityRift.get(), BladeRiftEntityRenders::new);
        event.registerEntityRenderer(IEEntity.ArkPhantom.get(), DreamDriveRenderer::new);
        event.registerEntityRenderer(IEEntity.CalamityEye.get(), CalamityEyeRenderer::new);
        event.registerEntityRenderer(IEEntity.DemonEyeBarrier.get(), DemonEyeBarrierRenderer::new);
        event.registerEntityRenderer(IEEntity.CeaseBreathRing.get(), AuraRingRenderer::new);
        event.registerEntityRenderer(IEEntity.ClearAuraRing.get(), AuraRingRenderer::new);
        event.registerEntityRenderer(IEEntity.Planet.get(), PlanetRenderer::new);
        event.registerEntityRenderer(IEEntity.DawnDomain.get(), DawnDomainRenderer::new);
        event.registerEntityRenderer(IEEntity.ClarityShadowMortal.get(), ClarityShadowRenderer::new);
        event.registerEntityRenderer(IEEntity.ClarityShadowDelusion.get(), ClarityShadowRenderer::new);
        event.registerEntityRenderer(IEEntity.ClarityShadowPrecognitive.get(), ClarityShadowRenderer::new);
        event.registerEntityRenderer(IEEntity.ClarityShadowSakura.get(), ClarityShadowRenderer::new);
        event.registerEntityRenderer(IEEntity.ClarityShadowNightmare.get(), ClarityShadowRenderer::new);
        event.registerEntityRenderer(IEEntity.ClarityShadowSamsara.get(), ClarityShadowRenderer::new);
    }

    /**
     * Each location maps to a mesh factory that AddLayers later bakes through getEntityModels; the
     * snowman armor registers no separate legs model.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(MortalArmorModel.LAYER_LOCATION, MortalArmorModel::createBodyLayer);
        event.registerLayerDefinition(MortalArmorLegsModel.LAYER_LOCATION, MortalArmorLegsModel::createBodyLayer);
        event.registerLayerDefinition(SnowmanArmorModel.LAYER_LOCATION, SnowmanArmorModel::createBodyLayer);
        event.registerLayerDefinition(SakuraBloomArmorModel.LAYER_LOCATION, SakuraBloomArmorModel::createBodyLayer);
        event.registerLayerDefinition(SakuraBloomArmorLegsModel.LAYER_LOCATION, SakuraBloomArmorLegsModel::createBodyLayer);
        event.registerLayerDefinition(VioletThroneArmorModel.LAYER_LOCATION, VioletThroneArmorModel::createBodyLayer);
        event.registerLayerDefinition(VioletThroneArmorLegsModel.LAYER_LOCATION, VioletThroneArmorLegsModel::createBodyLayer);
    }

    @SubscribeEvent
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // Baking happens before the layers are added, using the definitions registered in
        // registerLayerDefinitions.
        MortalArmorModels.bake(event.getEntityModels());
        SnowmanArmorModels.bake(event.getEntityModels());
        SakuraBloomArmorModels.bake(event.getEntityModels());
        VioletThroneArmorModels.bake(event.getEntityModels());
        // Each player model variant has its own renderer; getSkin can return null, so the null
        // check is needed.
        for (PlayerSkin.Model skin : event.getSkins()) {
            LivingEntityRenderer<? extends Player, ? extends EntityModel<? extends Player>> renderer =
                    event.getSkin(skin);
            // The raw casts, whose warnings are suppressed above, let the generic ring layers
            // attach to a renderer typed with wildcards. The instanceof check restricts this to
            // humanoid models.
            if (renderer != null && renderer.getModel() instanceof HumanoidModel) {
                // Layers render in the order they are added, so the angel ring draws first, then
                // the clear ring, then the ark ring.
                AngelRingLayer layer = new AngelRingLayer<>((LivingEntityRenderer) renderer);
                renderer.addLayer(layer);
                ClearRingLayer clearLayer = new ClearRingLayer<>((LivingEntityRenderer) renderer);
                renderer.addLayer(clearLayer);
                ArkRingLayer arkLayer = new ArkRingLayer<>((LivingEntityRenderer) renderer);
                renderer.addLayer(arkLayer);
            }
        }
    }

    @SubscribeEvent
    public static void setModelUser(FMLClientSetupEvent event) {
        // Item property registration is not thread-safe, so enqueueWork moves it onto the main
        // thread after the parallel setup work.
        event.enqueueWork(() -> IEItem.IESlashBlade.ITEMS.getEntries().forEach(blade -> {
            if (blade.get() instanceof ItemSlashBlade) {
                // The property is used for its side effect: each evaluation stores the entity
                // holding the stack in BladeModel.user, and it returns 0 so the value itself never
                // changes. entityIn can be null, for example for a stack shown with no holder.
                ItemProperties.register(blade.get(), SlashBlade.prefix("user"), (stackIn, worldIn, entityIn, itemSlot) -> {
                    BladeModel.user = entityIn;
                    return 0;
                });
            }
        }));
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Both particle types share one provider class but get separate sprite sets, so they can
        // look different while behaving the same.
        event.registerSpriteSet(IEParticle.SAKURA_PETAL.get(), SakuraPetalParticle.Provider::new);
        event.registerSpriteSet(IEParticle.SAKURA_PETAL_ALT.get(), SakuraPetalParticle.Provider::new);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiLayersEvent event) {
        // registerAboveAll puts each HUD above the vanilla layers, and later calls go above
        // earlier ones, so clear_realm draws above floating_life.
        event.registerAboveAll(Illusory_essence.prefix("floating_life"), new FloatingLifeHud());
        event.registerAboveAll(Illusory_essence.prefix("rain_of_dust"), new RainOfDustHud());
        event.registerAboveAll(Illusory_essence.prefix("make_eyes_to_ice"), new MakeEyesToIceHud());
        event.registerAboveAll(Illusory_essence.prefix("film_loaded"), new FilmLoadedHud());
        event.registerAboveAll(Illusory_essence.prefix("azure_remnant"), new AzureRemnantHud());
        event.registerAboveAll(Illusory_essence.prefix("whisper_bound"), new WhisperBoundHud());
        event.registerAboveAll(Illusory_essence.prefix("ark_dream"), new ArkDreamHud());
        event.registerAboveAll(Illusory_essence.prefix("clear_realm"), new ClearRealmHud());
    }

    @SubscribeEvent
    public static void baked(ModelEvent.ModifyBakingResult event) {
        IEItem.IESlashBlade.ITEMS.getEntries().forEach(blade -> {
            // Only ItemSlashBlade entries are passed on; any other item in the blade register
            // keeps its normal baked model.
            if (blade.get() instanceof ItemSlashBlade) {
                ClientHandler.bakeBlade(blade.get(), event);
            }
        });
    }
}
