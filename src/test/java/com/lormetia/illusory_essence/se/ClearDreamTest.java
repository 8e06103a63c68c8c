/*
 * Drives Clear Dream through mode switches, swings, hurts, key releases and slash arts. Results
 * are read from the blade's energy, judgement-miss and cooldown counters through RelicStackNbt,
 * and from the player's glyph stacks and domain flag. Glyph stacks, the domain flag and the
 * last-attack key are kept on the player rather than on the blade, so leaveNoDomain clears them
 * after each test. Config values that a test changes are restored in finally blocks, because they
 * otherwise stay set for later tests.
 */
package com.lormetia.illusory_essence.se;

import static com.lormetia.illusory_essence.se.SamsaraNightmareTest.holdBlade;
import static com.lormetia.illusory_essence.se.SamsaraNightmareTest.swings;
import static com.lormetia.illusory_essence.se.SamsaraNightmareTest.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DawnDomainEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.PlanetEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.se.clear_dream.ClearDream;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.key.LRKeyInput;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Clear Dream's modes, effects and slash arts. */
public class ClearDreamTest extends StartedTest {

    @AfterEach
    void leaveNoDomain() {
        ClearDream.GLYPH.resetStacks(s.player());
        s.player().getPersistentData().remove(ClearDream.KEY_DOMAIN);
        s.player().getPersistentData().remove(ClearDream.KEY_LAST_ATTACK);
    }

    private static ItemStack clear() {
        return holdBlade(IEBuiltInRegsitry.ClearDream);
    }

    private static ISlashBladeState state(ItemStack blade) {
        return BladeStateAccess.of(blade).orElseThrow();
    }

    @Test
    void typeMakerCyclesTheSevenModesAndResetsGlyphAndDomain() {
        ISlashBladeState state = state(clear());
        ClearDream.GLYPH.addStacks(s.player(), 3);
        s.player().getPersistentData().putBoolean(ClearDream.KEY_DOMAIN, true);
        // Pressing from the starting mode lands on Mortal and, in doing so, clears the three
        // glyphs and the domain flag set just before.
        LRKeyInput.pressTypeMaker(s.player());
        assertEquals(ClearDream.MODE_MORTAL, state.getTranslationKey());
        assertEquals(IESa.GreatCuttings.getId(), state.getSlashArtsKey());
        assertTrue(state.hasSpecialEffect(IESe.AzureDrip.getId()));
        assertFalse(state.hasSpecialEffect(IESe.ClearRealm.getId()));
        assertEquals(0, ClearDream.GLYPH.getCurrentStacks(s.player()));
        assertFalse(s.player().getPersistentData().getBoolean(ClearDream.KEY_DOMAIN));

        LRKeyInput.pressTypeMaker(s.player());
        assertEquals(ClearDream.MODE_SAMSARA, state.getTranslationKey());
        assertEquals(IESa.ShatterCage.getId(), state.getSlashArtsKey());
        assertTrue(state.hasSpecialEffect(IESe.ThousandWinds.getId()));
        assertFalse(state.hasSpecialEffect(IESe.AzureDrip.getId()));
        // Five more presses after Mortal and Samsara make seven in all, which brings the cycle
        // back to Clear.
        for (int i = 0; i < 5; i++) {
            LRKeyInput.pressTypeMaker(s.player());
        }
        assertEquals(ClearDream.MODE_CLEAR, state.getTranslationKey());
        assertEquals(IESa.Constellation.getId(), state.getSlashArtsKey());
        assertTrue(state.hasSpecialEffect(IESe.ClearRealm.getId()) && state.hasSpecialEffect(IESe.LightBearer.getId()));
        assertFalse(state.hasSpecialEffect(IESe.EightThousandDays.getId()));
        // TimeDrive and ClearDreamMode stay on the blade in the Clear mode.
        assertTrue(state.hasSpecialEffect(IESe.TimeDrive.getId()) && state.hasSpecialEffect(IESe.ClearDreamMode.getId()));
    }

    @Test
    void clearRealmGathersEnergyOnBuffedSlashesThatDecaysWhenIdleAndRunsTheDomainCooldown() {
        ItemStack blade = clear();
        // An unbuffed swing gathers no energy; once the player has an effect such as fire
        // resistance, each swing does.
        swings(1);
        assertEquals(0, RelicStackNbt.getInt(blade, ClearDream.KEY_ENERGY));
        s.player().addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 2000));
        // Ten swings, each followed by 40 ticks, are expected to fill energy to ENERGY_MAX.
        for (int i = 0; i < 10; i++) {
            swings(1);
            s.tick(40);
        }
        assertEquals(ClearDreamConfig.ENERGY_MAX.get(), RelicStackNbt.getInt(blade, ClearDream.KEY_ENERGY));
        // Counting the 40 ticks already waited after the last swing, this waits exactly two decay
        // periods, so energy drops by 2.
        s.tick(ClearDreamConfig.ENERGY_DECAY_TICKS.get() * 2 - 40);
        assertEquals(ClearDreamConfig.ENERGY_MAX.get() - 2, RelicStackNbt.getInt(blade, ClearDream.KEY_ENERGY));

        // The cooldown is written straight into the tag and counts down one per tick, 10 to 6 in 4
        // ticks.
        NbtUtil.getOrCreateTag(blade).putInt(ClearDream.KEY_COOLDOWN, 10);
        s.tick(4);
        assertEquals(6, RelicStackNbt.getRootInt(blade, ClearDream.KEY_COOLDOWN));
    }

    @Test
    void judgementUnderDawnAddsATrueHitAtItsChanceAndCountsMisses() {
        ItemStack blade = clear();
        double base = ClearDreamConfig.JUDGEMENT_BASE_CHANCE.get();
        double step = ClearDreamConfig.JUDGEMENT_CHANCE_STEP.get();
        double max = ClearDreamConfig.JUDGEMENT_MAX_CHANCE.get();
        // Both zombies are hit under Dawn Light with the same 10 damage, so their losses differ
        // only by the judgement's true hit.
        Zombie plain = zombie(2, 0);
        Zombie judged = zombie(-2, 0);
        try {
            s.player().addEffect(new MobEffectInstance(IEEffect.DawnLight, 400));
            // With both base chance and step at zero the judgement must miss, and the miss counter
            // rises to 1.
            ClearDreamConfig.JUDGEMENT_BASE_CHANCE.set(0.0);
            ClearDreamConfig.JUDGEMENT_CHANCE_STEP.set(0.0);
            plain.hurt(s.level().damageSources().playerAttack(s.player()), 10f);
            assertEquals(1, RelicStackNbt.getInt(blade, ClearDream.KEY_JUDGEMENT_FAIL));

            // With base and max chance at 1.0 the judgement must hit, and a hit resets the miss
            // counter to 0.
            ClearDreamConfig.JUDGEMENT_BASE_CHANCE.set(1.0);
            ClearDreamConfig.JUDGEMENT_MAX_CHANCE.set(1.0);
            judged.hurt(s.level().damageSources().playerAttack(s.player()), 10f);
            assertEquals(0, RelicStackNbt.getInt(blade, ClearDream.KEY_JUDGEMENT_FAIL));
            // Losses are measured from 1000 health for each zombie.
            float plainLoss = 1000 - plain.getHealth();
            float judgedLoss = 1000 - judged.getHealth();
            // the true hit is ratio × the incoming 10, past the zombie's armour
            assertEquals(10 * ClearDreamConfig.JUDGEMENT_RATIO.get(), judgedLoss - plainLoss, 1e-3);
        } finally {
            ClearDreamConfig.JUDGEMENT_BASE_CHANCE.set(base);
            ClearDreamConfig.JUDGEMENT_CHANCE_STEP.set(step);
            ClearDreamConfig.JUDGEMENT_MAX_CHANCE.set(max);
        }
    }

    @Test
    void lightBearerGainsAGlyphPerAerialComboInTheDomainUpToTheConfigCap() {
        clear();
        boolean ground = s.player().onGround();
        // Airborne, two swings reach AERIAL_RAVE_A2; outside the domain that combo gives no glyph.
        s.player().setOnGround(false);
        try {
            swings(2);
            assertEquals(0, ClearDream.GLYPH.getCurrentStacks(s.player()));
            s.player().getPersistentData().putBoolean(ClearDream.KEY_DOMAIN, true);
            // GLYPH_MAX + 2 combos in the domain, one glyph each, show that the count stops at
            // GLYPH_MAX.
            for (int chain = 0; chain < ClearDreamConfig.GLYPH_MAX.get() + 2; chain++) {
                // The 40-tick wait before each pair of swings makes it start a new chain at A1.
                s.tick(40);
                assertEquals(ComboStateRegistry.AERIAL_RAVE_A2.getId(), swings(2));
            }
        } finally {
            s.player().setOnGround(ground);
        }
        assertEquals(ClearDreamConfig.GLYPH_MAX.get(), ClearDream.GLYPH.getCurrentStacks(s.player()));
    }

    @Test
    void timeDriveOnTheBladeLetsKeyTwoSummonTheShadows() {
        ISlashBladeState state = state(clear());
        // Without TimeDrive, key two summons nothing; once it is added back, the same key summons
        // six shadows.
        state.removeSpecialEffect(IESe.TimeDrive.getId());
        LRKeyInput.releaseSpecialKey2(s.player());
        assertTrue(all(ClarityShadowEntity.class).isEmpty());
        state.addSpecialEffect(IESe.TimeDrive.getId());
        LRKeyInput.releaseSpecialKey2(s.player());
        assertEquals(6, all(ClarityShadowEntity.class).size());
    }

    @Test
    void withoutTheClearDreamModeEffectTheTypeMakerDoesNothing() {
        ISlashBladeState state = state(clear());
        String key = state.getTranslationKey();
        // With ClearDreamMode removed, TypeMaker leaves both the translation key and the
        // Constellation art unchanged.
        state.removeSpecialEffect(IESe.ClearDreamMode.getId());
        LRKeyInput.pressTypeMaker(s.player());
        assertEquals(key, state.getTranslationKey());
        assertEquals(IESa.Constellation.getId(), state.getSlashArtsKey());
    }

    @Test
    void constellationDropsEightPlanetsAndAStarAndSpendsTheGlyphs() {
        clear();
        // Constellation spends both glyphs and leaves nine PlanetEntity instances, eight planets
        // and the star.
        ClearDream.GLYPH.addStacks(s.player(), 2);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        assertEquals(9, all(PlanetEntity.class).size());
        assertEquals(0, ClearDream.GLYPH.getCurrentStacks(s.player()));
    }

    @Test
    void dawnDomainWithFullEnergyOpensTheDomainElseConstellation() {
        long day = s.level().getDayTime(); // the domain holds dawn
        try {
            dawnDomainOrConstellation();
        } finally {
            s.level().setDayTime(day);
        }
    }

    private static void dawnDomainOrConstellation() {
        ItemStack blade = clear();
        // One short of ENERGY_MAX falls back to Constellation's nine planets and opens no domain.
        RelicStackNbt.setInt(blade, ClearDream.KEY_ENERGY, ClearDreamConfig.ENERGY_MAX.get() - 1, 64);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        assertEquals(9, all(PlanetEntity.class).size());
        assertTrue(all(DawnDomainEntity.class).isEmpty());

        s.tick(80);
        // Full energy opens one domain, grants Dawn Light, sets the domain flag, empties energy
        // and starts the cooldown at seconds × 20 ticks.
        RelicStackNbt.setInt(blade, ClearDream.KEY_ENERGY, ClearDreamConfig.ENERGY_MAX.get(), 64);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        assertEquals(1, all(DawnDomainEntity.class).size());
        assertTrue(s.player().hasEffect(IEEffect.DawnLight));
        assertTrue(s.player().getPersistentData().getBoolean(ClearDream.KEY_DOMAIN));
        assertEquals(0, RelicStackNbt.getInt(blade, ClearDream.KEY_ENERGY));
        assertEquals(ClearDreamConfig.DOMAIN_COOLDOWN_SECONDS.get() * 20, RelicStackNbt.getRootInt(blade, ClearDream.KEY_COOLDOWN));
    }
}
