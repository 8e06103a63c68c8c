/*
 * Tests the mod's items and armour in a running game: registry lookups, tooltip text, Peace
 * Sakura's timed use, Sakura Ward's carried health bonus, per-piece toughness and set bonuses, the
 * villager trade, and the Snowman, Sakura Bloom and Violet Throne effects. Armour goes on through
 * wear, which fills slots from head to feet and ticks once so equipment modifiers apply. Damage is
 * read back from a single LOWEST-priority listener whose DEALT list is cleared by listen before
 * each hit. Before each test settle ticks once, and after each test stripLeftModifiers removes
 * modifiers in the mod's namespace, so bonuses don't carry into the next test. Random outcomes are
 * pinned by seeding the player's random through seedUnder.
 */
package com.lormetia.illusory_essence.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ShinningRingEntity;
import com.lormetia.illusory_essence.item.armor.MortalArmorMaterial;
import com.lormetia.illusory_essence.item.armor.SakuraBloomArmorMaterial;
import com.lormetia.illusory_essence.item.armor.VioletThroneArmorMaterial;
import com.lormetia.illusory_essence.mixin.AttributeMapAccessor;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem.IEArmor;
import com.lormetia.illusory_essence.regsiter.IEItem.IEItems;
import com.lormetia.illusory_essence.regsiter.IEItem.IESlashBlade;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.key.LRModKeyMappings;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Dream materials, tooltips, Peace Sakura, Sakura Ward, the four armour sets and the template trade. */
class ItemsAndArmourTest extends StartedTest {
    /** Final amounts of incoming damage, read after every handler (LOWEST priority). */
    private static final List<Float> DEALT = new ArrayList<>();
    /**
     * Static, so the lambda is added to the global event bus only once for the whole run; each
     * later listen call only clears DEALT.
     */
    private static boolean listening;

    @BeforeEach
    void settle() {
        s.tick(1); // drops the equipment modifiers of what an earlier test held
    }

    /** Blade SEs leave their modifiers once the blade is gone: strip them. */
    @AfterEach
    void stripLeftModifiers() {
        // Reads the raw attribute map through the mixin accessor. Each instance's modifiers are
        // copied with List.copyOf before removal because removeModifier changes the collection
        // being streamed.
        for (AttributeInstance i : ((AttributeMapAccessor) s.player().getAttributes()).illusory_essence$getAttributes().values()) {
            // Only modifiers whose id namespace is illusory_essence are removed; vanilla modifiers
            // and those from other namespaces stay.
            List.copyOf(i.getModifiers()).stream().filter(m -> m.id().getNamespace().equals("illusory_essence"))
                    .forEach(m -> i.removeModifier(m.id()));
        }
    }

    private static void listen() {
        if (!listening) {
            listening = true;
            // Registered with receiveCanceled false, so a hit cancelled by an earlier handler
            // never reaches DEALT. The 500-entry cap keeps the list bounded across tests that hurt
            // many entities.
            NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingIncomingDamageEvent.class,
                    e -> { if (DEALT.size() < 500) DEALT.add(e.getAmount()); });
        }
        // Cleared on every call, so index 0 after a hit holds that hit's final amount.
        DEALT.clear();
    }

    private static void wear(Item... pieces) {
        // Pieces map by position to HEAD, CHEST, LEGS and FEET. More than four pieces throws
        // ArrayIndexOutOfBoundsException. Slots beyond the given pieces keep what they held, so a
        // shorter call after a longer one takes no armour off.
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < pieces.length; i++) {
            s.player().setItemSlot(slots[i], new ItemStack(pieces[i]));
        }
        // One tick lets the equipment change reach the player's attributes before a test reads
        // them.
        s.tick(1);
    }

    private static double attr(LivingEntity e, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> a) {
        return e.getAttributeValue(a);
    }

    private static float meleeZombie(float amount) {
        // Spawns a new zombie on each call, so every measurement starts from a target with no
        // earlier hits.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2, 0, 0);
        return melee(zombie, amount);
    }

    private static float melee(LivingEntity target, float amount) {
        listen();
        // Zeroing invulnerableTime lets hurt apply the full amount. Without it, vanilla would skip
        // or reduce a hit that lands inside the invulnerability window left by an earlier hit.
        target.invulnerableTime = 0;
        target.hurt(s.player().damageSources().playerAttack(s.player()), amount);
        // The amount after every handler has run; for example, 10 in with a 1.16 damage bonus
        // reads 11.6. A cancelled hit leaves DEALT empty, and this get throws.
        return DEALT.get(0);
    }

    /** Lets the player's random give a first nextFloat under the bound. */
    private static void seedUnder(float bound) {
        // Searches seeds upward from 0 with java.util.Random. The pinned draw therefore matches
        // only when the player's random gives the same first nextFloat for that seed. A bound of 0
        // or below would keep the loop running.
        long seed = 0;
        while (new Random(seed).nextFloat() >= bound) seed++;
        s.player().getRandom().setSeed(seed);
    }

    private static List<String> tooltip(ItemStack stack) {
        // Renders with an empty context and the NORMAL flag, then turns each line into its plain
        // string so tests can compare against translated text.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, s.player(), TooltipFlag.NORMAL)
                .stream().map(Component::getString).toList();
    }

    private static List<ItemEntity> drops() {
        // Only item entities within four blocks of the player's bounding box count; a drop that
        // lands farther away is not seen.
        return s.level().getEntitiesOfClass(ItemEntity.class, s.player().getBoundingBox().inflate(4), e -> true);
    }

    @Test
    void dreamMaterialsAreRegistered() {
        String[] dream = {"red_dust", "core", "nightmare_shard", "nightmare_core", "fragment", "spirit", "precognitive",
                "delusion", "ornament", "delusion_dream", "sakura", "samsara_core", "calamity", "clarity"};
        List<String> ids = new ArrayList<>();
        // Each of the fourteen suffixes gets the dream_ prefix, and the three plainly named
        // materials are added, giving seventeen ids to check.
        for (String d : dream) ids.add("dream_" + d);
        ids.addAll(List.of("collapse_crystal", "broken_kite_feather", "tide_glow"));
        for (String id : ids) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("illusory_essence", id)), id);
        }
        // Checks the array length so that a suffix added to or dropped from the list fails here.
        assertEquals(14, dream.length);
        assertEquals(Rarity.EPIC, new ItemStack(IEItems.RED_DUST.get()).getRarity());
    }

    @Test
    void tooltipsShowGradientTipsStoriesAndTheModeKey() {
        // Expected strings come from the same translation keys, so the checks hold in whatever
        // language the keys resolve to.
        String redTip = Component.translatable("illusory_essence.tooltip.dream_red_dust.item_tip").getString();
        assertTrue(tooltip(new ItemStack(IEItems.RED_DUST.get())).contains(redTip));
        String dreamTip = Component.translatable("illusory_essence.tooltip.dream.item_tip").getString();
        assertTrue(tooltip(new ItemStack(IESlashBlade.DreamSlashBlade.get())).contains(dreamTip));
        // The Mortal Dream blade must not carry the generic dream tip that the dream slash blade
        // item shows.
        assertFalse(tooltip(blade(IEBuiltInRegsitry.MortalDream)).contains(dreamTip));

        ItemStack sakura = new ItemStack(IEItems.PEACE_SAKURA.get());
        String tip = Component.translatable("illusory_essence.tooltip.peace_sakura.item_tip").getString();
        String story = Component.translatable("illusory_essence.tooltip.peace_sakura.story").getString();
        assertTrue(tooltip(sakura).contains(tip));
        // Screen.shiftDown is static, so it is reset in finally. While it is set, the short tip
        // gives way to the story.
        Screen.shiftDown = true;
        try {
            List<String> lines = tooltip(sakura);
            assertFalse(lines.contains(tip));
            // The story's translation holds line breaks and each part shows as its own tooltip
            // line, so the story is split on newlines before comparing.
            assertTrue(lines.containsAll(List.of(story.split("\n"))), lines.toString());
        } finally {
            Screen.shiftDown = false;
        }

        // Whatever key TypeMaker is bound to is passed as the format argument, and both switch
        // lines must show it.
        Component key = LRModKeyMappings.TypeMaker.getKey().getDisplayName();
        assertTrue(tooltip(blade(IEBuiltInRegsitry.ClearDream)).contains(
                Component.translatable("illusory_essence.tooltip.clear_dream.switch", key).getString()));
        assertTrue(tooltip(blade(IEBuiltInRegsitry.ArkDreamRuin)).contains(
                Component.translatable("illusory_essence.tooltip.ark_dream.switch", key).getString()));
    }

    @Test
    void peaceSakuraHeldToTheEndTakesThePlayerToSpawn() {
        BlockPos spawn = new BlockPos(50, 64, -30);
        // With spawn block (50, 64, -30), the player is expected at 50.5, 65, -29.5: the block
        // centre in x and z, one block above in y.
        s.player().setRespawnPosition(Level.OVERWORLD, spawn, 0, true, false);
        try {
            peaceSakuraTakesThePlayerTo();
        } finally {
            // Passing null clears the respawn point even when an assertion above fails.
            s.player().setRespawnPosition(Level.OVERWORLD, null, 0, false, false);
        }
    }

    private static void peaceSakuraTakesThePlayerTo() {
        ItemStack held = hold(new ItemStack(IEItems.PEACE_SAKURA.get(), 16));
        // The use time is read from config, so the test follows whatever tick count is set.
        int ticks = SakuraDreamConfig.PEACE_SAKURA_USE_TICKS.get();

        // Let go early: nothing happens.
        held.getItem().use(s.level(), s.player(), InteractionHand.MAIN_HAND);
        // Letting go two ticks short and waiting five more ticks must leave the player at x 0 with
        // all sixteen items.
        s.tick(ticks - 2);
        s.player().stopUsingItem();
        s.tick(5);
        assertEquals(0.0, s.player().getX(), 1e-9);
        assertEquals(16, s.player().getMainHandItem().getCount());

        held.getItem().use(s.level(), s.player(), InteractionHand.MAIN_HAND);
        // One tick short of the full time the player still hasn't moved; the final tick completes
        // the use.
        s.tick(ticks - 1);
        assertEquals(0.0, s.player().getX(), 1e-9);
        s.tick(1);
        assertEquals(50.5, s.player().getX(), 1e-9);
        assertEquals(65.0, s.player().getY(), 1e-9);
        assertEquals(-29.5, s.player().getZ(), 1e-9);
        // One completed use spends exactly one item, 16 down to 15.
        assertEquals(15, s.player().getMainHandItem().getCount());
    }

    @Test
    void sakuraWardCarriedRaisesMaxHealthPerLevelStep() {
        // The first check expects 100 levels' worth of bonus, the same level the test sets again
        // further down.
        double base = s.player().getMaxHealth();
        // Slot 9 is the first main-inventory slot past the hotbar, so the ward counts while merely
        // carried.
        s.player().getInventory().setItem(9, new ItemStack(IEItems.SAKURA_WARD.get()));
        s.tick(1);
        int step = SakuraDreamConfig.WARD_LEVELS_PER_HEALTH.get();
        double per = SakuraDreamConfig.WARD_HEALTH_PER_STEP.get();
        // Integer division floors the number of steps. For example, with 10 levels per step and
        // 2.0 health per step, 100 levels give +20; step - 1 levels give zero steps.
        assertEquals(base + (100 / step) * per, s.player().getMaxHealth(), 1e-6);

        s.player().experienceLevel = step - 1; // below one step: no bonus
        s.tick(1);
        assertEquals(base, s.player().getMaxHealth(), 1e-6);

        s.player().experienceLevel = 100;
        s.player().getInventory().setItem(9, ItemStack.EMPTY);
        // The offhand counts as carried as well; emptying it removes the bonus on the next tick.
        s.player().setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(IEItems.SAKURA_WARD.get()));
        s.tick(1);
        assertEquals(base + (100 / step) * per, s.player().getMaxHealth(), 1e-6);
        s.player().setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
        s.tick(1);
        assertEquals(base, s.player().getMaxHealth(), 1e-6);
    }

    @Test
    void mortalPiecesAddToughnessAndTheSetRaisesDamage() {
        // Measured against the starting toughness, so base values already on the player don't
        // matter.
        double before = attr(s.player(), Attributes.ARMOR_TOUGHNESS);
        wear(IEArmor.MORTAL_HELMET.get());
        // The piece's own bonus (2.5) comes on top of the material's toughness.
        assertEquals(before + MortalArmorMaterial.MORTAL.value().toughness() + 2.5,
                attr(s.player(), Attributes.ARMOR_TOUGHNESS), 1e-6);
        // One piece alone raises no damage: 10 in, 10 out.
        assertEquals(10.0f, meleeZombie(10), 1e-4);

        wear(IEArmor.MORTAL_HELMET.get(), IEArmor.INK_ROBE.get());
        // Two pieces bring the set's damage bonus: 1.16 × 10 = 11.6.
        assertEquals(1.16, attr(s.player(), LRAttribute.INDEPENDENT_DAMAGE_BONUS), 1e-6);
        assertEquals(11.6f, meleeZombie(10), 1e-3);

        wear(IEArmor.MORTAL_HELMET.get(), IEArmor.INK_ROBE.get(), IEArmor.INK_TROUSERS.get(), IEArmor.WORLD_BOOTS.get());
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2, 0, 0);
        // With the full set on and weakness, glowing and slowness on the target, the expected
        // damage is 10 × 1.15 × 1.16 ≈ 13.34.
        zombie.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 200, 0));
        zombie.addEffect(new MobEffectInstance(MobEffects.GLOWING, 200, 0));
        zombie.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200, 0));
        assertEquals(10 * 1.15f * 1.16f, melee(zombie, 10), 1e-3);

        s.player().setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        s.player().setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        s.player().setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        // Back to the helmet alone, the damage bonus returns to its neutral 1.0.
        s.tick(1);
        assertEquals(1.0, attr(s.player(), LRAttribute.INDEPENDENT_DAMAGE_BONUS), 1e-6);
    }

    @Test
    void eachPieceAddsItsOwnBonus() {
        double before = attr(s.player(), Attributes.ARMOR_TOUGHNESS);
        wear(IEArmor.MORTAL_HELMET.get(), IEArmor.INK_ROBE.get());
        // Twice the material's toughness, plus the helmet's own 2.5 and the robe's own 3.5.
        assertEquals(before + 2 * MortalArmorMaterial.MORTAL.value().toughness() + 2.5 + 3.5,
                attr(s.player(), Attributes.ARMOR_TOUGHNESS), 1e-6);
        // The Violet Throne pieces fill the same slots and replace the Mortal ones; their own
        // bonuses are 5 and 10.
        wear(IEArmor.VIOLET_THRONE_HELMET.get(), IEArmor.VIOLET_THRONE_CHESTPLATE.get());
        assertEquals(before + 2 * VioletThroneArmorMaterial.VIOLET_THRONE.value().toughness() + 5 + 10,
                attr(s.player(), Attributes.ARMOR_TOUGHNESS), 1e-6);
        s.player().setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY); // the other piece keeps its own
        s.tick(1);
        assertEquals(before + VioletThroneArmorMaterial.VIOLET_THRONE.value().toughness() + 10,
                attr(s.player(), Attributes.ARMOR_TOUGHNESS), 1e-6);
        wear(IEArmor.SAKURA_HELMET.get(), IEArmor.SAKURA_CHESTPLATE.get(), IEArmor.SAKURA_LEGGINGS.get());
        // Three Sakura pieces add 2 in own bonuses between them, on top of three times the
        // material toughness.
        assertEquals(before + 3 * SakuraBloomArmorMaterial.SAKURA.value().toughness() + 1 + 1,
                attr(s.player(), Attributes.ARMOR_TOUGHNESS), 1e-6);
    }

    @Test
    void novicesOfferTheMortalTemplateForEightEmeralds() {
        // Only levels 1 and 2 are supplied. The handler must add one listing to level 1 and leave
        // level 2 empty.
        var trades = new Int2ObjectOpenHashMap<List<VillagerTrades.ItemListing>>();
        trades.put(1, new ArrayList<>());
        trades.put(2, new ArrayList<>());
        NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades));
        assertEquals(1, trades.get(1).size());
        assertEquals(0, trades.get(2).size());
        // The offer is built with a null trader and the player's random; it must cost 8 emeralds
        // for the template and allow 3 uses.
        MerchantOffer offer = trades.get(1).get(0).getOffer(null, s.player().getRandom());
        assertTrue(offer.getCostA().is(Items.EMERALD));
        assertEquals(8, offer.getCostA().getCount());
        assertTrue(offer.getResult().is(IEArmor.MORTAL_TEMPLATE.get()));
        assertEquals(3, offer.getMaxUses());
    }

    @Test
    void snowmanPairFreezesOnALuckyHitAndGolemsDropPieces() {
        wear(IEArmor.SNOWMAN_HELMET.get());
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2, 0, 0);
        // Pins the first draw below 0.0002, so any chance roll at that level or above succeeds;
        // even so, one piece must not freeze.
        seedUnder(0.0002F);
        melee(zombie, 1);
        assertFalse(((net.minecraft.world.entity.Mob) zombie).isNoAi(), "one piece does not freeze");

        wear(IEArmor.SNOWMAN_HELMET.get(), IEArmor.SNOWMAN_CHESTPLATE.get());
        seedUnder(0.0002F);
        melee(zombie, 1);
        var mob = (net.minecraft.world.entity.Mob) zombie;
        assertTrue(mob.isNoAi());
        // The freeze end is stored in the mob's persistent data as game time + 20, and the AI
        // returns after those 20 ticks.
        assertEquals(s.level().getGameTime() + 20, mob.getPersistentData().getLong("hoarfrost_no_ai_until"));
        s.tick(20);
        assertFalse(mob.isNoAi());

        // The drop needs no armour; bare, the drop roll is the player's only draw in the kill.
        s.player().getInventory().armor.replaceAll(a -> ItemStack.EMPTY);
        // The blade is held for the kill, and the golem one block away takes 1000 damage so it
        // dies in a single hit.
        hold(blade(IEBuiltInRegsitry.PrecognitiveDream));
        LivingEntity golem = spawn(EntityType.SNOW_GOLEM, 1, 0, 0);
        // Any drop roll below 0.0037 passes with this seed.
        seedUnder(0.0037F);
        golem.hurt(s.player().damageSources().playerAttack(s.player()), 1000);
        assertTrue(drops().stream().anyMatch(d -> d.getItem().is(IEArmor.SNOWMAN_HELMET.get())
                || d.getItem().is(IEArmor.SNOWMAN_CHESTPLATE.get())), drops().toString());
    }

    @Test
    void sakuraBloomRaisesHealingRingsHealsAndDropsTheMirror() {
        wear(IEArmor.SAKURA_HELMET.get(), IEArmor.SAKURA_CHESTPLATE.get());
        // Two Sakura pieces give a 1.35 health bonus, so healing 2 from 10 ends at 10 + 2 × 1.35 =
        // 12.7; no ring appears yet.
        assertEquals(1.35, attr(s.player(), LRAttribute.HEALTH_BONUS), 1e-6);
        s.player().setHealth(10);
        s.player().heal(2);
        assertEquals(12.7f, s.player().getHealth(), 1e-4);
        assertTrue(s.level().getEntitiesOfClass(ShinningRingEntity.class, s.player().getBoundingBox().inflate(8), e -> true).isEmpty());

        wear(IEArmor.SAKURA_HELMET.get(), IEArmor.SAKURA_CHESTPLATE.get(), IEArmor.SAKURA_LEGGINGS.get(), IEArmor.SAKURA_BOOTS.get());
        s.player().setHealth(10);
        s.player().heal(2);
        s.player().heal(2); // within the 5-tick cooldown: no second ring
        // With four pieces, the heal raises exactly one ring, dealing 32 and owned by the player.
        var rings = s.level().getEntitiesOfClass(ShinningRingEntity.class, s.player().getBoundingBox().inflate(8), e -> true);
        assertEquals(1, rings.size());
        assertEquals(32.0, rings.get(0).getRingDamage(), 1e-4);
        assertEquals(s.player(), rings.get(0).getOwner());

        // A Wither killed ten blocks away leaves nothing within four blocks of the player.
        LivingEntity near = spawn(EntityType.WITHER, 10, 0, 0);
        near.hurt(s.player().damageSources().playerAttack(s.player()), 10000);
        assertTrue(drops().isEmpty());
        // A Wither killed 25 blocks away is expected to leave the mirror template within four
        // blocks of the player.
        LivingEntity far = spawn(EntityType.WITHER, 25, 0, 0);
        far.hurt(s.player().damageSources().playerAttack(s.player()), 10000);
        assertTrue(drops().stream().anyMatch(d -> d.getItem().is(IEArmor.MIRROR_TEMPLATE.get())));
    }

    @Test
    void violetThroneBuffsTheWearerAndItsAlliesAndShieldsPets() {
        wear(IEArmor.VIOLET_THRONE_HELMET.get(), IEArmor.VIOLET_THRONE_CHESTPLATE.get());
        assertEquals(1.2, attr(s.player(), LRAttribute.HEALTH_BONUS), 1e-6);
        assertEquals(1.15, attr(s.player(), LRAttribute.INDEPENDENT_DAMAGE_BONUS), 1e-6);
        // Critical damage is read at two pieces so the four-piece gain can be checked as a
        // difference of 0.37.
        double crit = attr(s.player(), LRAttribute.getCriticalDamage());

        // The owned pet stands ten blocks away, inside the ally range, before the full set goes
        // on.
        ClarityShadowEntity pet = spawn(IEEntity.ClarityShadowMortal.get(), 10, 0, 0);
        pet.setOwner(s.player());
        wear(IEArmor.VIOLET_THRONE_HELMET.get(), IEArmor.VIOLET_THRONE_CHESTPLATE.get(),
                IEArmor.VIOLET_THRONE_LEGGINGS.get(), IEArmor.VIOLET_THRONE_BOOTS.get());
        assertEquals(crit + 0.37, attr(s.player(), LRAttribute.getCriticalDamage()), 1e-5);
        assertEquals(0.21, attr(s.player(), LRAttribute.getCriticalRange()), 1e-5);
        // The full set multiplies the two-piece bonus: 1.15 × 1.1 = 1.265.
        assertEquals(1.15 * 1.1, attr(s.player(), LRAttribute.INDEPENDENT_DAMAGE_BONUS), 1e-5);
        assertEquals(0.21, attr(pet, LRAttribute.getCriticalRange()), 1e-5);

        pet.setHealth(5);
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 11, 0, 0);
        float owner = s.player().getHealth();
        // A zombie's hit on the pet leaves it at 5 health, while the owner's health drops instead.
        pet.hurt(s.player().damageSources().mobAttack(zombie), 3);
        assertEquals(5f, pet.getHealth(), 1e-6);
        assertTrue(s.player().getHealth() < owner);

        pet.setPos(100, 0, 0); // out of the 64-block range: the ally bonus goes with it
        s.tick(1);
        assertEquals(0.0, attr(pet, LRAttribute.getCriticalRange()), 1e-5);
    }
}
