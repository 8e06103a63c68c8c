// Stand-in for NeoForge's EntityRenderersEvent: the mod-bus renderer registration events; each records what is registered.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    protected EntityRenderersEvent() {
    }

    /** Fired first: layer definitions go straight into the model set (Minecraft's by default). */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final EntityModelSet modelSet;
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions = new LinkedHashMap<>();

        public RegisterLayerDefinitions() {
            this(Minecraft.getInstance().getEntityModels());
        }

        public RegisterLayerDefinitions(EntityModelSet modelSet) {
            this.modelSet = modelSet;
        }

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            definitions.put(layerLocation, supplier);
            // The supplier runs at once here and its layer goes straight into the model set,
            // whereas NeoForge only records the supplier at registration and calls it later, when
            // the game builds its model layer roots.
            modelSet.register(layerLocation, supplier.get());
        }
    }

    /** Entity renderer factories by entity type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                              EntityRendererProvider<T> provider) {
            // This stub keeps the provider only in this event; NeoForge hands it to
            // EntityRenderers.register, the game's own renderer table.
            renderers.put(entityType, provider);
        }

        public Map<EntityType<?>, EntityRendererProvider<?>> getRenderers() {
            return Collections.unmodifiableMap(renderers);
        }

        /** Builds the renderer registered for a type, or null. */
        @SuppressWarnings("unchecked")
        @Nullable
        public <T extends Entity> EntityRenderer<T> createRenderer(EntityType<T> entityType,
                                                                   EntityRendererProvider.Context context) {
            EntityRendererProvider<T> provider = (EntityRendererProvider<T>) renderers.get(entityType);
            return provider == null ? null : provider.create(context);
        }
    }

    /** Fired after the layer definitions: the model set and one player renderer per skin model. */
    public static class AddLayers extends EntityRenderersEvent {
        private final EntityModelSet modelSet;
        private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = new EnumMap<>(PlayerSkin.Model.class);

        public AddLayers() {
            this(EntityRendererProvider.Context.client());
        }

        public AddLayers(EntityRendererProvider.Context context) {
            this.modelSet = context.getModelSet();
            // This stub builds its own wide and slim player renderers from the context, where
            // NeoForge's event hands out the player renderers the game's render dispatcher has
            // already made.
            skins.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
            skins.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
        }

        public EntityModelSet getEntityModels() {
            return modelSet;
        }

        public Set<PlayerSkin.Model> getSkins() {
            return skins.keySet();
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public <R extends EntityRenderer<? extends Player>> R getSkin(PlayerSkin.Model skinModel) {
            return (R) skins.get(skinModel);
        }
    }
}
