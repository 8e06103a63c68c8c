/*
 * Tests run against the mod that the shared base class starts once per JVM. One test walks the
 * deferred registers and counts resolved holders. One reads the config files written under the
 * test-run directory, edits one on disk and reloads it. One builds both creative tabs and counts
 * their stacks. The started host `s` and the config files on disk are shared with every other
 * test, so the config test writes the original file back and reloads it even when an assertion
 * fails.
 */
package com.lormetia.illusory_essence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.cap.BossKillRecordProvider;
import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.regsiter.IEParticle;
import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.regsiter.IESound;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.RegistryAccess;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

/** The start attaches every register, resolves every holder and definition, and writes the configs. */
class StartTest extends StartedTest {

    @Test
    void everyHolderOfTheModResolves() {
        // Only the registers in this list are checked: the mod's item, tab, entity, effect, combo,
        // slash art, particle, sound and attachment registers, plus the four armour material
        // registers. A register left out of this list is never resolved here.
        List<DeferredRegister<?>> registers = List.of(IEItem.IESlashBlade.ITEMS, IEItem.IETab.REGISTRY,
                IEItem.IEItems.REGISTRY, IEItem.IEArmor.REGISTRY, IEEntity.ENTITIES, IESe.SE, IEEffect.EFFECTS,
                IECombo.COMBO_STATES, IESa.SLASH_ARTS, IEParticle.PARTICLES, IESound.SOUNDS,
                BossKillRecordProvider.ATTACHMENT_TYPES,
                com.lormetia.illusory_essence.item.armor.MortalArmorMaterial.REGISTRY,
                com.lormetia.illusory_essence.item.armor.SakuraBloomArmorMaterial.REGISTRY,
                com.lormetia.illusory_essence.item.armor.SnowmanArmorMaterial.REGISTRY,
                com.lormetia.illusory_essence.item.armor.VioletThroneArmorMaterial.REGISTRY);
        // Counts entries across every listed register, so the lower bound further down checks the
        // total and not the size of any one register.
        int holders = 0;
        for (DeferredRegister<?> register : registers) {
            for (var holder : register.getEntries()) {
                // The holder's id is the failure message, so an entry that resolves to null is
                // named in the report.
                assertTrue(holder.get() != null, holder.getId().toString());
                holders++;
            }
        }
        // The combo-state register alone is pinned to exactly sixteen entries, unlike the loose
        // total below.
        assertEquals(16, IECombo.COMBO_STATES.getEntries().size());
        // The bound is loose on purpose: adding entries never breaks it, while losing many of them
        // does.
        assertTrue(holders > 150, "holders: " + holders);
        // Definitions come from the global registry access, and only ids in the mod's namespace
        // are counted, so definitions from other mods cannot change the nine.
        var definitions = RegistryAccess.GLOBAL.registryOrThrow(SlashBladeDefinition.REGISTRY_KEY);
        assertEquals(9, definitions.keySet().stream().filter(id -> id.getNamespace().equals(Illusory_essence.MODID)).count());
    }

    @Test
    void configFilesAreWrittenAndAChangedValueIsReadBack() throws Exception {
        // Resolved against the working directory, under the same target/test-run root that the
        // base class hands to the host.
        Path dir = Path.of("target", "test-run", "config", "legendrelics", "illusory_essence");
        // Files.walk descends into subfolders such as slashblade, so every config file below the
        // root is counted, and try-with-resources closes the stream.
        try (Stream<Path> files = Files.walk(dir)) {
            assertEquals(9, files.filter(p -> p.toString().endsWith(".toml")).count());
        }
        Path mortal = dir.resolve("slashblade").resolve("illusory_essence-mortal_dream.toml");
        String text = Files.readString(mortal);
        // Pins the value on disk to 100 before editing, with the whole file as the failure
        // message.
        assertTrue(text.contains("total_hits = 100"), text);
        int before = MortalDreamConfig.GREAT_CUTTING_TOTAL_HITS.get();
        // The search text is built from the live value, so the edit relies on the file and the
        // live value agreeing. With 100 the line becomes total_hits = 101. String.replace rewrites
        // every matching occurrence in the file.
        Files.writeString(mortal, text.replace("total_hits = " + before, "total_hits = " + (before + 1)));
        try {
            // The config root is passed, not the mod's own subfolder.
            s.container().loadConfigs(Path.of("target", "test-run", "config"));
            assertEquals(before + 1, MortalDreamConfig.GREAT_CUTTING_TOTAL_HITS.get());
        } finally {
            // Restores the file and reloads it, so the live value is back at its default for later
            // tests in the same JVM even when the assertion above fails.
            Files.writeString(mortal, text);
            s.container().loadConfigs(Path.of("target", "test-run", "config"));
        }
    }

    @Test
    void creativeTabsListTheNamedBladesAndEveryItem() {
        // The blade tab lists both blade items and, through their definitions, the nine named blades.
        var blades = IEItem.IETab.IllusoryEssenceSlashBlade.get().buildContents(
                IEItem.IETab.IllusoryEssenceSlashBlade.unwrapKey().orElseThrow(), s.modBus());
        // The hover names serve only as failure messages, so a wrong count shows which stacks were
        // built.
        List<String> names = blades.stream().map(stack -> stack.getHoverName().getString()).toList();
        // Eleven is the two blade items plus the nine named blades.
        assertEquals(11, blades.size(), names.toString());
        assertTrue(names.contains("Mortal Dream 「Ink Smoke」") && names.contains("Calamity Dream 「Negative Thought」 · Ferry"), names.toString());
        // The blade tab's icon is a blade stack whose state points at the Mortal Dream model.
        assertEquals(Illusory_essence.prefix("model/illusory_essence/mortal_dream/mortal_dream.obj"),
                SlashBladeUtil.getState(IEItem.IETab.IllusoryEssenceSlashBlade.get().getIconItem()).getModel().orElseThrow());

        // The main tab: the six eggs, every material and every armour piece, and no blade.
        var main = IEItem.IETab.IllusoryEssence.get().buildContents(
                IEItem.IETab.IllusoryEssence.unwrapKey().orElseThrow(), s.modBus());
        // An exact count: six eggs plus one stack per item and per armour entry. A missing or
        // duplicated stack fails it.
        assertEquals(6 + IEItem.IEItems.REGISTRY.getEntries().size() + IEItem.IEArmor.REGISTRY.getEntries().size(),
                main.size());
        // Blades appear only in the blade tab.
        assertTrue(main.stream().noneMatch(stack -> stack.getItem() instanceof ItemSlashBlade));
    }
}
