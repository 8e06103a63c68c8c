/*
 * Tests the client side that the host registered, using helpers that record what would be drawn
 * instead of drawing it. draw renders one GUI layer on a recording GuiGraphics and reduces each
 * blit to a texture name, with a size suffix when the blit is cropped. Buffers notes the texture
 * of every render type an entity renderer asks for, and render runs a renderer and checks that its
 * pose stack is balanced. The HUD tests put a blade with set counters in hand through holdWith and
 * compare the drawn sequence. Tests that change shared client state (hideGui, the client config,
 * the game renderer's post effect, BladeModel.user) reset it themselves.
 */
package com.lormetia.illusory_essence.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.client.animation.VanillaBladeAnimation;
import com.lormetia.illusory_essence.client.model.MortalArmorLegsModel;
import com.lormetia.illusory_essence.client.model.MortalArmorModel;
import com.lormetia.illusory_essence.client.model.SlashHumanoidModel;
import com.lormetia.illusory_essence.client.particle.SakuraPetalParticle;
import com.lormetia.illusory_essence.client.render.ClarityShadowRenderer;
import com.lormetia.illusory_essence.client.render.layer.AngelRingLayer;
import com.lormetia.illusory_essence.client.render.layer.ArkRingLayer;
import com.lormetia.illusory_essence.client.render.layer.ClearRingLayer;
import com.lormetia.illusory_essence.client.render.layer.SlashEntityArmorLayer;
import com.lormetia.illusory_essence.client.render.layer.SlashEntityBladeLayer;
import com.lormetia.illusory_essence.config.IEClientConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.regsiter.IEParticle;
import com.lormetia.illusory_essence.util.RelicStackNbt;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.client.renderer.SlashBladeTEISR;
import mods.flammpfeil.slashblade.client.renderer.model.BladeModel;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The client side the host registered, played against the started world. */
class ClientTest extends StartedTest {

    /** Draws one registered GUI layer on a 400x300 screen and returns the texture paths it blitted. */
    static List<String> draw(String layer) {
        // The recording graphics keeps a list of draws that draw() reads back; 400x300 is the
        // screen size the layer lays itself out against.
        GuiGraphics g = new GuiGraphics(400, 300);
        // Layers are looked up by their mod-prefixed id. A name that is not registered gets null
        // from the map, and the render call then throws.
        s.guiLayers().getLayers().get(Illusory_essence.prefix(layer)).render(g, DeltaTracker.ONE);
        List<String> out = new ArrayList<>();
        for (GuiGraphics.Draw d : g.draws()) {
            // Only the file name after the last slash is kept, without .png.
            String path = d.texture.getPath();
            // The suffix appears only when the drawn size differs from the texture's own size. A
            // texture 64 high drawn 32 high at width 64 gives name@64x32, while an uncropped blit
            // gives just the name.
            out.add(path.substring(path.lastIndexOf('/') + 1).replace(".png", "") + (d.width != d.textureWidth
                    || d.height != d.textureHeight ? "@" + d.width + "x" + d.height : ""));
        }
        return out;
    }

    /**
     * counters alternates names and values. An odd length runs past the array on the last pair,
     * and a non-String name or non-Integer value throws ClassCastException.
     */
    static ItemStack holdWith(ResourceKey<SlashBladeDefinition> key, Object... counters) {
        // Returns the main-hand stack, so counters written later through the returned stack change
        // the held blade.
        ItemStack stack = hold(blade(key));
        for (int i = 0; i < counters.length; i += 2) {
            RelicStackNbt.setInt(stack, (String) counters[i], (Integer) counters[i + 1], 1000);
        }
        return stack;
    }

    /** A buffer source that notes the texture of every render type asked for. */
    static final class Buffers implements MultiBufferSource {
        /**
         * Filled in request order, which lets tests check which texture came first.
         */
        final List<String> textures = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(net.minecraft.client.renderer.RenderType type) {
            // String.valueOf turns a render type with no texture into the text "null", which the
            // shadow test checks for.
            textures.add(String.valueOf(type.getTexture()));
            // A no-op consumer, so vertices are dropped and only the requested textures are kept.
            return VertexConsumer.NOOP;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Buffers render(EntityRenderer renderer, Entity entity) {
        Buffers buffers = new Buffers();
        PoseStack pose = new PoseStack();
        // Renders at yaw 0 and partial tick 0.5 with full-brightness packed light.
        renderer.render(entity, 0.0F, 0.5F, pose, buffers, 0xF000F0);
        // clear() is true only when just the base pose is left, so a renderer that pushes without
        // popping fails here and is named in the message.
        assertTrue(pose.clear(), "pose stack left unbalanced by " + renderer);
        return buffers;
    }

    // Mortal Dream's two HUDs.
    @Test
    void mortalHudsDrawInkSmokeAndMarks() {
        // Writes ink_charm 3, smoke_blossom 7 and ink_mark 25 onto a fresh Mortal Dream blade held
        // in the main hand.
        holdWith(IEBuiltInRegsitry.MortalDream, "ink_charm", 3, "smoke_blossom", 7, "ink_mark", 25);
        // The expected list fixes both the order and the count of the ten icons the layer draws
        // for these counters.
        assertEquals(List.of("floating_life_hud_black", "floating_life_hud_black", "floating_life_hud_black",
                "floating_life_hud", "floating_life_hud", "floating_life_hud_white", "floating_life_hud_white",
                "floating_life_hud_white", "floating_life_hud_white", "floating_life_hud_white"), draw("floating_life"));
        // 25 of 50 marks fill the lower half of the centre.
        assertEquals(List.of("ink_rain_hud", "ink_rain_center@64x32"), draw("rain_of_dust"));
        // Under Ink Rain the centre is full whatever the marks.
        s.player().addEffect(new MobEffectInstance(IEEffect.InkRain, 100, 0));
        // No suffix means the centre is drawn at its full texture size.
        assertEquals(List.of("ink_rain_hud", "ink_rain_center"), draw("rain_of_dust"));
    }

    // Precognitive and Sakura HUDs.
    @Test
    void precognitiveAndSakuraHudsPickTheirFrames() {
        ItemStack stack = holdWith(IEBuiltInRegsitry.PrecognitiveDream, "heart_eye", 3, "ice_me", 2);
        // With heart_eye 3 and ice_me 2, the layer picks frames heart_eye_3, ice_me_2 and
        // ice_eye_1.
        assertEquals(List.of("make_ice_to_me_air_hud", "heart_eye_3", "ice_me_2", "ice_eye_1"), draw("make_eyes_to_ice"));
        RelicStackNbt.setInt(stack, "heart_eye", 9, 1000);
        RelicStackNbt.setInt(stack, "ice_me", 4, 1000);
        // heart_eye 9 draws frame 6, so the shown frame does not follow the counter past six, and
        // ice_me 4 switches the eye to its max frame.
        assertEquals(List.of("make_ice_to_me_air_hud", "heart_eye_6", "ice_me_4", "ice_eye_max"), draw("make_eyes_to_ice"));
        holdWith(IEBuiltInRegsitry.SakuraDream, "sakura_film", 2);
        assertEquals(List.of("film_reel", "film_2"), draw("film_loaded"));
        // Once the Sakura blade replaces the Precognitive one, the ice layer draws nothing, so
        // layers follow the blade currently held.
        assertEquals(List.of(), draw("make_eyes_to_ice"));
    }

    // Samsara feathers and Nightmare whispers.
    @Test
    void samsaraAndNightmareHudsFillWithTheirCounters() {
        ItemStack stack = holdWith(IEBuiltInRegsitry.SamsaraDream, "samsara_cloud_feather", 2, "samsara_silk_feather", 4);
        assertEquals(List.of("base", "cloud_2", "silk_4"), draw("azure_remnant"));
        RelicStackNbt.setInt(stack, "samsara_cloud_feather", 4, 1000);
        // Four cloud feathers swap the base frame for its full version.
        assertEquals(List.of("base_full", "cloud_4", "silk_4"), draw("azure_remnant"));
        stack = holdWith(IEBuiltInRegsitry.NightmareDream, "nightmare_whisper", 3);
        // Three whispers draw three bar segments, the third one pixel wider than the first two.
        assertEquals(List.of("whisper_base", "whisper_bar@6x8", "whisper_bar@6x8", "whisper_bar@7x8"), draw("whisper_bound"));
        // Eight whispers light all nine segments.
        RelicStackNbt.setInt(stack, "nightmare_whisper", 8, 1000);
        // Ten draws are the base plus nine segments.
        assertEquals(10, draw("whisper_bound").size());
    }

    // Ark and Clear HUDs.
    @Test
    void arkAndClearHudsCropAndStackByEnergy() {
        holdWith(IEBuiltInRegsitry.ArkDreamRuin, "ark_ruin", 4, "ark_karma", 25);
        // Ruin 4 and karma 25 each draw their bar cropped in width at the full height of 128.
        assertEquals(List.of("ruin_base", "ruin@64x128", "karma_base", "karma@32x128"), draw("ark_dream"));
        holdWith(IEBuiltInRegsitry.ArkDreamFerry, "ark_ferry", 8);
        // With the Ferry blade, ferry 8 draws its bar uncropped, and the karma frame is drawn with
        // no karma bar.
        assertEquals(List.of("ferry_base", "ferry", "karma_base"), draw("ark_dream"));
        ItemStack stack = holdWith(IEBuiltInRegsitry.ClearDream, "clear_energy", 3);
        assertEquals(List.of("base", "energy_1", "energy_2", "energy_3"), draw("clear_realm"));
        RelicStackNbt.setInt(stack, "clear_energy", 7, 1000);
        // At seven energy the three energy frames give way to a single full base.
        assertEquals(List.of("base_full"), draw("clear_realm"));
    }

    // No blade, or a hidden GUI, draws nothing.
    @Test
    void hudsStayBlankWithoutTheirBladeOrWhenTheGuiIsHidden() {
        // All eight layers are checked with empty hands, which the base class guarantees before
        // each test.
        assertEquals(8, s.guiLayers().getLayers().size());
        for (ResourceLocation id : s.guiLayers().getLayers().keySet()) {
            assertEquals(List.of(), draw(id.getPath()), id.toString());
        }
        holdWith(IEBuiltInRegsitry.MortalDream, "ink_charm", 3);
        // Options are shared across tests, so the flag is cleared in finally even if the assertion
        // fails.
        Minecraft.getInstance().options.hideGui = true;
        try {
            assertEquals(List.of(), draw("floating_life"));
        } finally {
            Minecraft.getInstance().options.hideGui = false;
        }
    }

    // Both blade items share one blade renderer; every blade hands its holder to the model.
    @Test
    void bladeItemsGetTheBladeRendererAndTheUserHook() {
        var dream = IClientItemExtensions.of(IEItem.IESlashBlade.DreamSlashBlade.get()).getCustomRenderer();
        assertInstanceOf(SlashBladeTEISR.class, dream);
        // Both blade items get the very same renderer instance, not just the same class.
        assertSame(dream, IClientItemExtensions.of(IEItem.IESlashBlade.ClearSlashBlade.get()).getCustomRenderer());
        ItemStack stack = blade(IEBuiltInRegsitry.MortalDream);
        var user = ItemProperties.getProperty(stack, SlashBlade.prefix("user"));
        assertNotNull(user);
        // BladeModel.user is static, so it is cleared first: assertSame then proves the property
        // call itself stored the holder.
        BladeModel.user = null;
        // The property reports 0 while recording the holding entity as a side effect.
        assertEquals(0.0F, ((net.minecraft.client.renderer.item.ClampedItemPropertyFunction) user)
                .unclampedCall(stack, null, s.player(), 0));
        assertSame(s.player(), BladeModel.user);
        // Every ItemSlashBlade in the blade register must carry the user property. Other entries
        // are skipped.
        for (var holder : IEItem.IESlashBlade.ITEMS.getEntries()) {
            if (holder.get() instanceof ItemSlashBlade) {
                assertNotNull(ItemProperties.getProperty(new ItemStack(holder.get()), SlashBlade.prefix("user")), holder.getId().toString());
            }
        }
    }

    // Each of the 14 armour pieces swaps in its set's 3-D model; legs of split sets get the legs model.
    @Test
    void armourPiecesUseTheirSetModels() {
        // assertNotSame against this baked vanilla inner-armour model shows that each piece hands
        // back a model of its own.
        HumanoidModel<?> original = new HumanoidModel<>(Minecraft.getInstance().getEntityModels()
                .bakeLayer(net.minecraft.client.model.geom.ModelLayers.PLAYER_INNER_ARMOR));
        int pieces = 0;
        for (var holder : IEItem.IEArmor.REGISTRY.getEntries()) {
            // Non-armour entries in the armour register are skipped and not counted.
            if (!(holder.get() instanceof ArmorItem armor)) {
                continue;
            }
            ItemStack stack = new ItemStack(armor);
            HumanoidModel<?> model = IClientItemExtensions.of(stack).getHumanoidArmorModel(s.player(), stack,
                    armor.getEquipmentSlot(), original);
            assertNotSame(original, model, holder.getId().toString());
            pieces++;
        }
        // Exactly fourteen pieces went through the loop.
        assertEquals(14, pieces);
        ItemStack robe = new ItemStack(IEItem.IEArmor.INK_ROBE.get());
        ItemStack trousers = new ItemStack(IEItem.IEArmor.INK_TROUSERS.get());
        assertInstanceOf(MortalArmorModel.class, IClientItemExtensions.of(robe)
                .getHumanoidArmorModel(s.player(), robe, EquipmentSlot.CHEST, original));
        assertInstanceOf(MortalArmorLegsModel.class, IClientItemExtensions.of(trousers)
                .getHumanoidArmorModel(s.player(), trousers, EquipmentSlot.LEGS, original));
    }

    // Player skins carry the three head rings, each drawn for its blade only.
    @Test
    void headRingsFollowTheHeldBlade() {
        // containsAll lets skin renderers hold other layers as well, but each skin must have all
        // three rings.
        for (PlayerSkin.Model skin : s.layers().getSkins()) {
            LivingEntityRenderer<?, ?> renderer = (LivingEntityRenderer<?, ?>) s.layers().getSkin(skin);
            Set<Class<?>> kinds = new java.util.HashSet<>();
            renderer.getLayers().forEach(l -> kinds.add(l.getClass()));
            assertTrue(kinds.containsAll(Set.of(AngelRingLayer.class, ArkRingLayer.class, ClearRingLayer.class)), skin.toString());
        }
        LivingEntityRenderer<?, ?> wide = (LivingEntityRenderer<?, ?>) s.layers().getSkin(PlayerSkin.Model.WIDE);
        Map<ResourceKey<SlashBladeDefinition>, String> rings = Map.of(
                IEBuiltInRegsitry.SamsaraDream, "angel_ring/texture.png",
                IEBuiltInRegsitry.ArkDreamRuin, "ark_ring/ark_ring.png",
                IEBuiltInRegsitry.ClearDream, "clear_ring/texture.png");
        for (var entry : rings.entrySet()) {
            hold(blade(entry.getKey()));
            // Render types whose texture path contains "_ring/" are the ring draws. A single
            // distinct texture means only this blade's ring was drawn, even if more than once.
            List<String> drawn = render(wide, s.player()).textures.stream().filter(t -> t.contains("_ring/")).toList();
            assertEquals(1, drawn.stream().distinct().count(), entry.getKey() + " drew " + drawn);
            assertTrue(drawn.get(0).endsWith(entry.getValue()), entry.getKey() + " drew " + drawn);
        }
        hold(blade(IEBuiltInRegsitry.MortalDream));
        // Mortal Dream has no ring, so no ring texture is asked for.
        assertTrue(render(wide, s.player()).textures.stream().noneMatch(t -> t.contains("_ring/")));
    }

    // The shadow renderer draws a player shape, its armour, its blade and (Samsara) the angel ring.
    @Test
    void shadowRendererDrawsBodyArmourBladeAndRing() {
        var shadow = spawn(IEEntity.ClarityShadowSamsara.get(), 2, 0, 0);
        shadow.setOwner(s.player());
        shadow.setItemSlot(EquipmentSlot.MAINHAND, blade(IEBuiltInRegsitry.SamsaraDream));
        shadow.setItemSlot(EquipmentSlot.CHEST, new ItemStack(IEItem.IEArmor.INK_ROBE.get()));
        var renderer = s.renderers().createRenderer(IEEntity.ClarityShadowSamsara.get(),
                EntityRendererProvider.Context.client());
        // assertInstanceOf returns the cast renderer, so its model and layers can be read.
        ClarityShadowRenderer<?> shadowRenderer = assertInstanceOf(ClarityShadowRenderer.class, renderer);
        assertInstanceOf(SlashHumanoidModel.class, shadowRenderer.getModel());
        List<Class<?>> layers = shadowRenderer.getLayers().stream().<Class<?>>map(Object::getClass).toList();
        // The list is compared in order: armour, blade, then ring.
        assertEquals(List.of(SlashEntityArmorLayer.class, SlashEntityBladeLayer.class, AngelRingLayer.class), layers);
        List<String> textures = render(renderer, shadow).textures;
        // The body's own texture is asked for first, before any layer draws.
        assertEquals(renderer.getTextureLocation(shadow).toString(), textures.get(0));
        // The second request is a render type without a texture, recorded as "null", which the
        // message ties to the single armour piece.
        assertEquals("null", textures.get(1), "one armour piece drawn: " + textures);
        assertTrue(textures.stream().anyMatch(t -> t.contains("samsara_dream")), "blade texture: " + textures);
        assertTrue(textures.stream().anyMatch(t -> t.endsWith("angel_ring/texture.png")), "ring: " + textures);
    }

    // All 31 entity renderers are registered, build and render a fresh entity of their type.
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityRendererBuildsAndRenders() {
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = s.renderers().getRenderers();
        // Thirty-one providers are registered. The loop below builds and renders each one.
        assertEquals(31, renderers.size());
        for (var entry : renderers.entrySet()) {
            EntityRenderer renderer = entry.getValue().create(EntityRendererProvider.Context.client());
            Entity entity = spawn(entry.getKey(), 1, 1, 1);
            // One tick lets the new entity settle in the level before it is rendered.
            s.tick(1);
            assertNotNull(renderer.getTextureLocation(entity), entry.getKey().toString());
            render(renderer, entity);
            // Discarded at once, so entities from earlier rounds do not pile up in the level.
            entity.discard();
        }
        // The sword rain stays unseen until it is fired.
        var rain = IEEntity.IceSwordRain.get().create(s.level());
        EntityRenderer<net.minecraft.world.entity.Entity> rainRenderer = (EntityRenderer) renderers
                .get(IEEntity.IceSwordRain.get()).create(EntityRendererProvider.Context.client());
        var frustum = new net.minecraft.client.renderer.culling.Frustum();
        assertFalse(rainRenderer.shouldRender(rain, frustum, 0, 0, 0));
        rain.fire();
        assertTrue(rainRenderer.shouldRender(rain, frustum, 0, 0, 0));
    }

    // Both petal types have a provider making a translucent, drifting petal with a sprite of its own set.
    @Test
    void sakuraPetalProvidersMakeFadingPetals() {
        for (var type : List.of(IEParticle.SAKURA_PETAL.get(), IEParticle.SAKURA_PETAL_ALT.get())) {
            var registration = (net.minecraft.client.particle.ParticleEngine.SpriteParticleRegistration<SimpleParticleType>)
                    s.particles().getSpriteSets().get(type);
            assertNotNull(registration, type.toString());
            // A one-slot array so the sprite lambda can count its calls; the provider must pick
            // exactly one sprite per particle.
            int[] asked = {0};
            ParticleProvider<SimpleParticleType> provider = registration.create(random -> {
                asked[0]++;
                return new TextureAtlasSprite(Illusory_essence.prefix("sakura_petal"));
            });
            // Spawned at height 10 with a small sideways speed of 0.1 along x.
            Particle petal = provider.createParticle((SimpleParticleType) type, Minecraft.getInstance().level,
                    0, 10, 0, 0.1, 0, 0);
            assertInstanceOf(SakuraPetalParticle.class, petal);
            assertEquals(1, asked[0]);
            assertEquals(ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT, petal.getRenderType());
            // Lives 60 to 99 ticks.
            for (int i = 0; i < 60; i++) {
                petal.tick();
            }
            assertTrue(petal.isAlive());
            for (int i = 0; i < 40; i++) {
                petal.tick();
            }
            // Still alive after 60 ticks and dead after 100, which bounds the lifetime between 60
            // and 99 ticks.
            assertFalse(petal.isAlive());
        }
    }

    // A shadow's combo start reaches the client handler and sets the combo's animation playing.
    @Test
    void shadowComboStartsItsAnimationOnTheClient() {
        ClarityShadowEntity shadow = spawn(IEEntity.ClarityShadowMortal.get(), 2, 0, 0);
        shadow.setOwner(s.player());
        shadow.setItemSlot(EquipmentSlot.MAINHAND, blade(IEBuiltInRegsitry.MortalDream));
        assertNull(shadow.getCurrentAnimation());
        // ItemSlashBlade.swing returns the id of the combo it started. That id keys the shared
        // animation table.
        ResourceLocation combo = ItemSlashBlade.swing(shadow);
        assertNotNull(combo);
        var animation = assertInstanceOf(VanillaBladeAnimation.class, shadow.getCurrentAnimation());
        assertTrue(animation.isActive());
        // The shadow plays its own instance rather than the shared one, but with the same length.
        assertNotSame(SlashBladeMobAnimations.ANIMATION.get(combo), animation);
        assertEquals(((VanillaBladeAnimation) SlashBladeMobAnimations.ANIMATION.get(combo)).getLengthTicks(), animation.getLengthTicks());
    }

    static void clientTick() {
        // Posting the tick event on the NeoForge bus runs the client tick handlers, where the
        // filter is switched on or off.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // Ink Rain greys the view while the client switch is on.
    @Test
    void inkRainGreysTheViewWhileTheFilterIsOn() {
        var renderer = Minecraft.getInstance().gameRenderer;
        // The live config value is saved so finally can restore it.
        boolean before = IEClientConfig.INK_RAIN_MONOCHROME_FILTER.get();
        try {
            clientTick();
            assertNull(renderer.currentEffect());
            s.player().addEffect(new MobEffectInstance(IEEffect.InkRain, 40, 0));
            clientTick();
            // The loaded post effect is named after the mod's monochrome filter.
            assertEquals(InkRainFilter.MONOCHROME.toString(), renderer.currentEffect().getName());
            // Switching the filter off restores the view at once, on again greys it.
            IEClientConfig.INK_RAIN_MONOCHROME_FILTER.set(false);
            clientTick();
            assertNull(renderer.currentEffect());
            IEClientConfig.INK_RAIN_MONOCHROME_FILTER.set(true);
            clientTick();
            assertNotNull(renderer.currentEffect());
            // When the effect runs out the view is plain again.
            s.tick(41);
            assertFalse(s.player().hasEffect(IEEffect.InkRain));
            clientTick();
            assertNull(renderer.currentEffect());
            // Another post effect is left alone.
            ResourceLocation other = ResourceLocation.parse("minecraft:shaders/post/creeper.json");
            renderer.loadEffect(other);
            clientTick();
            // Without Ink Rain, the handler does not touch a post effect it did not load.
            assertEquals(other.toString(), renderer.currentEffect().getName());
        } finally {
            IEClientConfig.INK_RAIN_MONOCHROME_FILTER.set(before);
            // Clears whatever post effect is left, so later tests start without one.
            renderer.shutdownEffect();
        }
    }
}
