// Example host: does the mod loader's and the integrated server's part, and no more. It constructs the
// mod with its mod bus, registers its @EventBusSubscriber classes, fires registration, loads the config
// files, builds the SlashBlade definitions and jukebox songs from the mod's bootstraps, fires setup and
// the client registration events, opens a server level with one operator player, then runs console
// commands; or, given `data <dir>`, runs the mod's data generation into <dir>.
package host;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.data.IEDataGen;
import com.google.gson.JsonParser;
import com.lormetia.legendreliclib.LegendRelicLib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.javafmlmod.AutomaticEventSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ExampleHost {
    /** What the start made: the buses, the server, its level and player, and the client registrations. */
    public record Started(IEventBus modBus, ModContainer container, List<Class<?>> subscribers,
                          MinecraftServer server, ServerLevel level, ServerPlayer player,
                          EntityRenderersEvent.RegisterRenderers renderers, EntityRenderersEvent.AddLayers layers,
                          RegisterGuiLayersEvent guiLayers, RegisterParticleProvidersEvent particles) {
        /** Runs one console line as the player, then ticks the level once. */
        public int run(String command) {
            CommandSourceStack source = new CommandSourceStack(server, level, player, 4);
            int result = server.getCommands().performPrefixedCommand(source, command);
            tick(1);
            return result;
        }

        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                server.tickServer();
            }
        }
    }

    private static Started started;

    private ExampleHost() {
    }

    /** Starts the mod once per JVM, with its config files under runDir/config. */
    public static synchronized Started start(Path runDir) {
        if (started != null) {
            return started;
        }
        IEventBus modBus = BusBuilder.builder().build();
        // The loader builds SlashBlade and the library before their addon.
        new SlashBlade(modBus);
        LegendRelicLib.init(modBus);
        ModContainer container = new ModContainer(Illusory_essence.MODID);
        new Illusory_essence(modBus, container);
        // One JVM plays the integrated server and its client, so client subscribers are registered too.
        List<Class<?>> subscribers = AutomaticEventSubscriber.inject(Illusory_essence.MODID,
                "com.lormetia.illusory_essence", Dist.CLIENT, modBus);
        DeferredRegister.fireRegistration(modBus);
        container.loadConfigs(runDir.resolve("config"));
        loadLang("en_us");
        loadItemTags();
        bootstrap(SlashBladeDefinition.REGISTRY_KEY, IEBuiltInRegsitry::registerAll);
        bootstrap(Registries.JUKEBOX_SONG, IEDataGen::songs);

        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterClientExtensionsEvent());
        EntityRenderersEvent.RegisterLayerDefinitions layerDefinitions =
                new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layerDefinitions);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        EntityRenderersEvent.AddLayers layers = new EntityRenderersEvent.AddLayers();
        modBus.post(layers);
        RegisterGuiLayersEvent guiLayers = new RegisterGuiLayersEvent();
        modBus.post(guiLayers);
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        modBus.post(new ModelEvent.ModifyBakingResult());

        // Creating the server posts RegisterCommandsEvent.
        MinecraftServer server = MinecraftServer.create();
        ServerLevel level = server.overworld();
        ServerPlayer player = ServerPlayer.create(level, "Dev", 4);
        server.getPlayerList().addPlayer(player);
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().level = new ClientLevel(level);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        started = new Started(modBus, container, subscribers, server, level, player,
                renderers, layers, guiLayers, particles);
        return started;
    }

    /** Binds the item tags the data run wrote (data/<ns>/tags/item/<path>.json) as the game loads them. */
    private static void loadItemTags() {
        URL root = ExampleHost.class.getResource("/data");
        if (root == null || !"file".equals(root.getProtocol())) {
            return;
        }
        try (Stream<Path> files = Files.walk(Path.of(root.toURI()))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")
                    && f.getParent().endsWith(Path.of("tags", "item"))).toList()) {
                String namespace = file.getParent().getParent().getParent().getFileName().toString();
                String name = file.getFileName().toString().replace(".json", "");
                List<Item> items = new ArrayList<>();
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")
                        .forEach(id -> items.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString()))));
                BuiltInRegistries.ITEM.bindTag(TagKey.create(Registries.ITEM,
                        ResourceLocation.fromNamespaceAndPath(namespace, name)), items);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the item tags", e);
        }
    }

    /** Reads the mod's lang file from the class path, where the data run writes it. */
    private static void loadLang(String language) {
        String path = "/assets/" + Illusory_essence.MODID + "/lang/" + language + ".json";
        try (InputStream in = ExampleHost.class.getResourceAsStream(path)) {
            if (in != null) {
                Language.getInstance().loadJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    /** Runs one of the mod's data-pack bootstraps into the game's registry of that key, as loading the data does. */
    private static <T> void bootstrap(ResourceKey<? extends Registry<T>> key, RegistrySetBuilder.RegistryBootstrap<T> bootstrap) {
        Map<ResourceKey<T>, T> built = new LinkedHashMap<>();
        bootstrap.run(BootstrapContext.collecting(built, RegistryAccess.GLOBAL));
        Registry<T> registry = RegistryAccess.GLOBAL.registryOrThrow(key);
        built.forEach(registry::registerEntry);
    }

    /** The data run: posts GatherDataEvent (server and client data) on the mod bus and runs the generator into out. */
    public static void runData(Started s, Path out) throws IOException {
        DataGenerator generator = new DataGenerator(out);
        s.modBus().post(new GatherDataEvent(generator, CompletableFuture.completedFuture(RegistryAccess.GLOBAL),
                new ExistingFileHelper(), true, true));
        generator.run();
    }

    /**
     * Starts the mod under ./run and runs console commands from standard input until it ends; with the
     * arguments `data <dir>` it runs the data generation into dir instead.
     */
    public static void main(String[] args) throws IOException {
        if (args.length > 0 && args[0].equals("data")) {
            Path out = Path.of(args.length > 1 ? args[1] : "src/generated/resources");
            runData(start(Path.of("run")), out);
            System.out.println("Data written to " + out);
            return;
        }
        Started s = start(Path.of(args.length > 0 ? args[0] : "run"));
        System.out.println("Illusory Essence started: " + s.subscribers().size() + " subscribers, player "
                + s.player().getName().getString() + ". Type a command (e.g. ie_ultra all), 'tick N' or 'stop'.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("stop")) {
                break;
            }
            if (line.startsWith("tick")) {
                String[] parts = line.split("\\s+");
                s.tick(parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
                System.out.println("Ticked to game time " + s.level().getGameTime());
                continue;
            }
            int result = s.run(line.startsWith("/") ? line.substring(1) : line);
            if (line.startsWith("ie_ultra") || line.startsWith("/ie_ultra")) {
                System.out.println("Inventory: " + s.player().getInventory().items.stream()
                        .filter(stack -> !stack.isEmpty())
                        .map(stack -> stack.getHoverName().getString()).toList());
            }
            System.out.println("Command result: " + result);
        }
    }
}
