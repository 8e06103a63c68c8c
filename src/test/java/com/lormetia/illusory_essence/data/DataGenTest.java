/*
 * Runs data generation once into a JUnit temporary directory, then reads the generated JSON back
 * and checks file counts, ids and values against the mod's registered entries. The helper read
 * parses a path under that directory into a JsonObject, and strings turns a JSON array into its
 * string values in order, so each test compares plain Java lists and numbers. The last test works
 * on the live level instead: it places a jukebox, uses the Dawnlight disc on it, and checks the
 * sounds played and the song found through the registry.
 */
package com.lormetia.illusory_essence.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.regsiter.IESound;

import host.ExampleHost;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data run through the start (GatherDataEvent on the mod bus) and the disc's song. */
class DataGenTest extends StartedTest {
    @TempDir
    static Path out;

    /**
     * Runs once before all tests; the tests only read from out and none writes to it.
     */
    @BeforeAll
    static void generate() throws IOException {
        // This must finish before any read, and an IOException here fails every test in the class.
        ExampleHost.runData(s, out);
    }

    /**
     * The path is relative to out, such as data/illusory_essence/recipe/dawnlight.json. A missing
     * file throws NoSuchFileException, and a root that is not an object makes getAsJsonObject
     * throw IllegalStateException.
     */
    private static JsonObject read(String path) throws IOException {
        return new JsonParser().parse(Files.readString(out.resolve(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Keeps the array's order, so comparing the result with List.of(...) checks ordering as well
     * as membership; an element that is not a primitive makes getAsString throw.
     */
    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** The nine named blades are written; Mortal Dream with its item, SEs, SA, stats and enchantments. */
    @Test
    void bladeDefinitionsAreWritten() throws IOException {
        // Files.list holds the directory open, so try-with-resources closes it. The count covers
        // every entry in the directory, not only .json files.
        try (Stream<Path> files = Files.list(out.resolve("data/illusory_essence/slashblade/named_blades"))) {
            assertEquals(9, files.count());
        }
        JsonObject blade = read("data/illusory_essence/slashblade/named_blades/mortal_dream.json");
        assertEquals(IEItem.IESlashBlade.DreamSlashBlade.getId().toString(), blade.get("item").getAsString());
        assertEquals("illusory_essence:mortal_dream", blade.get("name").getAsString());
        JsonObject state = blade.getAsJsonObject("stateDefinition");
        // Because strings keeps the array's order, the effects must be written as AzureDrip,
        // FloatingLife, RainOfDust, in exactly that sequence.
        assertEquals(List.of(IESe.AzureDrip.getId().toString(), IESe.FloatingLife.getId().toString(),
                IESe.RainOfDust.getId().toString()), strings(state.getAsJsonArray("specialEffects")));
        assertEquals(IESa.GreatCuttings.getId().toString(), state.get("slashArtsType").getAsString());
        assertEquals(18.0, state.get("baseAttackModifier").getAsDouble());
        assertEquals(200, state.get("maxDamage").getAsInt());
        // Only the first enchantment entry is checked, so further entries would not fail this
        // test.
        JsonObject smite = blade.getAsJsonArray("enchantments").get(0).getAsJsonObject();
        assertEquals("minecraft:smite", smite.get("enchantment").getAsString());
        assertEquals(3, smite.get("level").getAsInt());
    }

    /** 34 recipes; the Dawnlight disc's shaped recipe with its pattern, inputs (items and a tag) and output. */
    @Test
    void recipesAreWritten() throws IOException {
        try (Stream<Path> files = Files.list(out.resolve("data/illusory_essence/recipe"))) {
            assertEquals(34, files.count());
        }
        JsonObject recipe = read("data/illusory_essence/recipe/dawnlight.json");
        assertEquals("minecraft:crafting_shaped", recipe.get("type").getAsString());
        // Each string is one row of the 3×3 grid, and each letter is looked up in the key object
        // read next.
        assertEquals(List.of("GSG", "CMC", "DND"), strings(recipe.getAsJsonArray("pattern")));
        JsonObject key = recipe.getAsJsonObject("key");
        assertEquals(IEItem.IEItems.CORE.getId().toString(), key.getAsJsonObject("C").get("item").getAsString());
        assertEquals("minecraft:nether_star", key.getAsJsonObject("S").get("item").getAsString());
        // The M slot takes a tag rather than an item, so its entry has a tag field in place of
        // item.
        assertEquals("minecraft:creeper_drop_music_discs", key.getAsJsonObject("M").get("tag").getAsString());
        assertEquals(IEItem.IEItems.DAWNLIGHT.getId().toString(),
                recipe.getAsJsonObject("result").get("id").getAsString());
    }

    /** Both blades in can_double_attack and ie_slash_effect, the Sakura Ward in the curios charm tag. */
    @Test
    void itemTagsAreWritten() throws IOException {
        List<String> blades = List.of(IEItem.IESlashBlade.DreamSlashBlade.getId().toString(),
                IEItem.IESlashBlade.ClearSlashBlade.getId().toString());
        // List equality means each tag must hold exactly these two ids, with Dream before Clear.
        assertEquals(blades, strings(read("data/illusory_essence/tags/item/ie_slash_effect.json").getAsJsonArray("values")));
        assertEquals(blades, strings(read("data/legendreliclib/tags/item/can_double_attack.json").getAsJsonArray("values")));
        assertEquals(List.of(IEItem.IEItems.SAKURA_WARD.getId().toString()),
                strings(read("data/curios/tags/item/charm.json").getAsJsonArray("values")));
    }

    /** En writes en_us and Cn zh_cn, 244 keys each, the same keys, naming every item the mod registers; the start reads en_us, so text resolves. */
    @Test
    void langFilesAreWrittenAndRead() throws IOException {
        JsonObject en = read("assets/illusory_essence/lang/en_us.json");
        JsonObject zh = read("assets/illusory_essence/lang/zh_cn.json");
        // The expected count of 244 is fixed. keys(en) equals keys(zh) compares the key lists in
        // file order, so both files must list the same keys in the same order.
        assertEquals(244, en.entrySet().size());
        assertEquals(keys(en), keys(zh));
        // Walks every registered item id but checks only this mod's namespace;
        // toLanguageKey("item") gives keys such as item.illusory_essence.mortal_dream.
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (id.getNamespace().equals("illusory_essence")) {
                assertTrue(en.has(id.toLanguageKey("item")) && zh.has(id.toLanguageKey("item")), id.toString());
            }
        }
        assertEquals("Mortal Dream 「Ink Smoke」", en.get("item.illusory_essence.mortal_dream").getAsString());
        assertEquals("凡尘梦「墨烟」", zh.get("item.illusory_essence.mortal_dream").getAsString());
        // Resolving through Component.translatable shows that the running game loaded en_us as
        // written, not just that the file exists.
        assertEquals("Mortal Dream 「Ink Smoke」", Component.translatable("item.illusory_essence.mortal_dream").getString());
    }

    private static List<String> keys(JsonObject json) {
        // Gson's JsonObject keeps entries in insertion order, so this list follows the key order
        // in the file.
        return json.entrySet().stream().map(Map.Entry::getKey).toList();
    }

    /** The Dawnlight song entry names lux_in_dawn and the disc's description. */
    @Test
    void songEntryIsWritten() throws IOException {
        JsonObject song = read("data/illusory_essence/jukebox_song/dawnlight.json");
        assertEquals(IESound.LUX_IN_DAWN.getId().toString(), song.get("soundEvent").getAsString());
        assertEquals("item.illusory_essence.dawnlight.desc", song.getAsJsonObject("description").get("translate").getAsString());
        // Only positivity is checked here, so any track length passes.
        assertTrue(song.get("lengthInSeconds").getAsFloat() > 0);
        assertEquals(15, song.get("comparatorOutput").getAsInt());
    }

    /** The player uses the Dawnlight disc on a jukebox; the song is looked up and lux_in_dawn plays. */
    @Test
    void dawnlightDiscPlaysLuxInDawn() {
        // The jukebox at (2,0,0) is removed again in finally, so later tests find that spot empty.
        BlockPos pos = new BlockPos(2, 0, 0);
        s.level().setBlockAndUpdate(pos, Blocks.JUKEBOX.defaultBlockState());
        try {
            ItemStack disc = hold(new ItemStack(IEItem.IEItems.DAWNLIGHT.get()));
            // Counting played sounds before the use lets the subList below isolate exactly the
            // sounds this interaction produced.
            int before = s.level().playedSounds().size();
            // The hit lands at the block's centre on its top face. CONSUME is the result expected
            // when the disc goes in.
            ItemInteractionResult result = s.level().getBlockState(pos).useItemOn(disc, s.level(), s.player(),
                    InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            assertEquals(ItemInteractionResult.CONSUME, result);
            assertEquals(List.of(IESound.LUX_IN_DAWN.get()),
                    s.level().playedSounds().subList(before, s.level().playedSounds().size()));
            // The song is resolved from the disc's JUKEBOX_PLAYABLE component through the level's
            // JUKEBOX_SONG registry; getOrThrow fails the test if no such song is loaded.
            JukeboxSong song = s.level().registryAccess().registryOrThrow(Registries.JUKEBOX_SONG)
                    .getOrThrow(disc.get(DataComponents.JUKEBOX_PLAYABLE).song());
            assertEquals("Messiah - 「Lux in Dawn」", song.description().getString());
        } finally {
            s.level().removeBlock(pos, false);
        }
    }
}
