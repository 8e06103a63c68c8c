/*
 * Drives a started game session that puts the Delusion and Sakura Dream blades in the player's
 * hands, swings them or performs their slash arts, and checks the resulting effects, Film counts
 * and spawned entities. The SharedAndMortalTest helpers supply the target zombie (foe), single
 * attacks (swing) and the recorded hit lists (RAW, HITS), which tests clear before they measure.
 * withChances pins the two Delusion proc chances in the global config for one block and then puts
 * them back. A static event-bus listener counts phantom butterflies joining any level, so the
 * butterfly test zeroes the counter first.
 */
package com.lormetia.illusory_essence.se;

import static com.lormetia.illusory_essence.se.SharedAndMortalTest.RAW;
import static com.lormetia.illusory_essence.se.SharedAndMortalTest.foe;
import static com.lormetia.illusory_essence.se.SharedAndMortalTest.swing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.bullet.PhantomButterflyEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DelusionBlackHoleEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SakuraJudgementCutEntity;
import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.se.sakura_dream.FilmLoaded;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.effect.LReffect;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.Test;

/** The Delusion and Sakura Dreams' effects and slash arts, and the off-hand rule. */
class DelusionSakuraTest extends StartedTest {
    /**
     * Counts phantom butterflies as they join a level; it is class-wide and is only reset by the
     * test that reads it.
     */
    static final AtomicInteger BUTTERFLIES = new AtomicInteger();

    static {
        // Registered once when the class loads and left on the global bus, so it counts
        // butterflies from any test or level, not just the one under test.
        NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, e -> {
            if (e.getEntity() instanceof PhantomButterflyEntity) BUTTERFLIES.incrementAndGet();
        });
    }

    /** Runs the body with the Delusion chances set (virtual realm, water moon), restoring them after. */
    static void withChances(double virtual, double water, Runnable body) {
        ModConfigSpec.DoubleValue v = DelusionDreamConfig.VIRTUAL_REALM_PROC_CHANCE;
        ModConfigSpec.DoubleValue w = DelusionDreamConfig.WATER_MOON_PROC_CHANCE;
        double v0 = v.get();
        double w0 = w.get();
        v.set(virtual);
        w.set(water);
        // The config values are shared by every test, so the finally block restores the old
        // chances even when an assertion inside the body fails.
        try {
            body.run();
        } finally {
            v.set(v0);
            w.set(w0);
        }
    }

    /**
     * Puts a fresh Delusion Dream blade in the main hand and returns the held stack, so a test can
     * read that stack's NBT.
     */
    static ItemStack delusion() {
        return hold(blade(IEBuiltInRegsitry.DelusionDream));
    }

    static ItemStack sakura() {
        return hold(blade(IEBuiltInRegsitry.SakuraDream));
    }

    /**
     * Reads the Film counter that Film Loaded keeps in the blade stack's NBT.
     */
    static int film(ItemStack stack) {
        return RelicStackNbt.getInt(stack, FilmLoaded.KEY_FILM);
    }

    @Test
    void virtualRealmMarksUpToSixOnlyWhenItsChanceRolls() {
        // With both chances at 0 no mark may appear; this block is also where the blade is first
        // put in hand, and the next block reuses it.
        withChances(0.0, 0.0, () -> {
            delusion();
            Zombie z = foe();
            swing();
            assertFalse(z.hasEffect(IEEffect.DelusionMark));
        });
        withChances(1.0, 0.0, () -> {
            Zombie z = foe();
            swing();
            // Amplifier 0 is the first mark level, and the 240-tick duration is checked with a
            // 3-tick tolerance.
            assertEquals(0, z.getEffect(IEEffect.DelusionMark).getAmplifier());
            assertEquals(240, z.getEffect(IEEffect.DelusionMark).getDuration(), 3);
            for (int i = 0; i < 7; i++) swing();
            // One swing plus seven more makes eight procs, which would reach amplifier 7 if
            // uncapped; amplifier 5 is the sixth level, so the mark stops at six.
            assertEquals(5, z.getEffect(IEEffect.DelusionMark).getAmplifier()); // cap 6
        });
    }

    @Test
    void waterMoonAddsADebuffFromTheOffHandButAMainHandOnlyEffectDoesNot() {
        withChances(1.0, 1.0, () -> {
            // The effect-less blade goes in the main hand and Delusion in the off hand, so only
            // off-hand effects can act.
            hold(new ItemStack(IEItem.IESlashBlade.DreamSlashBlade.get())); // a blade without effects
            s.player().setItemInHand(InteractionHand.OFF_HAND, blade(IEBuiltInRegsitry.DelusionDream));
            Zombie z = foe();
            swing();
            // Both chances are 1, so this shows Water Moon needs a debuff already on the target
            // and Virtual Realm adds no mark from the off hand.
            assertTrue(z.getActiveEffects().isEmpty(), "undebuffed target: nothing; Virtual Realm is main hand only");
            z.addEffect(new MobEffectInstance(IEEffect.Inkveil, 400, 0)); // harmful, not among the 13
            swing();
            assertFalse(z.hasEffect(IEEffect.DelusionMark));
            // Inkveil plus exactly one debuff added by Water Moon.
            assertEquals(2, z.getActiveEffects().size(), "one extra debuff");
            // Each effect other than Inkveil must be the added one, lasting 160 ticks within 3.
            z.getActiveEffects().stream().filter(e -> !e.getEffect().value().equals(IEEffect.Inkveil.value()))
                    .forEach(e -> assertEquals(160, e.getDuration(), 3));
        });
    }

    @Test
    void eightThousandDaysStrikesEveryMarkedFoeOnceThreeAreMarked() {
        // Both procs are off, so the marks and the weakness set by hand are the only effects in
        // play.
        withChances(0.0, 0.0, () -> {
            delusion();
            Zombie hit = foe();
            // Two marked targets stand 10 blocks or more away, so any magic hit on them cannot
            // come from the swing itself.
            Zombie[] far = {spawn(EntityType.ZOMBIE, 10, 0, 0), spawn(EntityType.ZOMBIE, -10, 0, 10)};
            hit.addEffect(new MobEffectInstance(IEEffect.DelusionMark, 400, 0));
            far[0].addEffect(new MobEffectInstance(IEEffect.DelusionMark, 400, 0));
            far[0].addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 400, 0));
            // Cleared so only hits from the swings below are counted.
            RAW.clear();
            swing();
            assertTrue(RAW.stream().noneMatch(h -> h.source().is(DamageTypes.MAGIC) && h.source().getEntity() == s.player()),
                    "two marked: nothing");
            far[1].addEffect(new MobEffectInstance(IEEffect.DelusionMark, 400, 0));
            swing();
            // Attack is read after the third mark so the expected damage matches the strike that
            // follows.
            double atk = s.player().getAttributeValue(Attributes.ATTACK_DAMAGE);
            List<SharedAndMortalTest.Hit> magic = RAW.stream()
                    .filter(h -> h.source().is(DamageTypes.MAGIC) && h.source().getEntity() == s.player()).toList();
            assertEquals(3, magic.size());
            for (SharedAndMortalTest.Hit h : magic) {
                // Damage scales with the target's effect count: far[0] has mark and weakness (2),
                // the others only the mark (1). With attack 10, far[0] takes 10 × 2 × 0.05 = 1.0
                // and each other foe 0.5.
                double effects = h.target() == far[0] ? 2 : 1;
                assertEquals(atk * effects * 0.05, h.amount(), 1e-4);
            }
            // One aura ring for each of the three struck foes.
            assertEquals(3, all(AuraRingEntity.class).size());
            assertEquals(2, far[1].getActiveEffects().size(), "mark and one extra debuff");
        });
    }

    @Test
    void delusionBlackHoleOpensFiveAheadAndTheSuperFallsBackToJudgementCutEnd() {
        delusion();
        foe();
        // The eye position is captured before the art runs, to compare against where the hole
        // spawns.
        Vec3 eye = s.player().getEyePosition();
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        DelusionBlackHoleEntity hole = all(DelusionBlackHoleEntity.class).get(0);
        // The hole opens 5 blocks past the eye along z, the direction the test expects the player
        // to face.
        assertEquals(eye.z + 5, hole.getZ(), 1e-6);
        assertEquals(s.player(), hole.getOwner());
        // The hole is removed and 70 ticks pass so the first art is over before the super is
        // tried.
        hole.discard();
        s.tick(70);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        s.tick(6);
        // The super leaves no black hole and spawns one Judgement Cut instead.
        assertTrue(all(DelusionBlackHoleEntity.class).isEmpty());
        assertEquals(1, all(EntityJudgementCut.class).size());
    }

    @Test
    void filmLoadedRaisesEachHitByFivePercentPerFilmUpToSix() {
        ItemStack stack = sakura();
        Zombie z = foe();
        SharedAndMortalTest.HITS.clear();
        swing();
        // The first hit's damage is taken before any Film is loaded, as the baseline.
        float first = SharedAndMortalTest.HITS.get(0).getAmount();
        assertEquals(1, film(stack));
        swing();
        // The second hit lands with one Film loaded, so it is 5% higher: a base of 10 becomes
        // 10.5.
        assertEquals(first * 1.05f, SharedAndMortalTest.HITS.get(1).getAmount(), 1e-3);
        // Eight swings in all would give eight Film uncapped; the count stays at six.
        for (int i = 0; i < 6; i++) swing();
        assertEquals(6, film(stack));
    }

    @Test
    void takeThisShotGivesRadishAndArmourOnceOnFullFilm() {
        ItemStack stack = sakura();
        foe();
        RelicStackNbt.setInt(stack, FilmLoaded.KEY_FILM, 4, 6);
        swing(); // Film Loaded first: 4 -> 5, not yet full
        assertFalse(s.player().hasEffect(IEEffect.Radish));
        swing(); // 5 -> 6: full
        // Radish must have been applied on this swing and have close to its 700-tick duration,
        // within 10.
        assertEquals(700, s.player().getEffect(IEEffect.Radish).getDuration(), 10);
        assertTrue(s.player().hasEffect(LReffect.TheMoonLove));
        // Super Armor amplifier 9 is the tenth level.
        assertEquals(9, s.player().getEffect(LReffect.SuperArmor).getAmplifier());
        // After 20 ticks Radish is still running, so a swing at full Film must leave its remaining
        // time lower rather than reset it.
        s.tick(20);
        int left = s.player().getEffect(IEEffect.Radish).getDuration();
        swing();
        assertTrue(s.player().getEffect(IEEffect.Radish).getDuration() < left, "not renewed while Radish lasts");
    }

    @Test
    void overexposedTurnsEveryComboIntoASakuraJudgementCutUnderRecorded() {
        sakura();
        Zombie z = foe();
        swing();
        // Without Recorded a normal swing makes no Sakura cut.
        assertTrue(all(SakuraJudgementCutEntity.class).isEmpty());
        s.player().addEffect(new MobEffectInstance(IEEffect.Recorded, 400, 0));
        // swing returns the id of the combo state it started; under Recorded that is the Sakura
        // Judgement Cuts combo.
        assertEquals(IECombo.SakuraJudgementCuts.getId(), ItemSlashBlade.swing(s.player()));
        // A few ticks let the combo spawn its cut entity before it is looked up.
        s.tick(3);
        SakuraJudgementCutEntity cut = all(SakuraJudgementCutEntity.class).get(0);
        // The cut is placed on the target's z rather than in front of the player.
        assertEquals(z.getZ(), cut.getZ(), 1e-6);
        // Each cut strike deals 8% of the player's max health spread over 15 strikes: at 20 max
        // health that is 20 × 0.08 / 15 ≈ 0.107.
        assertEquals(s.player().getMaxHealth() * 0.08 / 15, cut.getDamage(), 1e-4);
    }

    @Test
    void bloomingBlizzardReleasesAThousandButterfliesTenEveryTwoTicks() {
        sakura();
        // Zeroed here because the listener counts across all tests.
        BUTTERFLIES.set(0);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        // The first wave of ten is released as soon as the art starts.
        assertEquals(10, BUTTERFLIES.get());
        s.tick(2);
        assertEquals(20, BUTTERFLIES.get());
        s.tick(200);
        // After 202 ticks in all, 1000 butterflies means the waves of ten have stopped at one
        // hundred.
        assertEquals(1000, BUTTERFLIES.get());
        assertEquals(s.player(), all(PhantomButterflyEntity.class).get(0).getOwner());
    }

    @Test
    void bloomingBlizzardSuperSpendsSixFilmForRecordedAndSixBuffsOrFallsBackToJudgementCutEnd() {
        ItemStack stack = sakura();
        foe();
        // Five Film is one short of the six the super needs.
        RelicStackNbt.setInt(stack, FilmLoaded.KEY_FILM, 5, 6);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        s.tick(6);
        // Short of Film, the super falls back to a single Judgement Cut and grants no Recorded.
        assertEquals(1, all(EntityJudgementCut.class).size());
        assertFalse(s.player().hasEffect(IEEffect.Recorded));
        // Thirty ticks pass before the second attempt, after the fallback's wait.
        s.tick(30);
        RelicStackNbt.setInt(stack, FilmLoaded.KEY_FILM, 6, 6);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        // With six Film the super spends all of it.
        assertEquals(0, film(stack));
        // Recorded and the other timed buffs all last 740 ticks; Hero of the Village is at
        // amplifier 4 and Super Speed at amplifier 1.
        assertEquals(740, s.player().getEffect(IEEffect.Recorded).getDuration());
        assertEquals(4, s.player().getEffect(MobEffects.HERO_OF_THE_VILLAGE).getAmplifier());
        assertEquals(1, s.player().getEffect(LReffect.SuperSpeed).getAmplifier());
        for (var e : List.of(MobEffects.NIGHT_VISION, MobEffects.SATURATION, MobEffects.FIRE_RESISTANCE, LReffect.SuperLucky)) {
            assertEquals(740, s.player().getEffect(e).getDuration());
        }
        // The blade stack still carries its slash-blade state after the super.
        assertTrue(BladeStateAccess.of(stack).isPresent());
    }
}
