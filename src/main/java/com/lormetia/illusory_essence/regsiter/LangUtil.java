/*
 * Hands the mod's display text to a Registrate instance as key/value pairs, one addRawLang call
 * per entry. En passes English values and Cn passes Chinese values for matching keys, section by
 * section in the same order. Neither method keeps state or returns anything, and the caller
 * decides which Registrate to pass and when. Each key joins the namespace illusory_essence with a
 * category prefix such as item, effect, entity, se, slash_art or item_group, and other code finds
 * the text only through those exact strings. Values may hold %s format slots, embedded newlines
 * and fullwidth punctuation.
 */
package com.lormetia.illusory_essence.regsiter;

import com.tterrag.registrate.Registrate;

/**
 * Holds two static methods and no fields, so the only input is the Registrate argument. The two
 * methods must be kept in step: a key that is present in one method and missing from the other
 * gives that locale no translation of its own for it.
 */
public class LangUtil {
    /**
     * Lookups go by key, so the order of these calls carries no meaning for the game; only exact
     * spelling does, because a key the reading code does not match shows up as the raw key. Keep
     * each key once per method: Forge's LanguageProvider, which Registrate's language provider
     * builds on, throws an IllegalStateException on a duplicate key.
     */
    public static void En(Registrate reg) {

        // Item names use the item.<namespace>.<path> form that Minecraft builds for an item's
        // description id, so the part after the namespace must equal the item's registry path. The
        // 「 and 」 are literal fullwidth characters, so the source has to be compiled as UTF-8 for
        // these values to survive intact.
        reg.addRawLang("item.illusory_essence.dream_slashblade",          "Illusory Dream 「Nameless」");
        reg.addRawLang("item.illusory_essence.clear_slashblade",          "Clarity Thus Far 「Nameless」");
        reg.addRawLang("item.illusory_essence.mortal_dream",              "Mortal Dream 「Ink Smoke」");
        reg.addRawLang("item.illusory_essence.precognitive_dream",        "Precognitive Dream 「Frost Bloom」");
        // delusion_dream is the blade; the material dream_delusion_dream further down shows the
        // bare words Delusion Dream. The two ids differ only in word order and prefix, so check
        // the key before editing, or a material rename turns into a weapon rename.
        reg.addRawLang("item.illusory_essence.delusion_dream",            "Delusion Dream 「Glazed Sorrow」");
        reg.addRawLang("item.illusory_essence.sakura_dream",              "Revelation Dream 「Pale Sakura」");
        reg.addRawLang("item.illusory_essence.samsara_dream",             "Samsara Dream 「Azure Kite」");
        reg.addRawLang("item.illusory_essence.nightmare_dream",           "Nightmare Dream 「Curse Thought」");
        // The two Calamity Dream items share one base name and differ only in the word after the
        // middle dot, Ruin or Ferry. The %s switch hint under
        // illusory_essence.tooltip.ark_dream.switch speaks of switching between these two forms.
        reg.addRawLang("item.illusory_essence.ark_dream_ruin",            "Calamity Dream 「Bane Thought」 · Ruin");
        reg.addRawLang("item.illusory_essence.ark_dream_ferry",           "Calamity Dream 「Negative Thought」 · Ferry");
        // Names of the dream materials, the other items and the armour pieces.
        reg.addRawLang("item.illusory_essence.dream_core",                "Dream Core");
        // Several material ids read differently from their display names: dream_red_dust shows as
        // Red Dust Core and dream_calamity as Calamity Dream Core. Match an entry to its item by
        // key, not by the text that appears in game.
        reg.addRawLang("item.illusory_essence.dream_red_dust",            "Red Dust Core");
        reg.addRawLang("item.illusory_essence.dream_nightmare_shard",     "Nightmare Shard");
        reg.addRawLang("item.illusory_essence.dream_nightmare_core",      "Nightmare Core");
        reg.addRawLang("item.illusory_essence.dream_fragment",            "Dream Fragment");
        reg.addRawLang("item.illusory_essence.dream_spirit",              "Dream Spirit");
        // dream_precognitive is a material, while precognitive_dream at the top of the method is a
        // blade named Precognitive Dream 「Frost Bloom」. Only the order of the words in the id
        // tells them apart.
        reg.addRawLang("item.illusory_essence.dream_precognitive",        "Precognitive Dream");
        reg.addRawLang("item.illusory_essence.dream_delusion",            "Thought of Delusion");
        reg.addRawLang("item.illusory_essence.dream_ornament",            "Dream Ornament");
        reg.addRawLang("item.illusory_essence.dream_delusion_dream",      "Delusion Dream");
        reg.addRawLang("item.illusory_essence.dream_sakura",              "Revelation Dream");
        reg.addRawLang("item.illusory_essence.dream_samsara_core",        "Samsara Core");
        reg.addRawLang("item.illusory_essence.dream_calamity",            "Calamity Dream Core");
        reg.addRawLang("item.illusory_essence.dream_clarity",             "Clarity Dream Core");
        reg.addRawLang("item.illusory_essence.collapse_crystal",          "Collapse Crystal");
        reg.addRawLang("item.illusory_essence.broken_kite_feather",       "Broken Kite Feather");
        reg.addRawLang("item.illusory_essence.tide_glow",                 "Tide Glow");
        // Vanilla music discs read their track line from the item key with .desc appended, the
        // same form used by item.illusory_essence.dawnlight.desc at the end of this method, so
        // this name and that track line go together.
        reg.addRawLang("item.illusory_essence.dawnlight",                 "Music Disc 「Dawnlight」");
        reg.addRawLang("item.illusory_essence.peace_sakura",              "Peace Sakura");
        reg.addRawLang("item.illusory_essence.sakura_ward",               "Sakura Ward");
        // The four mortal-set pieces use unrelated ids (mortal_helmet, ink_robe, ink_trousers,
        // world_boots), unlike the sakura and violet_throne pieces, which share a prefix.
        // Searching for the set name therefore will not turn up the robe, trousers or boots.
        reg.addRawLang("item.illusory_essence.mortal_helmet",             "Mortal Helmet");
        reg.addRawLang("item.illusory_essence.ink_robe",                  "Ink Robe");
        reg.addRawLang("item.illusory_essence.ink_trousers",              "Ink Trousers");
        reg.addRawLang("item.illusory_essence.world_boots",               "World Boots");
        reg.addRawLang("item.illusory_essence.mortal_template",           "Mortal Template");
        // Only a helmet and a chestplate are named for the snowman set. This matches the snowman
        // set text further down, which lists a 2-piece bonus and no 4-piece bonus.
        reg.addRawLang("item.illusory_essence.snowman_helmet",            "Snowman Helmet");
        reg.addRawLang("item.illusory_essence.snowman_chestplate",        "Snowman Chestplate");
        // The sakura_ ids display as Mirror Blossom, not Sakura. The set text for these pieces
        // lives under the separate prefix illusory_essence.sakura_bloom_set, so renaming a piece
        // does not rename the set.
        reg.addRawLang("item.illusory_essence.sakura_helmet",             "Mirror Blossom Helmet");
        reg.addRawLang("item.illusory_essence.sakura_chestplate",         "Mirror Blossom Chestplate");
        reg.addRawLang("item.illusory_essence.sakura_leggings",           "Mirror Blossom Leggings");
        reg.addRawLang("item.illusory_essence.sakura_boots",              "Mirror Blossom Boots");
        reg.addRawLang("item.illusory_essence.mirror_template",           "Mirror Template");
        reg.addRawLang("item.illusory_essence.violet_throne_helmet",      "Violet Throne Helmet");
        reg.addRawLang("item.illusory_essence.violet_throne_chestplate",  "Violet Throne Chestplate");
        reg.addRawLang("item.illusory_essence.violet_throne_leggings",    "Violet Throne Leggings");
        reg.addRawLang("item.illusory_essence.violet_throne_boots",       "Violet Throne Boots");
        // These sub-keys hang off the template's item key with the suffixes applies_to,
        // ingredients, title, base_slot_description and additions_slot_description, the same
        // suffixes vanilla smithing templates use for their tooltip and slot hints. The middle
        // part must therefore stay exactly mortal_template.
        reg.addRawLang("item.illusory_essence.mortal_template.applies_to", "Mortal Equipment");
        reg.addRawLang("item.illusory_essence.mortal_template.ingredients", "Diamond Equipment and Mortal Dream");
        reg.addRawLang("item.illusory_essence.mortal_template.title", "Mortal Template");
        reg.addRawLang("item.illusory_essence.mortal_template.base_slot_description", "Put in Diamond Equipment");
        reg.addRawLang("item.illusory_essence.mortal_template.additions_slot_description", "Put in Mortal Dream");
        // The second template uses the same five suffixes. Within each template, the ingredients,
        // base-slot and addition-slot lines must name the same equipment and dream: diamond with
        // Mortal Dream here above, netherite with Revelation Dream here.
        reg.addRawLang("item.illusory_essence.mirror_template.applies_to", "Netherite Equipment");
        reg.addRawLang("item.illusory_essence.mirror_template.ingredients", "Netherite Equipment and Revelation Dream");
        reg.addRawLang("item.illusory_essence.mirror_template.title", "Mirror Template");
        reg.addRawLang("item.illusory_essence.mirror_template.base_slot_description", "Put in Netherite Equipment");
        reg.addRawLang("item.illusory_essence.mirror_template.additions_slot_description", "Put in Revelation Dream");

        // Set texts use name, bonus_2 and bonus_4 under an illusory_essence.<set>_set prefix with
        // no item. part. They are plain keys for whatever builds the armour tooltip, not item
        // names, so no item registration supplies them.
        reg.addRawLang("illusory_essence.sakura_bloom_set.name",         "「Mirror Blossom Bond」");
        reg.addRawLang("illusory_essence.sakura_bloom_set.bonus_2",      "2-Piece: +35% Healing Bonus");
        // As worded, a heal of 2 health would return 2 × 16 = 32 Cutting damage. The 1600% figure
        // and the 0.25s cooldown also appear in the Chinese value and have to change together with
        // it.
        reg.addRawLang("illusory_essence.sakura_bloom_set.bonus_4",      "4-Piece: When healing, deal Cutting damage equal to 1600% of the healing amount to the nearest attacker (0.25s cooldown)");
        reg.addRawLang("illusory_essence.violet_throne_set.name",        "「Violet Throne」");
        reg.addRawLang("illusory_essence.violet_throne_set.bonus_2",     "2-Piece: +20% Max Health, +15% Damage Bonus");
        // The \n escapes put real newline characters into one stored value, so this single key
        // carries four sentences. Whether they show as separate tooltip lines is up to the code
        // that renders the key.
        reg.addRawLang("illusory_essence.violet_throne_set.bonus_4",     "4-Piece: When allied entities belonging to you are present, you and your allies gain +37% Critical Damage and +21% Critical Chance.\nEach allied entity increases damage dealt by you and your allies by 10%.\nWhen an allied entity takes damage, if your current health is higher than that ally's, your health is deducted first.\nDamage dealt by allied entities ignores target defense.");

        // Tooltip hints use illusory_essence.tooltip.<id>.item_tip. Those with a matching .story
        // key further down pair a short hint with a longer text, and the hints themselves say the
        // story appears on Shift.
        reg.addRawLang("illusory_essence.tooltip.tide_glow.item_tip",     "When you have more than 10 positive effects, killing undead with 「Glow Damage」 has a 2% chance to drop.");
        reg.addRawLang("illusory_essence.tooltip.mirror_template.item_tip", "Dropped by defeating a mob with over 300 health from more than 20 blocks away.");
        // The %s is a format slot, so the caller must pass one argument; passing 3 shows +3 Armor.
        // Minecraft's translatable text fills slots in argument order, so adding a second %s here
        // also needs a second argument from the caller.
        reg.addRawLang("illusory_essence.mortal_set.armor",              "+%s Armor");
        reg.addRawLang("illusory_essence.mortal_set.toughness",          "+%s Armor Toughness");
        reg.addRawLang("illusory_essence.mortal_set.name",               "「Mortal Journey」");
        reg.addRawLang("illusory_essence.mortal_set.bonus_2",            "2-Piece: +16% All Damage");
        // Worked from the text: a target carrying 4 effects takes 4 × 5% = 20% more damage, and
        // the cap of 10 counted effects limits the bonus to 50% however many effects it has.
        reg.addRawLang("illusory_essence.mortal_set.bonus_4",            "4-Piece: For each potion effect the enemy has, damage dealt to them is increased by 5% (up to 10 effects).");
        reg.addRawLang("illusory_essence.snowman_set.name",              "「Beautifully Frozen」");
        reg.addRawLang("illusory_essence.snowman_set.bonus_2",           "2-Piece: Each attack has a 0.02% chance to freeze the target's AI for one second.");
        // As worded, 0.37% is about one drop in 270 kills, and the value states that Looting and
        // Luck leave that rate unchanged.
        reg.addRawLang("illusory_essence.tooltip.snowman_armor.item_tip", "Killing a Snow Golem with Precognitive Dream 「Frost Bloom」 has a 0.37% chance to drop; unaffected by Looting or Luck.");

        // Each se. entry is a pair: a bare key for the title and the same key plus .desc for the
        // body. Adding one means adding both lines here and both in Cn.
        reg.addRawLang("se.illusory_essence.azure_drip",                 "「Ink Dots on Azure Robe」");
        // 「Inkveil」 names the effect registered as effect.illusory_essence.inkveil. Bracketed
        // words inside descriptions refer to other entries only by their display text, so renaming
        // one value leaves these mentions unchanged until they are edited by hand.
        reg.addRawLang("se.illusory_essence.azure_drip.desc",            "On hit, apply 「Inkveil」 to the target.\nIf the target is already afflicted by Inkveil, intensify it (up to level 10).\nWhen swinging the blade, the slash visual has a chance to become a more powerful black slash.");
        reg.addRawLang("se.illusory_essence.floating_life",              "「Dual Hues Entrusted to This Floating Life」");
        // The middle-dot lines after After using SA: are text bullets inside one value, not
        // separate keys. Worked from the text: 3 Ink Rhythm against 2 Misty Bloom picks Ink-Dyed
        // Mountains, and 5 against 5 picks Misty Bloom.
        reg.addRawLang("se.illusory_essence.floating_life.desc",         "On dealing Cutting damage, chance to gain 「Misty Bloom」.\nOn dealing non-Cutting damage, chance to gain 「Ink Rhythm」.\nEach caps at 5 stacks; shared 35s cooldown.\nAfter using SA:\n· If Ink Rhythm > Misty Bloom → gain 「Ink-Dyed Mountains」 buff for 30s.\n· If Misty Bloom > Ink Rhythm → gain 「Misty Rain Return」 buff for 30s.\nIf both are equal and at max stacks, Misty Bloom is prioritized as the maximum.");
        reg.addRawLang("se.illusory_essence.rain_of_dust",               "「Floating Rain of a Thousand Dusts」");
        // As worded, 50 Ink Trace give +50% Cutting damage. Reaching 50 clears them and grants Ink
        // Rain, which is named and described among the effect keys further down.
        reg.addRawLang("se.illusory_essence.rain_of_dust.desc",          "While 「Misty Rain Return」 or 「Ink-Dyed Mountains」 is active:\nGain 1 「Ink Trace」 when dealing Cutting damage.\nEach Ink Trace grants +1% Cutting damage (max 50).\nAt max stacks, clear Ink Trace and gain 「Ink Rain」 for 1 minute.");
        reg.addRawLang("se.illusory_essence.virtual_realm",              "「Illusory Mirror · Hollow Flower」");
        reg.addRawLang("se.illusory_essence.virtual_realm.desc",         "On hit, chance to apply 1 stack of 「Delusion Mark」 to the target.\nLasts 12s, max 6 stacks.");
        reg.addRawLang("se.illusory_essence.water_moon",                 "「Water Moon · No Trace」");
        reg.addRawLang("se.illusory_essence.water_moon.desc",            "When the target already has any negative effect,\nyour attacks have a chance to apply an additional random negative potion effect (8s).\nWorks in the offhand as well.");
        reg.addRawLang("se.illusory_essence.eight_thousand_days",        "「Lament of Eight Thousand Days and Nights」");
        // The slash-separated list of seven effects is text only. With 3 marked enemies each
        // holding 4 negative effects, the text reads as 4 × 5% = 20% damage dealt to each of them.
        reg.addRawLang("se.illusory_essence.eight_thousand_days.desc",   "When 3 or more enemies with 「Delusion Mark」 are present,\nyour attacks trigger 「Myriad Bloom Collapse」.\nImmediately deal damage equal to 5% × the number of negative effects on all Delusion Mark targets,\nand randomly apply Darkness/Poison/Wither/Blindness/Deflection/Trauma/Heal Block (10s).\nWorks in the offhand as well.");
        reg.addRawLang("se.illusory_essence.film_loaded",                "「Click! Film Loaded~」");
        reg.addRawLang("se.illusory_essence.film_loaded.desc",           "Gain 1 「Film」 stack each time you hit an enemy.\nMax 6 stacks; each grants +5% damage.");
        reg.addRawLang("se.illusory_essence.take_this_shot",             "「All right, take this shot」");
        // 「Radish!」 matches the effect registered as effect.illusory_essence.radish. Moonlight
        // Blessing and Armor 10 appear here only as words.
        reg.addRawLang("se.illusory_essence.take_this_shot.desc",        "At 6 Film stacks, gain 「Radish!」, Moonlight Blessing, and Armor 10.\nLasts 35s.");
        reg.addRawLang("se.illusory_essence.overexposed",                "「Ah! Out of focus...」");
        reg.addRawLang("se.illusory_essence.overexposed.desc",           "While you have 「What I Recorded」, each attack adds a Sakura Dimensional Slash,\ndealing Wind damage equal to 8% of max health and applying 「Focus」 for 5s.");
        reg.addRawLang("se.illusory_essence.make_me_to_ice",             "「Gaze Frosts Over」");
        // At the 3:1 ratio in the text, 6 Mind's Eye become 2 Frost Intent and 3 become 1. The cap
        // of 4 Frost Intent is stated on its own.
        reg.addRawLang("se.illusory_essence.make_me_to_ice.desc",        "After performing Combo A / full Combo B / Combo A · Finisher, gain 1 「Mind's Eye」 stack, up to 6.\nAfter using SA, convert your Mind's Eye into 「Frost Intent」, up to 4 stacks, at a ratio of 3:1.");
        reg.addRawLang("se.illusory_essence.ice_maker",                  "「Frost Condensation」");
        reg.addRawLang("se.illusory_essence.ice_maker.desc",             "Activates when you have at least 2 「Frost Intent」; swinging your blade releases an ice-element phantom blade.");
        reg.addRawLang("se.illusory_essence.silent_abyss",               "「Silent Abyss」");
        // Frost Intent thresholds of 2 and 4 are quoted in ice_maker, silent_abyss and the
        // cold_dawn_sa slash art. Keeping those numbers equal across entries and across both
        // locales is manual work.
        reg.addRawLang("se.illusory_essence.silent_abyss.desc",          "After you have 4 stacks of 「Frost Intent」, the complete Precognitive Dream arrives.\nWith at least 4 「Frost Intent」, hold right-click to continuously summon phantom swords.\nPhantom sword hits apply 1 stack of 「Hoarfrost」 to the target.");
        reg.addRawLang("se.illusory_essence.azure_remnant",              "「Azure Firmament Remnant Feather」");
        // Combo and move names inside these values are display words, not keys, so nothing checks
        // them against the moves they name.
        reg.addRawLang("se.illusory_essence.azure_remnant.desc",         "Gain 1 「Flowing Cloud Feather」 when completing Combo A3, Combo A5EX, or Combo C.\nGain 1 「Silk Thread Feather」 when completing Aerial Blade Dance A, Rapid Dash Slash, or Rising Slash.\nEach caps at 4 stacks.");
        reg.addRawLang("se.illusory_essence.thousand_winds",             "「Thousand Winds Entrusted to Feathers」");
        // As worded, 2 Flowing Cloud and 3 Silk Thread Feathers would give two cyan and three
        // golden auras, each at 50% attack damage, with both stacks consumed on the key press.
        reg.addRawLang("se.illusory_essence.thousand_winds.desc",        "When both Flowing Cloud Feather and Silk Thread Feather reach 2 stacks,\npress Special Key 1 to consume all stacks and gain 「Iris Kite Feather」 for 30s.\nEach Flowing Cloud Feather generates a cyan wind aura dealing 50% attack damage.\nEach Silk Thread Feather generates a golden cutting aura dealing 50% attack damage.\nInternal cooldown 15s.");
        reg.addRawLang("se.illusory_essence.phantom_glide",              "「Reverse Feather · Glimmering Shadow」");
        reg.addRawLang("se.illusory_essence.phantom_glide.desc",         "While you have 「Iris Kite Feather」:\nAttacks trigger a large phantom blade, dealing Wind damage equal to 81% attack damage.\nEach kill record against the same type of mob increases damage by 2%.\nWith zero kill records, damage is fixed at +81%.");
        reg.addRawLang("se.illusory_essence.dust_return",                "「Ferrying Dust · Return from Death」");
        // The thresholds nest. At 10 deaths a player is below both 25 and 15, so gets both bonuses
        // plus 2% dodge. At 0 deaths all three bonuses apply. The 60% dodge cap is reached at 300
        // deaths.
        reg.addRawLang("se.illusory_essence.dust_return.desc",           "While you have 「Iris Kite Feather」:\nEvery 5 deaths increases dodge chance by 1%, up to 60%.\nWhen death count is below 25, attack damage is increased by 25%.\nWhen below 15, attacks carry a cyan slash dealing Wind damage equal to 81% attack damage.\nWhen below 1, additionally deal true damage equal to 10% of your max health.");
        reg.addRawLang("se.illusory_essence.whisper_bound",              "「Whispers Entwined」");
        // As worded, 8 Whisper stacks give +80% base attack damage, and the health cost per attack
        // starts at 4 stacks.
        reg.addRawLang("se.illusory_essence.whisper_bound.desc",         "When hit, gain 1 「Whisper」 stack, lasting 10s, max 8.\nEach stack grants +10% base attack damage.\nAt 4 or more stacks, each attack costs current health based on stacks.");
        reg.addRawLang("se.illusory_essence.madness",                    "「Madness」");
        reg.addRawLang("se.illusory_essence.madness.desc",               "At 6 Whisper stacks:\nAttack damage and healing bonus are increased by an additional 25%.\nKnockback distance is tripled.\nAlso gain Slowness I and Weakness I; ends when Whispers reach zero.");
        reg.addRawLang("se.illusory_essence.lost_sanity",                "「Reason Lost to Nothingness」");
        reg.addRawLang("se.illusory_essence.lost_sanity.desc",           "At 8 Whisper stacks, using SA will:\nClear Whispers, deal attack damage to enemies within 3 blocks and add 50% magic damage and Wither III.\nGain Blindness III, Nausea II, and Slowness IV for 3s.");
        // The Ruin and Ferry entries share titles (Forked Path, Dual Phase) under separate keys,
        // so the same visible title belongs to either one. Check the ruin_ or ferry_ part of the
        // key before editing.
        reg.addRawLang("se.illusory_essence.ruin_fork",                  "「Forked Path」");
        reg.addRawLang("se.illusory_essence.ruin_fork.desc",             "Performing Combo A, Combo A Finisher, or Combo B accumulates 「Ruin」 energy, max 8 stacks.");
        reg.addRawLang("se.illusory_essence.ruin_phase",                 "「Dual Phase」");
        // Per the text, spending half of a full 8-stack Ruin bar leaves 4. The Ferry entry states
        // the same rule.
        reg.addRawLang("se.illusory_essence.ruin_phase.desc",            "When 「Ruin」 is at max stacks, press 「General Key 1」 to consume half the stacks and gain 「Calamity」.");
        reg.addRawLang("se.illusory_essence.ferry_fork",                 "「Forked Path」");
        reg.addRawLang("se.illusory_essence.ferry_fork.desc",            "Performing Rapid Dash Slash, Aerial Blade Dance B, or Airfall Slash accumulates 「Ferry」 energy, max 8 stacks.");
        reg.addRawLang("se.illusory_essence.ferry_phase",                "「Dual Phase」");
        reg.addRawLang("se.illusory_essence.ferry_phase.desc",           "When 「Ferry」 is at max stacks, press 「General Key 1」 to consume half the stacks and gain 「Grace」.");
        reg.addRawLang("se.illusory_essence.myriad_karma",               "「Myriad Karma」");
        reg.addRawLang("se.illusory_essence.myriad_karma.desc",          "While you have 「Calamity」 or 「Grace」, each time you deal damage accumulates 「Karma」 energy.\nEach point increases all damage dealt and damage taken.");

        // Effect names use the effect.<namespace>.<path> form that Minecraft builds for an
        // effect's description id. The .description sibling is a separate key, shown only by code
        // that asks for it.
        reg.addRawLang("effect.illusory_essence.calamity",               "Calamity");
        // Calamity and Grace each end with a line saying they do not apply while the other is
        // present. The two descriptions mirror each other and should be edited as a pair, in both
        // locales.
        reg.addRawLang("effect.illusory_essence.calamity.description",   "All damage +33.3%.\nFinal damage +66.6%.\nEvery 3.3s, take true damage equal to 6.6% of current health.\nMelee attacks additionally deal magic damage equal to 66.6% attack damage.\nBelow 66% health, play Warden heartbeat; each 1% health lost increases melee damage by 1%.\nAlso apply Darkness and Nausea II; each 1% health lost increases critical damage by 2%.\nSwinging the blade releases an extra red slash; on hit, randomly removes one potion effect.\nDoes not apply if you have 「Grace」.");
        reg.addRawLang("effect.illusory_essence.grace",                  "Grace");
        // Per the text, every 500 Proud Soul absorbs 1 damage, so absorbing 10 damage would take
        // 5000.
        reg.addRawLang("effect.illusory_essence.grace.description",      "Damage reduction 66.6%.\nEvery 0.6s restore 3% of max health.\nHealing bonus +100%.\nAbove 33.3% health, gain Regeneration IV.\nDamage taken is first deducted from Proud Soul; every 500 points offsets 1 damage.\nSwinging the blade generates an extra phantom blade, dealing magic damage equal to 33.3% of max health.\nPhantom blade hits restore 3.3% of max health.\nDoes not apply if you have 「Calamity」.");

        // Slash art keys use slash_art.illusory_essence.<id> with a .desc sibling, the same
        // title/body pairing as the se. keys.
        reg.addRawLang("slash_art.illusory_essence.return_silence",      "「Return to Silence」");
        reg.addRawLang("slash_art.illusory_essence.return_silence.desc", "Consume max 「Ruin」 stacks and a large amount of health to create a Calamity Eye at the crosshair. The Calamity Eye gathers nearby targets and detonates them. If 「Ruin」 stacks are insufficient, release Wave Blade Gentian instead.");
        reg.addRawLang("slash_art.illusory_essence.cease_breath",        "「Cease Breath」");
        reg.addRawLang("slash_art.illusory_essence.cease_breath.desc",   "Consume max 「Ferry」 stacks to unfold a Cease Breath aura ring. If 「Ferry」 stacks are insufficient, release Wave Blade Gentian instead.");
        reg.addRawLang("slash_art.illusory_essence.myriad_self",         "「Myriad Self」");
        reg.addRawLang("slash_art.illusory_essence.myriad_self.desc",    "When Karma is full, unfold a deep-red magic eye barrier, with a giant Calamity Eye at the center.");

        // The caller fills the %s with the name of a key binding. The value has exactly one slot,
        // so one argument suffices.
        reg.addRawLang("illusory_essence.tooltip.ark_dream.switch",      "Press 「%s」 to switch between the two Calamity Dream forms.");

        reg.addRawLang("slash_art.illusory_essence.shatter_cage",        "「Break Bonds · Thousand Kites Shatter the Cage」");
        // Worked from the text: with 10 enemies in range, 10 slashes share 750% at 75% each. The
        // cap of 99 means 120 enemies still yield 99 slashes at about 7.6% each.
        reg.addRawLang("slash_art.illusory_essence.shatter_cage.desc",   "Summon Samsara Dimensional Slashes equal to the number of enemies within a 60-block radius.\nMax 99; total multiplier 750% split evenly.\nCannot be used while the domain is active.");
        reg.addRawLang("slash_art.illusory_essence.return_domain",       "「Return to Dust · Domain of the Kite's Broken Feathers」");
        reg.addRawLang("slash_art.illusory_essence.return_domain.desc",  "Requires Iris Kite Feather and both Flowing Cloud Feather and Silk Thread Feather at max.\nIndependent cooldown 30s.\nGain Kite Eye for 40s and unfold a slashing dimensional domain for 40s.");
        reg.addRawLang("slash_art.illusory_essence.nameless_fear",       "「Nameless Fear」");
        // As worded, 5 Whisper stacks add 5 × 30% = 150% on top of the ×2.3 base, and the 30 magic
        // damage is a flat addition.
        reg.addRawLang("slash_art.illusory_essence.nameless_fear.desc",  "Dash forward 25 blocks, dealing attack damage ×2.3 in a 5-block radius along the path and adding 30 magic damage.\nAt Whisper ≥4, each stack further increases damage by 30% and applies Darkness.\nAt exactly 6 stacks, apply Instant Damage IV.\nAfter use, gain 2 Whisper stacks.");
        reg.addRawLang("slash_art.illusory_essence.curse",               "「Curse」");
        // As worded, clearing 4 Whisper stacks gives 8 + 4 × 3 = 20s of Frenzy, and clearing none
        // still gives 8s.
        reg.addRawLang("slash_art.illusory_essence.curse.desc",          "Clear all Whispers and enter Frenzy.\nLasts 8s; each stack cleared adds 3s.");

        reg.addRawLang("effect.illusory_essence.iris_feather",           "Iris Kite Feather");
        reg.addRawLang("effect.illusory_essence.iris_feather.description", "Each attack drains 1% of the target's current health.\nMelee attacks add 10% of this damage as Cutting, Wind, and Frostflame damage.");
        reg.addRawLang("effect.illusory_essence.kite_eye",               "Kite Eye");
        reg.addRawLang("effect.illusory_essence.kite_eye.description",   "+35% Critical Chance.\n+20% Critical Damage.\nWhen attacking a target with no potion effects, 12% chance to deal true damage equal to 1% of max health.");
        reg.addRawLang("effect.illusory_essence.frenzy",                 "Frenzy");
        reg.addRawLang("effect.illusory_essence.frenzy.description",     "Attack damage +150%.\nAttack speed +130%.\nMovement speed +40%.\nEach time you take damage, additionally take void damage equal to 120% of the original damage.");

        // Items with lore get two keys: item_tip for the short hint that mentions Shift, and story
        // for the longer text.
        reg.addRawLang("illusory_essence.tooltip.collapse_crystal.item_tip", "A crystal formed from a melted nightmare core. Press Shift to view story.");
        // The + joins compile-time constant strings into one value. The \n at the end of the first
        // piece is what separates the two sentences; without it they would run together.
        reg.addRawLang("illusory_essence.tooltip.collapse_crystal.story", "Someone pressed a nightmare core into netherite, hoping to make fear forgeable.\n" +
                "It did not harden; it only learned to shatter—every crack still whispers.");
        reg.addRawLang("illusory_essence.tooltip.dream_calamity.item_tip", "A dream core condensed from calamity. Press Shift to view story.");
        reg.addRawLang("illusory_essence.tooltip.dream_calamity.story", "Crying obsidian remembers every collapse.\n" +
                "After embedding the collapse crystal, the dream was no longer just a dream; it began demanding a name.");
        reg.addRawLang("illusory_essence.tooltip.dream_samsara.item_tip", "After 35 deaths, each death has a chance to drop into your inventory. Press Shift to view story.");
        reg.addRawLang("illusory_essence.tooltip.dream_samsara.story", "Only after the kite has flown through 35 deaths will it rest in your palm.\n" +
                "It does not promise revival; it only promises to lend you the feathers you once broke, one more time.");
        reg.addRawLang("illusory_essence.tooltip.broken_kite_feather.item_tip", "A broken kite feather. Press Shift to view story.");
        reg.addRawLang("illusory_essence.tooltip.broken_kite_feather.story", "The tip of the feather still holds the shape of the wind.\n" +
                "Some say that if you hold it tight, you can hear the words left unfinished in your last fall.");
        reg.addRawLang("slash_art.illusory_essence.great_cutting",              "「Thousand Blooms, One Dream · Old Dust Scatters」");
        // Worked from the text: 100 hits at 1.2% total 120%. With 3 effects the multiplicative
        // bonus is 1.05³ ≈ 1.158, about 139% overall, and then the effects are cleared.
        reg.addRawLang("slash_art.illusory_essence.great_cutting.desc",         "Detonate all potion effects on the target.\nDeal 100 melee hits at 1.2% multiplier.\nFor each potion effect on the target, total damage is increased by an additional 5% (this bonus stacks multiplicatively).\nAfter all damage is calculated, clear all potion effects from the target.");
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa",               "「Frost Edge Mirrors · First Break of Cold」");
        // This value names a super variant whose name and description follow under
        // cold_dawn_sa_super. Super keys append _super to the base slash art id, and
        // blooming_blizzard follows the same pattern.
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa.desc",          "When 「Mind's Eye」 stacks <3: perform a Dimensional Slash.\nWhen 「Mind's Eye」 stacks >3: dash forward in a straight line, dealing multiple ice-element hits to all enemies along the path.\nEach 「Hoarfrost」 stack greatly increases the damage multiplier.\nHas a Super SA variant:\nWhen 「Frost Intent」 >=4, release 「Thousand Mountains Snow Silence · Old Dust Sealed」; otherwise release Dimensional Slash Finisher.");
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa_super",         "「Thousand Mountains Snow Silence · Old Dust Sealed」");
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa_super.desc",    "Enter 「Sealed Vision」, release a Dimensional Slash, gather nearby entities while phantom swords fall like rain, dealing damage, then release a shockwave followed by a wild slash barrage.");
        reg.addRawLang("slash_art.illusory_essence.delusion_dream_sa",          "「Bubble Shadows, Delusion Devours the Body」");
        // 「Delusion Mark」 refers to effect.illusory_essence.delusion_mark, which the virtual_realm
        // se text says is applied on hit. All three entries describe one mechanic and should stay
        // consistent.
        reg.addRawLang("slash_art.illusory_essence.delusion_dream_sa.desc",     "Release 「Delusion Black Hole」, dealing damage every 1.5s and applying 3 negative statuses, while also increasing the level of negative effects on the target.\nIf the target has 「Delusion Mark」, each stack additionally applies 1 persistent effect and refreshes the duration of 「Delusion Mark」 on the target.");
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard",          "「Develop · Thousand Phantom Flower Blizzard」");
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard.desc",     "Fire 1000 phantom butterflies forward, dealing Frostflame damage multiplied by critical damage bonus.\nSuper SA is 「Myriad Bloom · Eternal Instant Light」.");
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard_super",    "「Myriad Bloom · Eternal Instant Light」");
        // Hero of the Village 5, Speed 2 and the other vanilla effects are written as plain words.
        // They have no link to the effect registry and will not follow a rename there.
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard_super.desc", "Consume all 「Film」, applying 「What I Recorded」, Hero of the Village 5, Night Vision, Speed 2, Saturation, Fire Resistance, and Luck, lasting 37s.");
        reg.addRawLang("effect.illusory_essence.inkveil",                "Inkveil");
        // As worded, level 3 Inkveil means 15% more damage taken.
        reg.addRawLang("effect.illusory_essence.inkveil.description",    "Armor reduced by 100% per level; damage taken increased by 5% per level.");
        reg.addRawLang("effect.illusory_essence.ink_dyed_mountains",     "Ink-Dyed Mountains");
        reg.addRawLang("effect.illusory_essence.ink_dyed_mountains.description", "All damage +12%.\nMelee attacks add 20% of original damage as Cutting damage.\n(Added damage has a 10-tick internal cooldown.)");
        reg.addRawLang("effect.illusory_essence.misty_rain_return",      "Misty Rain Return");
        reg.addRawLang("effect.illusory_essence.misty_rain_return.description", "Cutting damage +25%.\nEach time you deal Cutting damage, drain 3% of the target's health to heal yourself.");
        reg.addRawLang("effect.illusory_essence.ink_rain",               "Ink Rain");
        reg.addRawLang("effect.illusory_essence.ink_rain.description",   "Cutting damage bonus +100%.\nMelee damage is converted to Cutting damage.\nVision turns black and white.");
        reg.addRawLang("effect.illusory_essence.hoarfrost",              "Hoarfrost");
        // Per the text, at level 2 a target with 10 attack damage takes 2 × 20% × 10 = 4 Frost
        // damage every 3s.
        reg.addRawLang("effect.illusory_essence.hoarfrost.description",  "Triggers automatically every 3s.\nDeals Frost damage equal to 20% of the target's attack damage per current level.\nPauses the target's AI for 1.5s.");
        reg.addRawLang("effect.illusory_essence.delusion_mark",          "Delusion Mark");
        reg.addRawLang("effect.illusory_essence.delusion_mark.description", "Each stack increases all damage the target takes by 5%.\nAt 3 or more stacks,\nthe target has a chance to gain 1 additional random negative effect each time it acts.");
        reg.addRawLang("effect.illusory_essence.recorded",               "What I Recorded");
        reg.addRawLang("effect.illusory_essence.recorded.description",   "+37% Damage Reduction.\n+21% Healing Bonus.\nRestore 2% of max health per second.");
        reg.addRawLang("effect.illusory_essence.focus",                  "Focus");
        reg.addRawLang("effect.illusory_essence.focus.description",      "Damage taken +37%.\nDamage dealt -21%.\nHas a pink outline visible through blocks." );
        reg.addRawLang("effect.illusory_essence.radish",                 "Radish!");
        // Worked from the text: 40 max health gives a final damage bonus of 40 × 37% = 14.8, and
        // 1000 Proud Soul gives 1000 × 0.1% = 1 Luck.
        reg.addRawLang("effect.illusory_essence.radish.description",     "Final damage bonus = Max Health × 37%.\nLuck = Current SlashBlade Proud Soul × 0.1%.");

        // Two format keys with one %s each. The caller passes the level step for the first and the
        // health already granted for the second; at a step of 15, a holder at 45 levels would see
        // 15 and then 3.
        reg.addRawLang("illusory_essence.sakura_ward.effect",            "For every %s experience levels, increase max health by 1.");
        reg.addRawLang("illusory_essence.sakura_ward.current",           "Currently increased: %s max health.");

        reg.addRawLang("illusory_essence.tooltip.peace_sakura.item_tip", "Hold to teleport to spawn. Press Shift to view story.");
        // The apostrophes inside this value are ordinary characters, and the + pieces again form
        // one constant string with \n between its sentences.
        reg.addRawLang("illusory_essence.tooltip.peace_sakura.story",    "How long does it take to return home from the battlefield?\n" +
                "Someone calculated that a letter takes five days and nights to send, and a road takes seven springs and autumns to walk. So one day, when the cherry blossoms had all fallen, someone pressed petals between pages, turning 'return' into an instant.\n" +
                "'I guess you probably... don't like long goodbyes either.'");
        reg.addRawLang("illusory_essence.tooltip.sakura_ward.item_tip",  "Works while in your inventory. Press Shift to view story.");
        // The story writes the 15-level step as literal text, while the effect line takes it
        // through %s. A changed step therefore also has to be edited into this story and into its
        // Chinese counterpart.
        reg.addRawLang("illusory_essence.tooltip.sakura_ward.story",     "A cherry-colored charm. For every 15 experience levels, permanently increases the holder's max health by 1.\n" +
                "Some say experience is the echo of the soul—the body cannot keep up with its expansion. What Sakura Ward does is keep the two as balanced as possible.");

        // Each entity type gets an entity.<namespace>.<path> name, and its spawn egg gets an item
        // key with _spawn_egg appended to the same path. There are six such pairs here.
        reg.addRawLang("entity.illusory_essence.clarity_shadow_delusion", "Clarity Shadow - Delusion");
        reg.addRawLang("item.illusory_essence.clarity_shadow_delusion_spawn_egg", "Clarity Shadow - Delusion Spawn Egg");

        reg.addRawLang("entity.illusory_essence.clarity_shadow_mortal", "Clarity Shadow - Mortal");
        reg.addRawLang("item.illusory_essence.clarity_shadow_mortal_spawn_egg", "Clarity Shadow - Mortal Spawn Egg");

        reg.addRawLang("entity.illusory_essence.clarity_shadow_precognitive", "Clarity Shadow - Precognitive");
        reg.addRawLang("item.illusory_essence.clarity_shadow_precognitive_spawn_egg", "Clarity Shadow - Precognitive Spawn Egg");

        // The sakura shadow displays as Revelation, matching the Revelation Dream name given to
        // sakura_dream.
        reg.addRawLang("entity.illusory_essence.clarity_shadow_sakura", "Clarity Shadow - Revelation");
        reg.addRawLang("item.illusory_essence.clarity_shadow_sakura_spawn_egg", "Clarity Shadow - Revelation Spawn Egg");

        reg.addRawLang("entity.illusory_essence.clarity_shadow_nightmare", "Clarity Shadow - Nightmare");
        reg.addRawLang("item.illusory_essence.clarity_shadow_nightmare_spawn_egg", "Clarity Shadow - Nightmare Spawn Egg");

        reg.addRawLang("entity.illusory_essence.clarity_shadow_samsara", "Clarity Shadow - Samsara");
        reg.addRawLang("item.illusory_essence.clarity_shadow_samsara_spawn_egg", "Clarity Shadow - Samsara Spawn Egg");

        // The item_group prefix is not one that vanilla builds, so whatever sets these titles must
        // use exactly these strings.
        reg.addRawLang("item_group.illusory_essence.illusory_essence_slashblade",   "Illusory Dream True Self 「SlashBlade」");
        reg.addRawLang("item_group.illusory_essence.illusory_essence",              "Illusory Dream True Self 「Items」");
        reg.addRawLang("illusory_essence.sword_type.dream",                          "Illusory Dream");
        reg.addRawLang("illusory_essence.sword_type.clear",                          "Clarity");
        reg.addRawLang("illusory_essence.tooltip.dream.item_tip",                    "Hold Nameless Nameless and fall asleep. When you wake, it will begin a chapter called Dream.");

        // These material hints describe how each item is obtained. The numbers in them, such as
        // three days, 15 bookshelves and 30 levels, are only text and have to be kept in step by
        // hand in both locales.
        reg.addRawLang("illusory_essence.tooltip.dream_red_dust.item_tip",           "After interacting with a master-level villager while holding a Dream Core, the Dream Core transforms into a Red Dust Core that records stories.");
        reg.addRawLang("illusory_essence.tooltip.dream_nightmare_shard.item_tip",    "A pitch-black shard left by a phantom when you go three days without sleep.");
        reg.addRawLang("illusory_essence.tooltip.dream_fragment.item_tip",           "A dream fragment obtained on your first sleep. You can also hold a Nightmare Shard and use it on a bed to convert it.");
        reg.addRawLang("illusory_essence.tooltip.dream_spirit.item_tip",             "A dream spirit condensed when the Ender Dragon falls.");
        reg.addRawLang("illusory_essence.tooltip.dream_precognitive.item_tip",       "After defeating the Wither, at an enchanting table surrounded by 15 bookshelves. Consume 30 experience levels to convert a Dream Core into a Precognitive Dream.");
        reg.addRawLang("illusory_essence.tooltip.dream_delusion.item_tip",           "After defeating the Wither, kill a mob with higher health than you. It has a chance to drop this delusion.");

        // clear_dream and its six clear_dream_<mode> variants match the seven modes listed in
        // se.illusory_essence.clear_dream.desc. A new mode needs both an item name here and an
        // entry in that list.
        reg.addRawLang("item.illusory_essence.clear_dream",                          "Clarity Dream 「First Tide」");
        reg.addRawLang("item.illusory_essence.clear_dream_mortal",                   "Clarity Thus Far 「Ink-Dyed Thousand Dusts」");
        reg.addRawLang("item.illusory_essence.clear_dream_samsara",                  "Clarity Thus Far 「Dawn of the Old World」");
        reg.addRawLang("item.illusory_essence.clear_dream_precognitive",             "Clarity Thus Far 「Tomorrow Has Come」");
        reg.addRawLang("item.illusory_essence.clear_dream_nightmare",                "Clarity Thus Far 「The Cursed Night Is Gone」");
        reg.addRawLang("item.illusory_essence.clear_dream_sakura",                   "Clarity Thus Far 「Revelation Ends」");
        reg.addRawLang("item.illusory_essence.clear_dream_delusion",                 "Clarity Thus Far 「All Is Not Delusion」");
        // This is another single %s slot that the caller fills with a key binding name.
        reg.addRawLang("illusory_essence.tooltip.clear_dream.switch",                "Press 「%s」 to switch dreams.");

        reg.addRawLang("se.illusory_essence.clear_realm",                "「Realm of Clarity」");
        // As worded, Dawnlight caps at 7 and loses 1 for each 5s without an attack, so a full bar
        // would drain over 35s of inactivity.
        reg.addRawLang("se.illusory_essence.clear_realm.desc",           "When swinging your blade, if you have a positive potion effect, gain 1 「Dawnlight」 point, max 7.\nIf you do not attack within 5s, lose 1 stack.\nAt max 「Dawnlight」, you can release Super SA 「Grant Us the Dawn」.");
        reg.addRawLang("se.illusory_essence.judgement",                  "「Dawn」");
        // Worked from the text: the chance runs 20%, 25%, 30% and so on with each miss, reaches
        // the 60% ceiling after 8 misses, and returns to 20% after a trigger. A 50-damage hit that
        // triggers adds 5 true damage.
        reg.addRawLang("se.illusory_essence.judgement.desc",             "While you have 「Dawn」, dealing damage has a 20% chance to trigger 「Judgement」.\nDeals additional true damage equal to 10% of this damage.\nIf not triggered, next chance +5%, up to 60%, resets after triggering.");
        reg.addRawLang("se.illusory_essence.light_bearer",               "「Light Bearer」");
        // At the 9-stack cap, Scorching Light adds 9 × 20% = 180% to Constellation. The stack's
        // own display name is registered at the end under stack.illusory_essence.clear_glyph.
        reg.addRawLang("se.illusory_essence.light_bearer.desc",          "During Super SA 「Grant Us the Dawn」, completing Aerial Blade Dance A, Aerial Blade Dance B, or Airfall Slash grants 1 「Scorching Light」 stack.\n「Scorching Light」 caps at 9; each stack increases 「Constellation」 damage multiplier by 20%.");
        reg.addRawLang("se.illusory_essence.time_drive",                 "「Time Drive」");
        reg.addRawLang("se.illusory_essence.time_drive.desc",            "Press Special Key 2 to summon 「Clarity Shadow」.\nRequires this SE to summon; press again to recall it.");
        reg.addRawLang("se.illusory_essence.clear_dream",                "「Clarity Dream」");
        // The mode order in this list is display text and matches the seven clear_dream item names
        // above.
        reg.addRawLang("se.illusory_essence.clear_dream.desc",           "Press Special Switch to cycle between dream modes:\nMortal Dream · Samsara Dream · Precognitive Dream · Nightmare Dream · Revelation Dream · Delusion Dream · Clarity Dream.\nAfter switching, SA and the corresponding dream SE change, but 「Time Drive」 and 「Clarity Dream」 are not switched.");

        reg.addRawLang("effect.illusory_essence.clear_glow",             "Clear Glow");
        // Worked from the text: at light level 12 the extra damage is base × (12 − 5) × 10% = 70%
        // of base. At light 5 or below there is no extra damage.
        reg.addRawLang("effect.illusory_essence.clear_glow.description", "Deals damage equal to 0.1% of the target's current health per second, +0.2% per level.\nIf the target's light level is above 5, additional damage = base damage × (light level - 5) × 10%.");
        reg.addRawLang("effect.illusory_essence.dawn",                   "Dawn");
        reg.addRawLang("effect.illusory_essence.dawn.description",       "Critical damage +80%.\nAttack damage +24%.");

        reg.addRawLang("slash_art.illusory_essence.constellation",       "「Constellation」");
        reg.addRawLang("slash_art.illusory_essence.constellation.desc",  "Summon 8 planets and 1 star to fall in sequence.\nEach impact creates a golden Clarity aura ring, dealing Frostflame damage to targets within a 9-block radius; the star deals Glow damage.\nEach 「Scorching Light」 stack increases the damage multiplier by 20%; after Glow damage is dealt, clear 「Scorching Light」.");
        reg.addRawLang("slash_art.illusory_essence.dawn_domain",         "「Grant Us the Dawn」");
        // As worded, if the 30s cooldown runs from the cast, the 25s domain leaves 5s between its
        // end and the next cast.
        reg.addRawLang("slash_art.illusory_essence.dawn_domain.desc",    "Requires max 「Dawnlight」, lasts 25s, cooldown 30s.\nConsume all 「Dawnlight」 and gain 「Dawn」 for 25s; lock time to sunrise and set weather to clear.\nWithin the domain, continuously sweep a 32-block radius with Wind aura rings, and drop planets from the sky that apply Weakness/Slowness/Clear Glow/Heal Block/Glowing.");

        reg.addRawLang("illusory_essence.tooltip.dream_clarity.item_tip", "At the end of dreams is another kind of waking. Press Shift to view story.");
        // Three constant pieces joined by +, split at the same points as the Chinese counterpart.
        reg.addRawLang("illusory_essence.tooltip.dream_clarity.story", "「When the rain of light pours down, when time is held in your palm, the boundary between dream and waking will finally vanish like a bubble.」\n" +
                "He remains incomplete.\n" +
                "Only by crossing the kingdom of heaven does the dream become true.");
        reg.addRawLang("illusory_essence.tooltip.dawnlight.item_tip", "A disc condensed from dawnlight. Press Shift to view story.");
        reg.addRawLang("illusory_essence.tooltip.dawnlight.story", "Someone pressed a star core into glowstone, trying to keep the last ray of light before dawn.\n" +
                "It did not light up; it simply sang the event of 'daybreak' into a song.");
        // Track line for the dawnlight disc, formed as that item's key plus .desc.
        reg.addRawLang("item.illusory_essence.dawnlight.desc", "Messiah - 「Lux in Dawn」");
        // The stack. prefix is not a vanilla one. This key names the Scorching Light stack that
        // the light_bearer and constellation texts refer to.
        reg.addRawLang("stack.illusory_essence.clear_glyph",           "「Scorching Light」");
    }

    /**
     * Registers Chinese values for the same keys as En, in matching sections. The values use
     * fullwidth punctuation and Chinese quotation marks, so the UTF-8 source requirement applies
     * here too.
     */
    public static void Cn(Registrate reg) {

        // Only the values differ from En here. A renamed key has to change in both methods or one
        // locale loses its translation.
        reg.addRawLang("item.illusory_essence.dream_slashblade",          "幻梦「无名」");
        reg.addRawLang("item.illusory_essence.clear_slashblade",          "明晰至此「无名」");
        reg.addRawLang("item.illusory_essence.mortal_dream",              "凡尘梦「墨烟」");
        reg.addRawLang("item.illusory_essence.precognitive_dream",        "预知梦「霜华」");
        reg.addRawLang("item.illusory_essence.delusion_dream",            "虚妄梦「琉殇」");
        reg.addRawLang("item.illusory_essence.sakura_dream",              "神启梦「浅樱」");
        reg.addRawLang("item.illusory_essence.samsara_dream",             "轮回梦「沧鸢」");
        reg.addRawLang("item.illusory_essence.nightmare_dream",           "惊悚梦「咒念」");
        reg.addRawLang("item.illusory_essence.ark_dream_ruin",            "灾厄梦「祸念」·殃");
        reg.addRawLang("item.illusory_essence.ark_dream_ferry",           "灾厄梦「负念」·渡");
        // Names of the dream materials, the other items and the armour pieces.
        reg.addRawLang("item.illusory_essence.dream_core",                "梦核");
        reg.addRawLang("item.illusory_essence.dream_red_dust",            "红尘核心");
        reg.addRawLang("item.illusory_essence.dream_nightmare_shard",     "噩梦碎片");
        reg.addRawLang("item.illusory_essence.dream_nightmare_core",      "噩梦核");
        reg.addRawLang("item.illusory_essence.dream_fragment",            "梦境碎片");
        reg.addRawLang("item.illusory_essence.dream_spirit",              "梦境灵体");
        reg.addRawLang("item.illusory_essence.dream_precognitive",        "预知梦");
        reg.addRawLang("item.illusory_essence.dream_delusion",            "虚妄之念");
        reg.addRawLang("item.illusory_essence.dream_ornament",            "梦饰");
        reg.addRawLang("item.illusory_essence.dream_delusion_dream",      "虚妄梦");
        reg.addRawLang("item.illusory_essence.dream_sakura",              "神启梦");
        reg.addRawLang("item.illusory_essence.dream_samsara_core",        "轮回核心");
        reg.addRawLang("item.illusory_essence.dream_calamity",            "灾厄梦核");
        reg.addRawLang("item.illusory_essence.dream_clarity",             "明晰梦核");
        reg.addRawLang("item.illusory_essence.collapse_crystal",          "崩毁结晶");
        reg.addRawLang("item.illusory_essence.broken_kite_feather",       "折断的鸢羽");
        reg.addRawLang("item.illusory_essence.tide_glow",                 "潮辉");
        reg.addRawLang("item.illusory_essence.dawnlight",                 "音乐唱片「曦光」");
        reg.addRawLang("item.illusory_essence.peace_sakura",              "平安樱");
        reg.addRawLang("item.illusory_essence.sakura_ward",               "樱守");
        reg.addRawLang("item.illusory_essence.mortal_helmet",             "尘世头盔");
        reg.addRawLang("item.illusory_essence.ink_robe",                  "墨袍");
        reg.addRawLang("item.illusory_essence.ink_trousers",              "墨裤");
        reg.addRawLang("item.illusory_essence.world_boots",               "行世之靴");
        reg.addRawLang("item.illusory_essence.mortal_template",           "凡尘模板");
        reg.addRawLang("item.illusory_essence.snowman_helmet",            "雪人头盔");
        reg.addRawLang("item.illusory_essence.snowman_chestplate",        "雪人胸甲");
        reg.addRawLang("item.illusory_essence.sakura_helmet",             "镜花缘·头盔");
        reg.addRawLang("item.illusory_essence.sakura_chestplate",         "镜花缘·胸甲");
        reg.addRawLang("item.illusory_essence.sakura_leggings",           "镜花缘·护腿");
        reg.addRawLang("item.illusory_essence.sakura_boots",              "镜花缘·靴子");
        reg.addRawLang("item.illusory_essence.mirror_template",           "映射模板");
        reg.addRawLang("item.illusory_essence.violet_throne_helmet",      "紫宸·头盔");
        reg.addRawLang("item.illusory_essence.violet_throne_chestplate",  "紫宸·胸甲");
        reg.addRawLang("item.illusory_essence.violet_throne_leggings",    "紫宸·护腿");
        reg.addRawLang("item.illusory_essence.violet_throne_boots",       "紫宸·靴子");
        reg.addRawLang("item.illusory_essence.mortal_template.applies_to", "尘世装备");
        reg.addRawLang("item.illusory_essence.mortal_template.ingredients", "钻石装备与凡尘梦");
        reg.addRawLang("item.illusory_essence.mortal_template.title", "凡尘模板");
        reg.addRawLang("item.illusory_essence.mortal_template.base_slot_description", "放入钻石装备");
        reg.addRawLang("item.illusory_essence.mortal_template.additions_slot_description", "放入凡尘梦");
        reg.addRawLang("item.illusory_essence.mirror_template.applies_to", "下界合金装备");
        reg.addRawLang("item.illusory_essence.mirror_template.ingredients", "下界合金装备与神启梦");
        reg.addRawLang("item.illusory_essence.mirror_template.title", "映射模板");
        reg.addRawLang("item.illusory_essence.mirror_template.base_slot_description", "放入下界合金装备");
        reg.addRawLang("item.illusory_essence.mirror_template.additions_slot_description", "放入神启梦");


        // The set headers keep the same fullwidth brackets that the English set names use.
        reg.addRawLang("illusory_essence.sakura_bloom_set.name",         "「镜花缘」");
        reg.addRawLang("illusory_essence.sakura_bloom_set.bonus_2",      "2件套：+35% 恢复加成");
        // The figures 35%, 1600% and 0.25 seconds repeat the English text and must change together
        // with it.
        reg.addRawLang("illusory_essence.sakura_bloom_set.bonus_4",      "4件套：每次回血时对最近攻击目标造成回复量×1600%的切割伤害（0.25秒冷却）");
        reg.addRawLang("illusory_essence.violet_throne_set.name",        "「紫宸」");
        reg.addRawLang("illusory_essence.violet_throne_set.bonus_2",     "2件套：最大生命值+20%，伤害加成+15%");
        // The 37%, 21% and 10% figures and the four \n-separated rules match En's violet throne
        // text.
        reg.addRawLang("illusory_essence.violet_throne_set.bonus_4",     "4件套：当场上存在归属于你的友方实体时，你与友方实体获得+37%暴击伤害、+21%暴击率\n每存在一位友方实体，你与友方实体造成的伤害提高10%\n友方实体受到伤害时，若你当前生命值高于该友方实体，则优先扣除你的生命值\n友方实体造成的伤害无视目标防御");
        reg.addRawLang("illusory_essence.tooltip.tide_glow.item_tip",    "持有超过10种正面效果时，以「辉光伤害」击杀亡灵生物，有2%概率掉落");
        reg.addRawLang("illusory_essence.tooltip.mirror_template.item_tip", "于20格以外距离，击败生命值300以上的生物掉落");
        reg.addRawLang("illusory_essence.mortal_set.armor",              "+%s 护甲值");
        reg.addRawLang("illusory_essence.mortal_set.toughness",          "+%s 盔甲韧性");
        reg.addRawLang("illusory_essence.mortal_set.name",               "「尘世闲旅」");
        reg.addRawLang("illusory_essence.mortal_set.bonus_2",            "2件套：+16% 全伤害加成");
        // The 5% per effect and the 10-effect cap match the English bonus_4 text.
        reg.addRawLang("illusory_essence.mortal_set.bonus_4",            "4件套：敌方每持有一个药水效果，对其造成的伤害提高5%（至多计入10种）");
        reg.addRawLang("illusory_essence.snowman_set.name",              "「美丽冻人」");
        reg.addRawLang("illusory_essence.snowman_set.bonus_2",           "2件套：每次攻击有0.02%概率冻结目标AI一秒");
        reg.addRawLang("illusory_essence.tooltip.snowman_armor.item_tip", "使用预知梦「霜华」击杀雪傀儡有0.37%概率掉落，不受抢夺与幸运影响");

        reg.addRawLang("se.illusory_essence.azure_drip",                 "「墨点青衫湿」");
        // The level-10 cap on Inkveil matches the English value.
        reg.addRawLang("se.illusory_essence.azure_drip.desc",            "攻击命中时为目标施加「墨念」\n若目标已受墨念侵蚀，则使其加剧（至多10级）\n挥刀时刀光概率变更为更强大的黑色刀光");
        reg.addRawLang("se.illusory_essence.floating_life",              "「双色寄浮生」");
        reg.addRawLang("se.illusory_essence.floating_life.desc",         "每次造成切割伤害时有概率获得「烟华」\n每次造成非切割伤害时有概率获得「墨韵」\n各自上限5层，共享35秒冷却。\n在释放sa后：\n· 若 墨韵 > 烟华 → 获得 「墨染千山」 增益，持续 30 秒。\n  · 若 烟华 > 墨韵 → 获得 「烟雨归心」 增益，持续 30 秒。\n若二者相等且层满，则优先以「烟华」为最大。");
        reg.addRawLang("se.illusory_essence.rain_of_dust",               "「浮雨千尘」");
        reg.addRawLang("se.illusory_essence.rain_of_dust.desc",          "在「烟雨归心」或「墨染千山」增益生效期间\n造成切割伤害时获得1点「墨迹」\n每点「墨迹」提供1%切割伤害加成（上限50点）\n满层时清空墨迹并获得1分钟「墨如雨下」");
        reg.addRawLang("se.illusory_essence.virtual_realm",              "「虚镜·空花」");
        reg.addRawLang("se.illusory_essence.virtual_realm.desc",         "攻击命中时有概率为目标叠加1层「虚印」\n持续12秒，最多叠加6层");
        reg.addRawLang("se.illusory_essence.water_moon",                 "「水月·无痕」");
        reg.addRawLang("se.illusory_essence.water_moon.desc",            "当目标身上已存在任意负面效果时\n你的攻击有概率为其额外附加一种随机负面药水效果（持续8秒）\n副手也生效");
        reg.addRawLang("se.illusory_essence.eight_thousand_days",        "「八千昼夜之殇」");
        reg.addRawLang("se.illusory_essence.eight_thousand_days.desc",   "场上存在3名或以上持有「虚印」的敌人时\n你的攻击将触发「万华崩落」\n立即对所有虚印目标结算其负面效果数量×5%倍率的伤害\n并随机附加黑暗/中毒/凋零/失明/偏斜/创伤/禁疗（持续10秒）\n副手也生效");
        reg.addRawLang("se.illusory_essence.film_loaded",                "「咔嚓!底片已载入~」");
        reg.addRawLang("se.illusory_essence.film_loaded.desc",           "每次攻击命中敌人时获得1层「底片」\n最多6层，每层提供5%伤害加成");
        reg.addRawLang("se.illusory_essence.take_this_shot",             "「好啦，这张你拿着」");
        reg.addRawLang("se.illusory_essence.take_this_shot.desc",        "「底片」满6层时获得「萝卜!」、月光祝福与铠装10\n持续35秒");
        reg.addRawLang("se.illusory_essence.overexposed",                "「啊!跑焦了...」");
        reg.addRawLang("se.illusory_essence.overexposed.desc",           "持有「我所记录的」时，每次攻击附加樱花次元斩\n造成最大生命值×8%的风流伤害并为目标附加「聚焦」5秒");
        reg.addRawLang("se.illusory_essence.make_me_to_ice",             "「凝眸成霜」");
        // The 6-stack cap and 3:1 conversion match En. Punctuation mixes fullwidth and ASCII
        // commas, which has no effect on lookup.
        reg.addRawLang("se.illusory_essence.make_me_to_ice.desc",        "在打出连击A/完整连击B/连击A·绝后获得一层「心眼」,可累计6层。\n在释放sa后，会将你的心眼转换为一定数量的「凝意」最多四层，转换率为3:1。");
        reg.addRawLang("se.illusory_essence.ice_maker",                  "「凝霜」");
        reg.addRawLang("se.illusory_essence.ice_maker.desc",             "「凝意」拥有至少两层时起效，挥刀打出一道冰属性幻影刃。");
        reg.addRawLang("se.illusory_essence.silent_abyss",               "「寂渊」");
        reg.addRawLang("se.illusory_essence.silent_abyss.desc",          "在你拥有四层「凝意」后，完整的预知梦于此刻来了。\n持有 至少 4 枚「凝意」 时，长按右键可持续召唤幻影剑。\n幻影剑命中时给目标附带一层「凌霜」。");
        reg.addRawLang("se.illusory_essence.azure_remnant",              "「青穹遗羽」");
        reg.addRawLang("se.illusory_essence.azure_remnant.desc",         "完成连击A3、连击A5EX、连击C时获得1层「流云羽」\n完成御空刀舞A、迅冲斩、跃升斩时获得1层「牵丝羽」\n各自上限4层");
        reg.addRawLang("se.illusory_essence.thousand_winds",             "「千风寄羽」");
        // The figures match En: both feathers at 2 stacks, 50% auras, a 30s buff and a 15s
        // cooldown.
        reg.addRawLang("se.illusory_essence.thousand_winds.desc",        "流云羽与牵丝羽均达到2层时\n按下特殊按键1消耗全部层数，获得「虹鸢羽」30秒\n每层流云羽生成一道攻击力×50%的青色风流光环\n每层牵丝羽生成一道攻击力×50%的金色切割光环\n内置冷却15秒");
        reg.addRawLang("se.illusory_essence.phantom_glide",              "「逆羽·浮光掠影」");
        reg.addRawLang("se.illusory_essence.phantom_glide.desc",         "持有「虹鸢羽」时\n攻击触发大型幻影刃，造成攻击力×81%的风流伤害\n对同类生物每有1次击杀记录，伤害提高2%\n零击杀记录时固定提高81%伤害");
        reg.addRawLang("se.illusory_essence.dust_return",                "「渡尘·死境返生」");
        reg.addRawLang("se.illusory_essence.dust_return.desc",           "持有「虹鸢羽」时\n每死亡5次，闪避几率增加1%，上限60%\n死亡次数低于25时，攻击伤害提高25%\n低于15时，攻击附带青色刀光，造成攻击力×81%的风流伤害\n低于1时，额外附带自身最大生命10%的真实伤害");
        reg.addRawLang("se.illusory_essence.whisper_bound",              "「呓语缠身」");
        reg.addRawLang("se.illusory_essence.whisper_bound.desc",         "受到攻击时为自身叠加1层「低语」，持续10秒，最多8层\n每层提供10%基础攻击力\n达到4层后，每次攻击按层数损失当前生命");
        reg.addRawLang("se.illusory_essence.madness",                    "「癫狂」");
        reg.addRawLang("se.illusory_essence.madness.desc",               "低语达到6层时\n攻击力与恢复加成额外提升25%\n击退距离变为3倍\n同时获得缓慢I与虚弱I，低语归零后结束");
        reg.addRawLang("se.illusory_essence.lost_sanity",                "「无有的理智」");
        reg.addRawLang("se.illusory_essence.lost_sanity.desc",           "低语达到8层时释放sa会\n清空低语，对周围3格敌人造成攻击力伤害并附加50%魔法伤害与凋零III\n自身获得失明III、反胃II、缓慢IV，持续3秒");
        reg.addRawLang("se.illusory_essence.ruin_fork",                  "「歧路」");
        reg.addRawLang("se.illusory_essence.ruin_fork.desc",             "进行招式：连击A、连击A绝、连击B时积累「殃」能量条，上限8层");
        reg.addRawLang("se.illusory_essence.ruin_phase",                 "「双相」");
        reg.addRawLang("se.illusory_essence.ruin_phase.desc",            "「殃」满层时，可以按下「通用按键1」消耗一半层数，获得「劫」效果");
        reg.addRawLang("se.illusory_essence.ferry_fork",                 "「歧路」");
        reg.addRawLang("se.illusory_essence.ferry_fork.desc",            "进行招式：迅冲斩、御空刀舞B、空坠斩时积累「渡」能量条，上限8层");
        reg.addRawLang("se.illusory_essence.ferry_phase",                "「双相」");
        reg.addRawLang("se.illusory_essence.ferry_phase.desc",           "「渡」满层时，可以按下「通用按键1」消耗一半层数，获得「华」效果");
        reg.addRawLang("se.illusory_essence.myriad_karma",               "「万业」");
        reg.addRawLang("se.illusory_essence.myriad_karma.desc",          "持有「劫」或「华」时，每次造成伤害积累「业」能量\n每点提高全伤害并提高受伤");


        // The mutual-exclusion line with 华 ends this description, mirroring the Grace description,
        // as in En.
        reg.addRawLang("effect.illusory_essence.calamity",               "劫");
        reg.addRawLang("effect.illusory_essence.calamity.description",   "全伤害提高33.3%\n最终伤害提高66.6%\n每3.3秒受到当前生命值×6.6%的真实伤害\n近战额外附加攻击力×66.6%的魔法伤害\n生命低于66%时播放坚守者心跳，每损失1%生命近战伤害提高1%\n同时给予黑暗与反胃II，每损失1%生命爆伤提高2%\n挥刀额外释放红色刀痕，命中随机清除一种药水效果\n身上有「华」则不生效");
        reg.addRawLang("effect.illusory_essence.grace",                  "华");
        reg.addRawLang("effect.illusory_essence.grace.description",      "伤害减免66.6%\n每0.6秒恢复最大生命值的3%\n恢复加成提高100%\n生命高于33.3%时给予生命恢复IV\n受伤优先扣除耀魂，每500点抵消1点伤害\n挥刀额外生成幻影刃，造成最大生命值×33.3%的魔法伤害\n幻影刃命中时恢复最大生命值的3.3%\n身上有「劫」则不生效");

        reg.addRawLang("slash_art.illusory_essence.return_silence",      "「归寂」");
        reg.addRawLang("slash_art.illusory_essence.return_silence.desc", "消耗满层「殃」与大量生命，在准心生成灾眸,灾眸会将周围目标汇聚并引爆，「殃」层数不够时改为释放波刀龙胆");
        reg.addRawLang("slash_art.illusory_essence.cease_breath",        "「止息」");
        reg.addRawLang("slash_art.illusory_essence.cease_breath.desc",   "消耗满层「渡」，展开止息气场环，「渡」层数不够时改为释放波刀龙胆");
        reg.addRawLang("slash_art.illusory_essence.myriad_self",         "「万我」");
        reg.addRawLang("slash_art.illusory_essence.myriad_self.desc",    "业满时展开深红色魔眼结界，中心生成巨型灾眸");

        // The caller fills the %s with the key binding name. Word order around the slot can differ
        // from En because the argument stays the same.
        reg.addRawLang("illusory_essence.tooltip.ark_dream.switch",      "按下「%s」在灾厄双向中切换");

        reg.addRawLang("slash_art.illusory_essence.shatter_cage",        "「破缚·千鸢碎笼」");
        reg.addRawLang("slash_art.illusory_essence.shatter_cage.desc",   "按半径60格内敌人数量召唤等量轮回次元斩\n上限99，总倍率750%均分\n领域持续期间无法释放");
        reg.addRawLang("slash_art.illusory_essence.return_domain",       "「归尘·离鸢折羽之域」");
        reg.addRawLang("slash_art.illusory_essence.return_domain.desc",  "需持有虹鸢羽且流云羽、牵丝羽均满\n独立冷却30秒\n获得鸢眼40秒，并展开持续40秒的斩击次元域");
        reg.addRawLang("slash_art.illusory_essence.nameless_fear",       "「不可名状的恐惧」");
        // ≥ is a literal character, and the 25 blocks, ×2.3, 30 magic damage and 30% per stack
        // match En.
        reg.addRawLang("slash_art.illusory_essence.nameless_fear.desc",  "向前突进25格，对路径半径5格造成攻击力×2.3并附加30点魔法伤害\n低语≥4时每层额外提高30%并附加黑暗\n恰好6层时附加瞬间伤害IV\n释放后获得2层低语");
        reg.addRawLang("slash_art.illusory_essence.curse",               "「咒」");
        reg.addRawLang("slash_art.illusory_essence.curse.desc",          "清空全部低语并进入狂乱\n持续8秒，每清除1层额外增加3秒");

        reg.addRawLang("effect.illusory_essence.iris_feather",           "虹鸢羽");
        reg.addRawLang("effect.illusory_essence.iris_feather.description", "每次攻击汲取目标1%当前生命\n近战附加本次伤害10%的切割、风流、霜炎伤害");
        reg.addRawLang("effect.illusory_essence.kite_eye",               "鸢眼");
        reg.addRawLang("effect.illusory_essence.kite_eye.description",   "+35%暴击率\n+20%暴击伤害\n攻击无药水效果的目标时，12%概率造成最大生命1%的真实伤害");
        reg.addRawLang("effect.illusory_essence.frenzy",                 "狂乱");
        reg.addRawLang("effect.illusory_essence.frenzy.description",     "攻击力提升150%\n攻击速度提升130%\n移动速度提升40%\n每次受伤额外受到原伤害120%的虚空伤害");

        reg.addRawLang("illusory_essence.tooltip.collapse_crystal.item_tip", "噩梦核熔成的结晶。按Shift查看故事");
        // The call is split over three lines, but the + still forms one constant value shaped like
        // En's: two sentences joined by one \n.
        reg.addRawLang("illusory_essence.tooltip.collapse_crystal.story",
                "有人把噩梦核按进下界合金里，想让恐惧变得可以锻造。\n" +
                        "它没有变硬，只是学会了碎裂——每一道裂纹都还在低语。");

        reg.addRawLang("illusory_essence.tooltip.dream_calamity.item_tip", "灾厄凝成的梦核。按Shift查看故事");
        reg.addRawLang("illusory_essence.tooltip.dream_calamity.story",
                "哭泣黑曜石记得每一次崩塌。\n" +
                        "把崩毁结晶嵌进去之后，梦不再只是梦，它开始索取名字。");

        reg.addRawLang("illusory_essence.tooltip.dream_samsara.item_tip", "死亡三十五次后，每次死亡有概率落入背包。按Shift查看故事");
        reg.addRawLang("illusory_essence.tooltip.dream_samsara.story",
                "鸢飞过三十五次死亡之后，才会肯停在你的掌心。\n" +
                        "它不答应复活，只答应把你曾经折断的羽，再借你一次。");

        reg.addRawLang("illusory_essence.tooltip.broken_kite_feather.item_tip", "折断的鸢羽。按Shift查看故事");
        reg.addRawLang("illusory_essence.tooltip.broken_kite_feather.story",
                "羽尖还留着风的形状。\n" +
                        "有人说把它握紧，就能听见自己上一次坠落时没说完的话。");

        reg.addRawLang("slash_art.illusory_essence.great_cutting",              "「千华一梦·故尘散」");
        // The 100 hits, 1.2% and multiplicative 5% bonus match En. The spaces around 额外提高 are part
        // of the stored value.
        reg.addRawLang("slash_art.illusory_essence.great_cutting.desc",         "引爆目标身上所有药水效果。\n造成100次倍率1.2%的近战伤害。\n目标身上每存在一种药水效果，总伤害 额外提高 5%（该加成按乘法叠加）。\n在所有伤害计算完成之后，会清空目标身上全部药水效果。");
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa",               "「霜锋照影·破寒初」");
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa.desc",          "「心眼」层数<3时：发动次元斩。\n「心眼」层数>3时：角色向前方直线突刺，对路径上所有敌人造成多段冰属性伤害。\n每层「凌霜」会大幅增幅伤害倍率\n拥有超sa变种:「凝意」>=4时释放「千山雪寂·旧尘封」否则释放次元斩绝");
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa_super",         "「千山雪寂·旧尘封」");
        reg.addRawLang("slash_art.illusory_essence.cold_dawn_sa_super.desc",    "使自身进入「尘封的视界」释放次元斩并汇聚周围实体的同时幻影剑如暴雨落下造成伤害并释放冲击波随后进行乱斩");
        reg.addRawLang("slash_art.illusory_essence.delusion_dream_sa",          "「泡沫浮影，妄念蚕身」");
        reg.addRawLang("slash_art.illusory_essence.delusion_dream_sa.desc",     "释放「虚妄黑洞」每1.5秒造成一次伤害并施加3种负面状态，同时还会增加目标身上的负面效果等级\n若目标已持有「虚印」，则每层「虚印」 额外附加 1 种持续效果，并刷新目标身上「虚印」的持续时间。");
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard",          "「显影·千幻花吹雪」");
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard.desc",     "朝前方发射1000枚幻影蝶，造成霜炎伤害并乘以会心伤害加成\n超sa为「万华·瞬光永存」");
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard_super",    "「万华·瞬光永存」");
        reg.addRawLang("slash_art.illusory_essence.blooming_blizzard_super.desc", "消耗全部「底片」，为自身附加「我所记录的」、村庄英雄5、夜视、超速2、饱和、防火、吉星，持续37秒");
        reg.addRawLang("effect.illusory_essence.inkveil",                "墨念");
        reg.addRawLang("effect.illusory_essence.inkveil.description",    "护甲每级降低100%，受到的伤害每级提高5%");
        reg.addRawLang("effect.illusory_essence.ink_dyed_mountains",     "墨染千山");
        reg.addRawLang("effect.illusory_essence.ink_dyed_mountains.description", "全伤害提升12%\n近战攻击时附加原伤害20%的切割类型伤害\n（附伤有10刻内置冷却）");
        reg.addRawLang("effect.illusory_essence.misty_rain_return",      "烟雨归心");
        reg.addRawLang("effect.illusory_essence.misty_rain_return.description", "切割类型伤害提升25%\n每次造成切割类型伤害时汲取目标3%生命值\n用以恢复自身血量");
        reg.addRawLang("effect.illusory_essence.ink_rain",               "墨如雨下");
        reg.addRawLang("effect.illusory_essence.ink_rain.description",   "切割伤害加成+100%\n近战伤害转化为切割伤害\n视角呈黑白色");
        reg.addRawLang("effect.illusory_essence.hoarfrost",              "凌霜");
        reg.addRawLang("effect.illusory_essence.hoarfrost.description",  "每3秒自动结算一次\n按当前等级造成目标攻击力20%的冰霜伤害\n并暂停目标AI 1.5秒");
        reg.addRawLang("effect.illusory_essence.delusion_mark",          "虚印");
        reg.addRawLang("effect.illusory_essence.delusion_mark.description", "每层使目标受到的所有伤害提高5%\n层数达到3层以上时\n目标每次行动有概率额外获取1种任意负面效果");
        reg.addRawLang("effect.illusory_essence.recorded",               "我所记录的");
        reg.addRawLang("effect.illusory_essence.recorded.description",   "+37%伤害减免\n+21%恢复加成\n每秒回复2%最大生命值");
        reg.addRawLang("effect.illusory_essence.focus",                  "聚焦");
        reg.addRawLang("effect.illusory_essence.focus.description",      "受到伤害提高37%\n造成的伤害降低21%\n带有可穿过方块看见的粉色轮廓");
        reg.addRawLang("effect.illusory_essence.radish",                 "萝卜!");
        reg.addRawLang("effect.illusory_essence.radish.description",     "最终伤害加成=最大生命值×37%\n幸运=当前拔刀剑耀魂×0.1%");
        // The single %s sits mid-sentence as Chinese word order needs, and the caller's argument
        // stays the same.
        reg.addRawLang("illusory_essence.sakura_ward.effect",            "每拥有 %s 级经验等级，增加 1 点最大生命值");
        reg.addRawLang("illusory_essence.sakura_ward.current",           "当前已增加:%s点最大生命值");
        reg.addRawLang("illusory_essence.tooltip.peace_sakura.item_tip", "长按传送至出生点。按Shift查看故事");
        // Chinese curly quotes stand where En uses straight single quotes. They are plain
        // characters in the value.
        reg.addRawLang("illusory_essence.tooltip.peace_sakura.story",    "从战场回到家的速度需要多久呢？\n" +
                "有人算过，一封信要寄出五个昼夜，一段路要走完七个春秋。于是在樱花落尽的某日，有人把花瓣夹入纸页，让“回归”变为一瞬\n" +
                "“我猜你大概……也不喜欢太长的告别吧。”");
        reg.addRawLang("illusory_essence.tooltip.sakura_ward.item_tip",  "放在背包即可生效。按Shift查看故事");
        // The 15-level step is literal story text here too, so it is the second place besides En
        // to edit if the step changes.
        reg.addRawLang("illusory_essence.tooltip.sakura_ward.story",     "一枚樱色的护符。每拥有15级经验值，让持有者永久提升1点最大生命值。\n" +
                "有人说，经验是灵魂的残响——肉体跟不上它的膨胀。樱守做的事，就是让二者尽量平衡。");
        // The six entity/spawn-egg pairs match En, here without blank lines between them.
        reg.addRawLang("entity.illusory_essence.clarity_shadow_delusion", "明晰之影-虚妄");
        reg.addRawLang("item.illusory_essence.clarity_shadow_delusion_spawn_egg", "明晰之影-虚妄刷怪蛋");
        reg.addRawLang("entity.illusory_essence.clarity_shadow_mortal", "明晰之影-凡尘");
        reg.addRawLang("item.illusory_essence.clarity_shadow_mortal_spawn_egg", "明晰之影-凡尘刷怪蛋");
        reg.addRawLang("entity.illusory_essence.clarity_shadow_precognitive", "明晰之影-预知");
        reg.addRawLang("item.illusory_essence.clarity_shadow_precognitive_spawn_egg", "明晰之影-预知刷怪蛋");
        reg.addRawLang("entity.illusory_essence.clarity_shadow_sakura", "明晰之影-神启");
        reg.addRawLang("item.illusory_essence.clarity_shadow_sakura_spawn_egg", "明晰之影-神启刷怪蛋");
        reg.addRawLang("entity.illusory_essence.clarity_shadow_nightmare", "明晰之影-惊悚");
        reg.addRawLang("item.illusory_essence.clarity_shadow_nightmare_spawn_egg", "明晰之影-惊悚刷怪蛋");
        reg.addRawLang("entity.illusory_essence.clarity_shadow_samsara", "明晰之影-轮回");
        reg.addRawLang("item.illusory_essence.clarity_shadow_samsara_spawn_egg", "明晰之影-轮回刷怪蛋");
        // The tab titles use 绮梦 while the blade name for dream_slashblade uses 幻梦, so the two
        // words are not interchangeable when editing.
        reg.addRawLang("item_group.illusory_essence.illusory_essence_slashblade",   "绮梦真我「拔刀剑」");
        reg.addRawLang("item_group.illusory_essence.illusory_essence",              "绮梦真我「物品」");
        reg.addRawLang("illusory_essence.sword_type.dream",                          "绮梦");
        reg.addRawLang("illusory_essence.sword_type.clear",                          "明晰");
        reg.addRawLang("illusory_essence.tooltip.dream.item_tip",                    "手持无名无名进入睡梦，于梦醒后，它将开始名为梦的篇章");

        reg.addRawLang("illusory_essence.tooltip.dream_red_dust.item_tip",           "手持梦核与大师级的村民交互后，梦核化作了一颗记载了故事的红尘核心");
        reg.addRawLang("illusory_essence.tooltip.dream_nightmare_shard.item_tip",    "三日无眠时，幻翼留下的漆黑残片。");
        reg.addRawLang("illusory_essence.tooltip.dream_fragment.item_tip",           "初次入睡时获得的梦境碎片。也可手持噩梦碎片，对床使用来转化");
        reg.addRawLang("illusory_essence.tooltip.dream_spirit.item_tip",             "末影龙陨落之际凝结的梦境灵体");
        // This text writes fifteen bookshelves in Chinese numerals where En writes 15. The count
        // is text only.
        reg.addRawLang("illusory_essence.tooltip.dream_precognitive.item_tip",       "击败凋零后，于十五座书架环绕的附魔台。消耗30级经验，将梦核转化为预知梦");
        reg.addRawLang("illusory_essence.tooltip.dream_delusion.item_tip",           "击败凋零后，击杀生命值高于你的生物。有概率掉落这份虚妄之念");

        reg.addRawLang("item.illusory_essence.clear_dream",                          "明晰梦「初汐」");
        reg.addRawLang("item.illusory_essence.clear_dream_mortal",                   "明晰至此「墨染千尘」");
        reg.addRawLang("item.illusory_essence.clear_dream_samsara",                  "明晰至此「拂晓故世」");
        reg.addRawLang("item.illusory_essence.clear_dream_precognitive",             "明晰至此「明日已至」");
        reg.addRawLang("item.illusory_essence.clear_dream_nightmare",                "明晰至此「咒夜已故」");
        reg.addRawLang("item.illusory_essence.clear_dream_sakura",                   "明晰至此「神启终了」");
        reg.addRawLang("item.illusory_essence.clear_dream_delusion",                 "明晰至此「皆非虚妄」");
        // The same single %s key-binding slot as the English switch hint.
        reg.addRawLang("illusory_essence.tooltip.clear_dream.switch",                "按下「%s」以进行梦的切换");

        reg.addRawLang("se.illusory_essence.clear_realm",                "「澄澈之境」");
        reg.addRawLang("se.illusory_essence.clear_realm.desc",           "挥刀时若持有正面药水效果，获得1点「晨曦」，上限7点\n5秒内未攻击则消退1层\n「晨曦」满层时可释放超SA「予我等以天明」");
        reg.addRawLang("se.illusory_essence.judgement",                  "「拂晓」");
        reg.addRawLang("se.illusory_essence.judgement.desc",             "持有「黎明」时，造成伤害有20%概率触发「裁决」\n额外造成本次伤害10%的真实伤害\n未触发则下次概率+5%，最多叠加至60%，触发后概率重置");
        reg.addRawLang("se.illusory_essence.light_bearer",               "「衔光」");
        reg.addRawLang("se.illusory_essence.light_bearer.desc",          "超SA「予我等以天明」持续期间，完成御空刀舞A、御空刀舞B、空坠斩时获得1层「灼光」\n「灼光」上限9层，每层使「列宿」伤害倍率提高20%");
        reg.addRawLang("se.illusory_essence.time_drive",                 "「驭时」");
        reg.addRawLang("se.illusory_essence.time_drive.desc",            "可通过特殊按键2召唤「明晰之影」\n持有此SE方可召唤，再次按键可将其回收");
        reg.addRawLang("se.illusory_essence.clear_dream",                "「明晰梦」");
        // The seven mode names listed here use the same words as the Chinese clear_dream item
        // names.
        reg.addRawLang("se.illusory_essence.clear_dream.desc",           "按 特殊切换 可在各梦境模态间切换：\n凡尘梦·轮回梦·预知梦·惊悚梦·神启梦·虚妄梦·明晰梦\n切换后SA与对应梦境的SE随之改变，但「驭时」与「明晰梦」不会被切换");

        reg.addRawLang("effect.illusory_essence.clear_glow",             "澄曦");
        // The Clear Glow formula uses the same 0.1%, 0.2% per level, threshold 5 and 10% figures
        // as En.
        reg.addRawLang("effect.illusory_essence.clear_glow.description", "每秒造成目标当前生命值×0.1%的伤害，每级+0.2%\n目标光照高于5时，额外伤害 = 基础伤害 × (光照-5) × 10%");
        reg.addRawLang("effect.illusory_essence.dawn",                   "黎明");
        reg.addRawLang("effect.illusory_essence.dawn.description",       "暴击伤害提高80%\n攻击力提高24%");

        reg.addRawLang("slash_art.illusory_essence.constellation",       "「列宿」");
        reg.addRawLang("slash_art.illusory_essence.constellation.desc",  "召唤8颗行星与1颗恒星先后坠落\n每颗落点生成金色的明晰气场环，对半径9格目标造成霜炎伤害，恒星造成辉光伤害\n每层「灼光」使伤害倍率提高20%，结算辉光伤害后清除「灼光」");
        reg.addRawLang("slash_art.illusory_essence.dawn_domain",         "「予我等以天明」");
        // The 25s duration, 30s cooldown and 32-block radius match the English text.
        reg.addRawLang("slash_art.illusory_essence.dawn_domain.desc",    "需「晨曦」满层，持续25秒，冷却30秒\n消耗全部「晨曦」并获得25秒「黎明」，将时间锁定于日出、天气转为晴天\n领域内持续以风流气场环清扫半径32格，并从空中降下附带虚弱/缓慢/澄曦/禁疗/发光的行星");

        reg.addRawLang("illusory_essence.tooltip.dream_clarity.item_tip", "梦的尽头，是另一种清醒。按Shift查看故事");
        // Three pieces joined by +, split at the same points as En.
        reg.addRawLang("illusory_essence.tooltip.dream_clarity.story", "「当光雨倾盆而落，当时间被你握于掌心，梦境与清醒之间那道界线，终如泡影般消散。」\n" +
                "他仍为残缺之姿。\n" +
                "唯有跨越天国，梦方为真");
        reg.addRawLang("illusory_essence.tooltip.dawnlight.item_tip", "一束凝于曦光的唱片。按Shift查看故事");
        reg.addRawLang("illusory_essence.tooltip.dawnlight.story", "有人把星核按进荧石，想留住黎明前最后一缕光。\n" +
                "它没有亮起来，只是把「天亮」这件事，唱成了歌。");
        // The dawnlight disc's .desc track line. Unlike En, there is no space before the bracket.
        reg.addRawLang("item.illusory_essence.dawnlight.desc", "Messiah -「Lux in Dawn」");
        // The Chinese name for the Scorching Light stack, written as 灼光 in the light_bearer and
        // constellation texts.
        reg.addRawLang("stack.illusory_essence.clear_glyph",           "「灼光」");

    }
}
