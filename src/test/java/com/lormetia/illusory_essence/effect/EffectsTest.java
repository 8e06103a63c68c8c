/*
 * Tests each of the mod's mob effects by giving it to the player or a zombie, then checking
 * attribute values, the recorded amount and type of each hit, knockback strength, health after
 * ticks, and the effects left on mobs. Two listeners, added once at LOWEST priority, fill the
 * shared HITS and KNOCKBACKS lists. listen clears both lists before each test, and melee and
 * struck clear HITS before each blow, so a test reads only the hits its own action caused.
 * withConfig sets a config value for the length of its body, so chance-based procs can be forced
 * on or off. stripLeftModifiers removes this mod's attribute modifiers after every test.
 */
package com.lormetia.illusory_essence.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.mixin.AttributeMapAccessor;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.se.nightmare_dream.WhisperBound;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.LRDamageTypes;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each mob effect through its modifiers, its own tick and its handlers. */
class EffectsTest extends StartedTest {
    /** A hit as it lands, after every handler has run (LOWEST priority, cancelled ones left out). */
    record Hit(LivingEntity victim, DamageSource source, float amount) {
        /**
         * Compares the damage type key of the source, so tests can tell cutting, magic, frost or
         * shine hits apart whatever their amount.
         */
        boolean is(ResourceKey<net.minecraft.world.damagesource.DamageType> type) { return source.is(type); }
    }

    /**
     * Shared by all tests. The listeners stop adding at 500 entries, so a chain of follow-up hits
     * cannot grow these lists without limit.
     */
    private static final List<Hit> HITS = new ArrayList<>();
    private static final List<Float> KNOCKBACKS = new ArrayList<>();
    /**
     * Stops the listeners from being added again in each test; every extra registration would
     * record each hit one more time.
     */
    private static boolean listening;

    @BeforeEach
    void listen() {
        s.tick(1); // drops the equipment modifiers of what an earlier test held
        if (!listening) {
            listening = true;
            // With receiveCancelled false, cancelled events never reach the listener, so HITS
            // holds only hits that go through, carrying the amount left after all earlier
            // handlers.
            NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingIncomingDamageEvent.class,
                    e -> { if (HITS.size() < 500) HITS.add(new Hit(e.getEntity(), e.getSource(), e.getAmount())); });
            NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingKnockBackEvent.class,
                    e -> { if (KNOCKBACKS.size() < 500) KNOCKBACKS.add(e.getStrength()); });
        }
        // The lists are cleared after the tick above, so hits from that tick never show up in the
        // test.
        HITS.clear();
        KNOCKBACKS.clear();
    }

    /**
     * Blade SEs and Calamity leave their modifiers on the player once the blade or the effect is
     * gone; strip them so no later test starts with them.
     */
    @AfterEach
    void stripLeftModifiers() {
        // Goes through every attribute instance via the mixin accessor. List.copyOf is needed
        // because removeModifier changes the set that is being streamed.
        for (AttributeInstance i : ((AttributeMapAccessor) s.player().getAttributes()).illusory_essence$getAttributes().values()) {
            List.copyOf(i.getModifiers()).stream().filter(m -> m.id().getNamespace().equals("illusory_essence"))
                    .forEach(m -> i.removeModifier(m.id()));
        }
    }

    /** A zombie without armour, so its health falls by exactly the hit, and with room for many hits. */
    private static LivingEntity tough() {
        LivingEntity z = zombie();
        // MAX_HEALTH is raised before setHealth because setHealth clamps to the maximum; in this
        // order the zombie ends at 1000 health.
        z.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        z.setHealth(1000);
        return z;
    }

    private static LivingEntity zombie() {
        LivingEntity z = spawn(EntityType.ZOMBIE, 2, 0, 0);
        z.getAttribute(Attributes.ARMOR).setBaseValue(0); // health then falls by exactly the hit
        return z;
    }

    private static void give(LivingEntity e, Holder<MobEffect> effect, int duration, int amp) {
        e.addEffect(new MobEffectInstance(effect, duration, amp));
    }

    private static double attr(LivingEntity e, Holder<Attribute> a) {
        return e.getAttributeValue(a);
    }

    /** The player's melee hit on the target; returns the hits that landed, in order. */
    private static List<Hit> melee(LivingEntity target, float amount) {
        // Resetting invulnerableTime lets repeated hits within one test land. The returned list is
        // a copy, so later clears of HITS leave it intact.
        HITS.clear();
        target.invulnerableTime = 0;
        target.hurt(s.player().damageSources().playerAttack(s.player()), amount);
        return new ArrayList<>(HITS);
    }

    private static float struck(LivingEntity attacker, float amount) {
        // Returns only the first recorded hit, the one on the player; if that hit is cancelled,
        // nothing is recorded and get(0) throws.
        HITS.clear();
        s.player().invulnerableTime = 0;
        s.player().hurt(s.player().damageSources().mobAttack(attacker), amount);
        return HITS.get(0).amount();
    }

    private static <T> void withConfig(ModConfigSpec.ConfigValue<T> value, T set, Runnable body) {
        // finally restores the old value even when an assertion inside the body throws, so a
        // failing test does not leave the config changed for later tests.
        T old = value.get();
        value.set(set);
        try {
            body.run();
        } finally {
            value.set(old);
        }
    }

    @Test
    void inkveilStripsArmourAndRaisesDamageTaken() {
        LivingEntity z = spawn(EntityType.ZOMBIE, 2, 0, 0);
        // With Inkveil the armour reads 0 and a hit of 10 lands as 10.5, a 5 % rise in damage
        // taken, so the zombie's 20 health falls to 9.5.
        give(z, IEEffect.Inkveil, 200, 0);
        assertEquals(0.0, attr(z, Attributes.ARMOR), 1e-9);
        assertEquals(10.5f, melee(z, 10).get(0).amount(), 1e-4);
        assertEquals(20 - 10.5f, z.getHealth(), 1e-4);
    }

    @Test
    void inkRainReDealsPlayerMeleeAsDoubledCutting() {
        give(s.player(), IEEffect.InkRain, 200, 0);
        // MOB_CUTTING_BONUS reads 2.0, and the only recorded hit is MOB_CUTTING for 20, so the
        // melee of 10 is replaced by one doubled cutting hit rather than joined by one.
        assertEquals(2.0, attr(s.player(), LRAttribute.MOB_CUTTING_BONUS), 1e-9);
        List<Hit> hits = melee(zombie(), 10);
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).is(LRDamageTypes.MOB_CUTTING));
        assertEquals(20f, hits.get(0).amount(), 1e-4);
    }

    @Test
    void inkDyedMountainsAddsACuttingHitWithACooldown() {
        give(s.player(), IEEffect.InkDyedMountains, 400, 0);
        LivingEntity z = tough();
        List<Hit> hits = melee(z, 10);
        // Each melee gives two hits: first an extra cutting hit of 10 × 0.2 × 1.12 = 2.24, then
        // the melee itself at 11.2, so both carry the 1.12 factor.
        assertEquals(2, hits.size());
        assertTrue(hits.get(0).is(LRDamageTypes.MOB_CUTTING));
        assertEquals(10 * 0.2f * 1.12f, hits.get(0).amount(), 1e-4);
        assertEquals(11.2f, hits.get(1).amount(), 1e-4);
        // After 9 ticks only the melee lands; the tenth tick ends the cooldown and the extra hit
        // returns.
        s.tick(9);
        assertEquals(1, melee(z, 10).size(), "cooling down");
        s.tick(1);
        assertEquals(2, melee(z, 10).size());
    }

    @Test
    void mistyRainReturnRaisesCuttingAndHealsFromIt() {
        give(s.player(), IEEffect.MistyRainReturn, 200, 0);
        s.player().setHealth(10);
        LivingEntity z = zombie();
        z.hurt(s.player().damageSources().source(LRDamageTypes.MOB_CUTTING, s.player(), s.player()), 4);
        // A cutting hit of 4 lands as 5, a rise of 25 %. It heals the player by 3 % of the
        // victim's max health, 20 × 0.03 = 0.6, taking 10 to 10.6.
        assertEquals(5f, HITS.get(0).amount(), 1e-4);
        assertEquals(10 + z.getMaxHealth() * 0.03f, s.player().getHealth(), 1e-4);
        HITS.clear();
        melee(z, 4); // not cutting: no heal
        assertEquals(10 + z.getMaxHealth() * 0.03f, s.player().getHealth(), 1e-4);
    }

    @Test
    void hoarfrostBurnsByOwnAttackAndStopsTheMob() {
        Mob z = (Mob) zombie();
        // Amplifier 1 on the first tick deals FROST_FLAME of 3 × 0.2 × 2 = 1.2, where 3 matches
        // the zombie's attack damage, and switches off the mob's AI.
        give(z, IEEffect.Hoarfrost, 60, 1);
        s.tick(1);
        Hit hit = HITS.get(0);
        assertTrue(hit.is(LRDamageTypes.FROST_FLAME));
        assertEquals(3.0 * 0.2 * 2, hit.amount(), 1e-4);
        assertTrue(z.isNoAi());
        // NoAI lasts 30 ticks in all (1 + 29) and clears on the 31st; a single burn hit is
        // recorded over the whole span.
        s.tick(29);
        assertTrue(z.isNoAi());
        s.tick(1);
        assertFalse(z.isNoAi());
        assertEquals(1, HITS.size());
    }

    @Test
    void delusionMarkRaisesDamageTakenAndAtLevelThreeInflictsDebuffs() {
        LivingEntity z = zombie();
        give(z, IEEffect.DelusionMark, 400, 2);
        // At amplifier 2 the zombie takes a hit of 10 as 11.5.
        assertEquals(11.5f, melee(z, 10).get(0).amount(), 1e-4);
        // With the chance forced to 1, the mark at amplifier 2 adds one debuff on a tick only
        // while the mob moves. Amplifier 1 adds none, and a marked attacker gains one when it
        // strikes the player.
        withConfig(DelusionDreamConfig.DELUSION_MARK_PROC_CHANCE, 1.0, () -> {
            z.setDeltaMovement(0, 0, 0);
            s.tick(1);
            assertEquals(1, z.getActiveEffects().size(), "standing still");
            z.setDeltaMovement(0.5, 0, 0);
            s.tick(1);
            assertEquals(2, z.getActiveEffects().size(), "moving");
            LivingEntity low = zombie();
            give(low, IEEffect.DelusionMark, 400, 1);
            low.setDeltaMovement(0.5, 0, 0);
            s.tick(1);
            assertEquals(1, low.getActiveEffects().size(), "level 2 is below the threshold");
            // A marked attacker gains a debuff for its hit.
            LivingEntity attacker = zombie();
            give(attacker, IEEffect.DelusionMark, 400, 2);
            struck(attacker, 1);
            assertEquals(2, attacker.getActiveEffects().size());
        });
        // With the chance at 0, a moving, marked zombie keeps only the mark.
        withConfig(DelusionDreamConfig.DELUSION_MARK_PROC_CHANCE, 0.0, () -> {
            LivingEntity other = zombie();
            give(other, IEEffect.DelusionMark, 400, 2);
            other.setDeltaMovement(0.5, 0, 0);
            s.tick(1);
            assertEquals(1, other.getActiveEffects().size());
        });
    }

    @Test
    void recordedCutsDamageRaisesHealingAndRegenerates() {
        LivingEntity z = zombie();
        give(s.player(), IEEffect.Recorded, 20, 0);
        // HEALTH_BONUS reads 1.21, and a hit of 10 is taken as 6.3, a 37 % cut.
        assertEquals(1.21, attr(s.player(), LRAttribute.HEALTH_BONUS), 1e-9);
        assertEquals(6.3f, struck(z, 10), 1e-4);
        s.player().setHealth(10);
        s.tick(1); // the duration is a multiple of 20: one pulse of 2 % max HP, raised by 21 %
        // The heal is 20 max health × 0.02 × 1.21 = 0.484 on top of 10.
        assertEquals(10 + 20 * 0.02f * 1.21f, s.player().getHealth(), 1e-4);
    }

    @Test
    void radishRaisesDamageByMaxHealthAndLuckBySouls() {
        ItemStack blade = hold(blade(IEBuiltInRegsitry.SakuraDream));
        // With 1000 proud souls on the held blade, luck reads 1.0 and the damage bonus reads 1 +
        // maxHealth × 0.0037, which is 1.074 at 20 max health.
        BladeStateAccess.of(blade).ifPresent(st -> st.setProudSoulCount(1000));
        give(s.player(), IEEffect.Radish, 200, 0);
        s.tick(1);
        assertEquals(1 + s.player().getMaxHealth() * 0.37 / 100, attr(s.player(), LRAttribute.INDEPENDENT_DAMAGE_BONUS), 1e-6);
        assertEquals(1.0, attr(s.player(), Attributes.LUCK), 1e-6);
        // One tick after removal, both attributes are back at their base, so the modifiers added
        // by the tick leave along with the effect.
        s.player().removeEffect(IEEffect.Radish);
        s.tick(1);
        assertEquals(1.0, attr(s.player(), LRAttribute.INDEPENDENT_DAMAGE_BONUS), 1e-9);
        assertEquals(0.0, attr(s.player(), Attributes.LUCK), 1e-9);
    }

    @Test
    void focusRaisesDamageTakenAndLowersDamageDealt() {
        give(s.player(), IEEffect.Focus, 200, 0);
        LivingEntity z = zombie();
        // Under Focus, a hit of 10 taken becomes 13.7 and a hit of 10 dealt becomes 7.9.
        assertEquals(13.7f, struck(z, 10), 1e-4);
        assertEquals(7.9f, melee(z, 10).get(0).amount(), 1e-4);
    }

    @Test
    void irisFeatherHealsAndAddsThreeElementalHits() {
        give(s.player(), IEEffect.IrisFeather, 200, 0);
        s.player().setHealth(10);
        LivingEntity z = zombie();
        List<Hit> hits = melee(z, 10);
        // Four hits arrive in order: extra hits of 1 each for cutting, wind and frost, then the
        // melee of 10 unchanged. The player heals 1 % of its own max health, 0.2.
        assertEquals(4, hits.size());
        assertTrue(hits.get(0).is(LRDamageTypes.MOB_CUTTING) && hits.get(0).amount() == 1f);
        assertTrue(hits.get(1).is(LRDamageTypes.WIND_FLOW) && hits.get(1).amount() == 1f);
        assertTrue(hits.get(2).is(LRDamageTypes.FROST_FLAME) && hits.get(2).amount() == 1f);
        assertEquals(10f, hits.get(3).amount(), 1e-6);
        assertEquals(10 + 20 * 0.01f, s.player().getHealth(), 1e-4);
    }

    @Test
    void kiteEyeRaisesCritsAndTrueHitsEffectFreeTargets() {
        give(s.player(), IEEffect.KiteEye, 200, 0);
        // Crit range reads 0.35, and crit damage rises by 0.2 over 0.5.
        assertEquals(0.35, attr(s.player(), LRAttribute.getCriticalRange()), 1e-9);
        assertEquals(0.5 + 0.2, attr(s.player(), LRAttribute.getCriticalDamage()), 1e-9);
        withConfig(SamsaraDreamConfig.KITE_EYE_TRUE_CHANCE, 1.0, () -> {
            LivingEntity bare = zombie();
            // With the true-hit chance at 1, a zombie with no effects also loses 1 % of its max
            // health (0.2 of 20) beyond the recorded hit; a glowing zombie loses only the hit.
            float dealt = melee(bare, 2).get(0).amount();
            assertEquals(20 - dealt - 20 * 0.01f, bare.getHealth(), 1e-4);
            LivingEntity marked = zombie();
            give(marked, MobEffects.GLOWING, 200, 0);
            dealt = melee(marked, 2).get(0).amount();
            assertEquals(20 - dealt, marked.getHealth(), 1e-4);
        });
    }

    @Test
    void frenzyRaisesAttackAndSpeedsAndHurtsTheUser() {
        double speed = attr(s.player(), Attributes.MOVEMENT_SPEED);
        give(s.player(), IEEffect.Frenzy, 200, 0);
        assertEquals(2.5, attr(s.player(), Attributes.ATTACK_DAMAGE), 1e-9);
        // Speed is read before the effect is given, so the ×1.4 compares against the player's own
        // base; attack damage reads 2.5.
        assertEquals(speed * 1.4, attr(s.player(), Attributes.MOVEMENT_SPEED), 1e-9);
        s.player().invulnerableTime = 20; // the self hit ignores the hurt cooldown
        List<Hit> hits = melee(zombie(), 5);
        Hit self = hits.stream().filter(h -> h.victim() == s.player()).findFirst().orElseThrow();
        assertTrue(self.is(DamageTypes.MAGIC));
        // A melee of 5 also hurts the player with a MAGIC hit of 6 despite invulnerableTime 20,
        // leaving 14 of 20 health.
        assertEquals(6f, self.amount(), 1e-4);
        assertEquals(14f, s.player().getHealth(), 1e-4);
    }

    @Test
    void whispersDrainTheAttackerAndMadnessAmplifiesKnockback() {
        ItemStack stick = hold(new ItemStack(Items.STICK));
        // The whisper count is stored on the held stack. At 3 there is no drain; at 6 the attacker
        // loses 1.2 % of its health, and with a plain stick the knockback stays at 0.4.
        RelicStackNbt.setInt(stick, WhisperBound.KEY_WHISPER, 3, 10);
        melee(zombie(), 1);
        assertEquals(20f, s.player().getHealth(), 1e-6, "3 whispers: no drain");
        RelicStackNbt.setInt(stick, WhisperBound.KEY_WHISPER, 6, 10);
        melee(zombie(), 1);
        assertEquals(20 * (1 - 0.012f), s.player().getHealth(), 1e-4);
        assertEquals(0.4f, KNOCKBACKS.get(KNOCKBACKS.size() - 1), 1e-6, "no Madness blade");

        ItemStack night = hold(blade(IEBuiltInRegsitry.NightmareDream));
        // At MADNESS_MIN whispers on the NightmareDream blade the knockback is tripled, 0.4 × 3 =
        // 1.2. KNOCKBACKS is cleared first, so the last entry comes from this hit.
        RelicStackNbt.setInt(night, WhisperBound.KEY_WHISPER, NightmareDreamConfig.MADNESS_MIN.get(), 10);
        LivingEntity z = tough();
        KNOCKBACKS.clear();
        melee(z, 1);
        assertEquals(0.4f * 3.0f, KNOCKBACKS.get(KNOCKBACKS.size() - 1), 1e-5);
    }

    @Test
    void calamityRaisesDamageDrainsEvery66TicksAndEmpowersLowHealthMelee() {
        give(s.player(), IEEffect.Calamity, 1000, 0);
        assertEquals(1.333, attr(s.player(), LRAttribute.INDEPENDENT_DAMAGE_BONUS), 1e-9);
        assertEquals(0.333, attr(s.player(), LRAttribute.FINAL_DAMAGE_BONUS), 1e-9);
        s.tick(66);
        // After 66 ticks the player has lost 6.6 % of 20 health and is left with 18.68.
        assertEquals(20 * (1 - 0.066f), s.player().getHealth(), 1e-4);

        LivingEntity z = tough();
        // The first hit is an extra MAGIC hit of 1 × 0.1665 scaled by 1.333 twice, about 0.296.
        // The second is the melee of 10 × 1.333², about 17.77.
        List<Hit> hits = melee(z, 10);
        assertTrue(hits.get(0).is(DamageTypes.MAGIC));
        assertEquals(1 * 0.1665 * 1.333 * 1.333, hits.get(0).amount(), 1e-4);
        assertEquals(10 * 1.333 * 1.333, hits.get(1).amount(), 1e-3);

        s.player().setHealth(5); // missing 75 %: melee × (1 + 75 × 0.005), crit damage + 0.75
        s.tick(1);
        assertEquals(0.5 + 0.75, attr(s.player(), LRAttribute.getCriticalDamage()), 1e-5);
        assertEquals(10 * 1.375 * 1.333 * 1.333, melee(z, 10).get(1).amount(), 1e-3);
    }

    @Test
    void graceHealsShieldsAndSpendsArkSouls() {
        give(s.player(), IEEffect.Grace, 1000, 0);
        // HEALTH_BONUS reads 2.0, and a hit of 3 is taken as 0.334 of itself, about 1.0.
        assertEquals(2.0, attr(s.player(), LRAttribute.HEALTH_BONUS), 1e-9);
        LivingEntity z = zombie();
        assertEquals(3 * 0.334f, struck(z, 3), 1e-4);
        s.player().setHealth(5);
        s.tick(12); // one pulse of 3 % max HP, doubled
        assertEquals(5 + 20 * 0.03f * 2, s.player().getHealth(), 1e-4);
        s.player().setHealth(10); // above a third: Regeneration IV adds a point every 6 ticks, doubled
        s.tick(12);
        assertEquals(10 + 20 * 0.03f * 2 + 2 * 2, s.player().getHealth(), 1e-4);

        ItemStack ark = hold(blade(IEBuiltInRegsitry.ArkDreamRuin));
        BladeStateAccess.of(ark).ifPresent(st -> st.setProudSoulCount(1000));
        // While ArkDreamRuin is held with 1000 souls, the same hit of 3 lands as 1 × 0.334 and all
        // 1000 souls are gone.
        assertEquals(1 * 0.334f, struck(z, 3), 1e-4);
        assertEquals(0, BladeStateAccess.of(ark).map(st -> st.getProudSoulCount()).orElse(-1));
    }

    @Test
    void clearGlowBurnsByHealthAndMoreInDaylight() {
        // The day time is saved and restored in finally, so other tests keep the level's time.
        long day = s.level().getDayTime();
        try {
            LivingEntity z = zombie();
            s.level().setDayTime(1000); // light 15: 10 above 5, × 2
            give(z, IEEffect.ClearGlow, 20, 1);
            s.tick(1);
            assertTrue(HITS.get(0).is(LRDamageTypes.SUPER_SHINE));
            // At amplifier 1 and light 15, the hit is 20 health × 0.003 × 2 = 0.12 of SUPER_SHINE.
            assertEquals(20 * 0.003f * 2, HITS.get(0).amount(), 1e-5);
            HITS.clear();
            s.level().setDayTime(18000); // light 4: no bonus
            // The effects are removed first; otherwise the weaker amplifier-0 instance would not
            // replace the amplifier-1 one.
            z.removeAllEffects();
            give(z, IEEffect.ClearGlow, 20, 0);
            // Health is read here because the earlier burn lowered it. At amplifier 0 in the dark,
            // the hit is 0.1 % of current health.
            float health = z.getHealth();
            s.tick(1);
            assertEquals(health * 0.001f, HITS.get(0).amount(), 1e-6);
        } finally {
            s.level().setDayTime(day);
        }
    }

    @Test
    void dawnRaisesCritDamageAndAttack() {
        give(s.player(), IEEffect.DawnLight, 200, 0);
        // Crit damage rises by 0.8 over 0.5, and attack damage reads 1.24.
        assertEquals(0.5 + 0.8, attr(s.player(), LRAttribute.getCriticalDamage()), 1e-9);
        assertEquals(1.24, attr(s.player(), Attributes.ATTACK_DAMAGE), 1e-9);
    }
}
