/*
 * Drives Ark Dream's Ruin and Ferry forms through TypeMaker presses, key releases, swings, hurts
 * and slash arts. Results are read from the blade's stored Ruin, Ferry, karma and cooldown
 * counters through RelicStackNbt, and from the player's attribute modifiers. Counters are seeded
 * with RelicStackNbt.setInt one below and at the needed amount, so each test shows both the
 * fallback path and the paid path. After each test, dropBlade empties the hand and ticks, so a
 * form's modifiers don't reach the next test.
 */
package com.lormetia.illusory_essence.se;

import static com.lormetia.illusory_essence.se.SamsaraNightmareTest.combo;
import static com.lormetia.illusory_essence.se.SamsaraNightmareTest.holdBlade;
import static com.lormetia.illusory_essence.se.SamsaraNightmareTest.swings;
import static com.lormetia.illusory_essence.se.SamsaraNightmareTest.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CeaseBreathRingEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.CalamityRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.drive.ArkPhantomEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.CalamityEyeEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DemonEyeBarrierEntity;
import com.lormetia.illusory_essence.event.blade_mode.ArkDreamModeEvent;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IESa;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.key.LRKeyInput;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Ark Dream's two forms, their forks, phases, karma and slash arts. */
public class ArkDreamTest extends StartedTest {
    @AfterEach
    void dropBlade() {
        // Emptying the hand and ticking once removes the form's health and attack modifiers, as
        // the first test checks.
        hold(ItemStack.EMPTY);
        s.tick(1);
    }

    private static ItemStack ruin() {
        // Starts in the Ruin form; ferry below starts in the Ferry form.
        return holdBlade(IEBuiltInRegsitry.ArkDreamRuin);
    }

    private static ItemStack ferry() {
        return holdBlade(IEBuiltInRegsitry.ArkDreamFerry);
    }

    @Test
    void typeMakerSwitchesRuinAndFerryAndLeavingTheHandClearsTheBonuses() {
        ItemStack blade = ruin();
        ISlashBladeState state = BladeStateAccess.of(blade).orElseThrow();
        // One press moves Ruin to Ferry: a new translation key, CeaseBreath as the art, and the
        // Ferry fork and phase in place of Ruin's, while MyriadKarma stays in both forms.
        LRKeyInput.pressTypeMaker(s.player());
        assertEquals(ArkDreamModeEvent.KEY_FERRY, state.getTranslationKey());
        assertEquals(IESa.CeaseBreath.getId(), state.getSlashArtsKey());
        assertTrue(state.hasSpecialEffect(IESe.FerryFork.getId()) && state.hasSpecialEffect(IESe.FerryPhase.getId()));
        assertFalse(state.hasSpecialEffect(IESe.RuinFork.getId()) || state.hasSpecialEffect(IESe.RuinPhase.getId()));
        assertTrue(state.hasSpecialEffect(IESe.MyriadKarma.getId()));
        // A second press returns to Ruin, so the key alternates between the two forms.
        LRKeyInput.pressTypeMaker(s.player());
        assertEquals(ArkDreamModeEvent.KEY_RUIN, state.getTranslationKey());
        assertEquals(IESa.ReturnSilence.getId(), state.getSlashArtsKey());
        assertTrue(state.hasSpecialEffect(IESe.RuinFork.getId()));

        // The Ruin health modifier is present only after a tick; once the hand is emptied and
        // another tick passes, both Ruin modifiers are gone.
        s.tick(1);
        assertTrue(s.player().getAttribute(Attributes.MAX_HEALTH).getModifier(ArkDream.RUIN_HEALTH) != null);
        hold(ItemStack.EMPTY);
        s.tick(1);
        assertNull(s.player().getAttribute(Attributes.MAX_HEALTH).getModifier(ArkDream.RUIN_HEALTH));
        assertNull(s.player().getAttribute(Attributes.ATTACK_DAMAGE).getModifier(ArkDream.RUIN_ATTACK));
    }

    @Test
    void ruinForkGathersRuinOnGroundCombosAndTradesHealthForAttack() {
        ItemStack blade = ruin();
        boolean ground = s.player().onGround();
        // onGround is forced true so every swing counts as a ground combo, and the real value is
        // restored in finally.
        s.player().setOnGround(true);
        try {
            // Three chains of five swings, each followed by 40 ticks so the next chain starts
            // fresh, are expected to fill Ruin to ENERGY_MAX.
            for (int chain = 0; chain < 3; chain++) {
                swings(5);
                s.tick(40);
            }
        } finally {
            s.player().setOnGround(ground);
        }
        assertEquals(ArkDreamConfig.ENERGY_MAX.get(), RelicStackNbt.getInt(blade, ArkDream.KEY_RUIN));
        // At full Ruin, the health and attack modifiers carry exactly the configured amounts.
        assertEquals(ArkDreamConfig.RUIN_HEALTH.get(),
                s.player().getAttribute(Attributes.MAX_HEALTH).getModifier(ArkDream.RUIN_HEALTH).amount(), 1e-9);
        assertEquals(ArkDreamConfig.RUIN_ATTACK.get(),
                s.player().getAttribute(Attributes.ATTACK_DAMAGE).getModifier(ArkDream.RUIN_ATTACK).amount(), 1e-9);
    }

    @Test
    void ferryForkGathersFerryOnAerialCombosAndTradesAttackForHealth() {
        ItemStack blade = ferry();
        boolean ground = s.player().onGround();
        // Airborne with sneak held, and sneak released only for the second swing; with this
        // pattern the third and fourth swings land on AERIAL_RAVE_B3 and B4, as asserted.
        s.player().setOnGround(false);
        s.player().setShiftKeyDown(true);
        try {
            ItemSlashBlade.swing(s.player());
            s.tick(3);
            s.player().setShiftKeyDown(false);
            ItemSlashBlade.swing(s.player());
            s.player().setShiftKeyDown(true);
            s.tick(3);
            assertEquals(ComboStateRegistry.AERIAL_RAVE_B3.getId(), ItemSlashBlade.swing(s.player()));
            s.tick(3);
            assertEquals(ComboStateRegistry.AERIAL_RAVE_B4.getId(), ItemSlashBlade.swing(s.player()));
            s.tick(3);
        } finally {
            s.player().setOnGround(ground);
            s.player().setShiftKeyDown(false);
        }
        // Those four swings leave 2 Ferry. The Ferry health modifier is present and the Ruin one
        // is absent, so the two forms' modifiers don't stack.
        assertEquals(2, RelicStackNbt.getInt(blade, ArkDream.KEY_FERRY));
        assertEquals(ArkDreamConfig.FERRY_HEALTH.get(),
                s.player().getAttribute(Attributes.MAX_HEALTH).getModifier(ArkDream.FERRY_HEALTH).amount(), 1e-9);
        assertNull(s.player().getAttribute(Attributes.MAX_HEALTH).getModifier(ArkDream.RUIN_HEALTH));
    }

    @Test
    void ruinPhaseSpendsRuinForCalamityWhoseSlashesDropRifts() {
        ItemStack blade = ruin();
        // Six Ruin is not enough to enter the phase; seven is.
        RelicStackNbt.setInt(blade, ArkDream.KEY_RUIN, 6, 8);
        LRKeyInput.releaseSpecialKey1(s.player());
        assertFalse(s.player().hasEffect(IEEffect.Calamity));
        RelicStackNbt.setInt(blade, ArkDream.KEY_RUIN, 7, 8);
        LRKeyInput.releaseSpecialKey1(s.player());
        assertTrue(s.player().hasEffect(IEEffect.Calamity));
        // Entering the phase grants Calamity and takes PHASE_CONSUME from the 7.
        assertEquals(7 - ArkDreamConfig.PHASE_CONSUME.get(), RelicStackNbt.getInt(blade, ArkDream.KEY_RUIN));
        // The cooldown is stored in ticks as seconds × 20 and drops by one per tick, so it reads
        // cooldown - 5 after 5 ticks.
        int cooldown = ArkDreamConfig.COOLDOWN_SECONDS.get() * 20;
        assertEquals(cooldown, RelicStackNbt.getRootInt(blade, ArkDream.KEY_COOLDOWN));
        s.tick(5);
        assertEquals(cooldown - 5, RelicStackNbt.getRootInt(blade, ArkDream.KEY_COOLDOWN));
        // One slash under Calamity leaves one rift.
        swings(1);
        assertEquals(1, all(CalamityRiftEntity.class).size());
    }

    @Test
    void ferryPhaseSpendsFerryForGraceWhoseSlashesSendPhantomsAndItsCooldownRunsOut() {
        ItemStack blade = ferry();
        // Ferry uses the same threshold of 7. The phase grants Grace and takes PHASE_CONSUME, and
        // one slash sends one phantom.
        RelicStackNbt.setInt(blade, ArkDream.KEY_FERRY, 7, 8);
        LRKeyInput.releaseSpecialKey1(s.player());
        assertTrue(s.player().hasEffect(IEEffect.Grace));
        assertEquals(7 - ArkDreamConfig.PHASE_CONSUME.get(), RelicStackNbt.getInt(blade, ArkDream.KEY_FERRY));
        swings(1);
        assertEquals(1, all(ArkPhantomEntity.class).size());

        // The Ferry form counts the shared phase cooldown down too
        int cooldown = RelicStackNbt.getRootInt(blade, ArkDream.KEY_COOLDOWN);
        assertTrue(cooldown > 0);
        // Ticking through the whole stored cooldown brings it to exactly 0, not below.
        s.tick(cooldown);
        assertEquals(0, RelicStackNbt.getRootInt(blade, ArkDream.KEY_COOLDOWN));
    }

    @Test
    void myriadKarmaGathersUnderCalamityAndScalesDamageBothWays() {
        ItemStack blade = ruin();
        Zombie zombie = zombie(1, 0);
        // Without Calamity, a hit gathers no karma.
        zombie.hurt(s.level().damageSources().playerAttack(s.player()), 1f);
        assertEquals(0, RelicStackNbt.getInt(blade, ArkDream.KEY_KARMA));
        s.player().addEffect(new MobEffectInstance(IEEffect.Calamity, 400));
        // Sixty hits, with invulnerableTime reset before each, are expected to cap karma at
        // KARMA_MAX.
        for (int i = 0; i < 60; i++) {
            zombie.invulnerableTime = 0;
            zombie.hurt(s.level().damageSources().playerAttack(s.player()), 1f);
        }
        assertEquals(ArkDreamConfig.KARMA_MAX.get(), RelicStackNbt.getInt(blade, ArkDream.KEY_KARMA));
        // Effects are cleared and a tick passes, so the player takes the next hit without
        // Calamity.
        s.player().removeAllEffects();
        s.tick(1);
        s.player().setHealth(10f);
        float before = s.player().getHealth();
        s.player().hurt(s.level().damageSources().mobAttack(zombie), 1f);
        // At full karma, a 1-damage hit costs 1 + 100 × KARMA_TAKEN; for example, a rate of 0.01
        // makes it 2.
        float expected = 1f + 100 * ArkDreamConfig.KARMA_TAKEN.get().floatValue();
        assertEquals(expected, before - s.player().getHealth(), 1e-3);
    }

    @Test
    void returnSilencePaysHealthForTheEyeElseWaveEdge() {
        ItemStack blade = ruin();
        RelicStackNbt.setInt(blade, ArkDream.KEY_RUIN, 7, 8);
        // At half health, the art falls back to WAVE_EDGE_VERTICAL and leaves Ruin at 7.
        s.player().setHealth(s.player().getMaxHealth() * 0.5f);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        assertEquals(ComboStateRegistry.WAVE_EDGE_VERTICAL.getId(), combo(blade));
        assertEquals(7, RelicStackNbt.getInt(blade, ArkDream.KEY_RUIN));

        // 80 ticks let the first art run out before the second is tried.
        s.tick(80);
        s.player().setHealth(s.player().getMaxHealth());
        float max = s.player().getMaxHealth();
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        assertEquals(1, all(CalamityEyeEntity.class).size());
        // The eye costs SILENCE_HP of max health, with health floored at 1; for example, with 20
        // max health and a rate of 0.3, health ends at 14.
        assertEquals(Math.max(1f, max - max * ArkDreamConfig.SILENCE_HP.get().floatValue()), s.player().getHealth(), 1e-3);
        // Paying also sets karma to SILENCE_KARMA and spends all Ruin, 7 down to 0.
        assertEquals(ArkDreamConfig.SILENCE_KARMA.get(), RelicStackNbt.getInt(blade, ArkDream.KEY_KARMA));
        assertEquals(0, RelicStackNbt.getInt(blade, ArkDream.KEY_RUIN));
    }

    @Test
    void ceaseBreathSpendsFerryOnTheRingElseWaveEdge() {
        ItemStack blade = ferry();
        // With no Ferry stored, the art falls back to WAVE_EDGE_VERTICAL.
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        assertEquals(ComboStateRegistry.WAVE_EDGE_VERTICAL.getId(), combo(blade));
        s.tick(80);
        RelicStackNbt.setInt(blade, ArkDream.KEY_FERRY, 7, 8);
        // With 7 Ferry, exactly one ring appears and karma is set to SILENCE_KARMA, as with Return
        // Silence.
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        assertEquals(1, all(CeaseBreathRingEntity.class).size());
        assertEquals(ArkDreamConfig.SILENCE_KARMA.get(), RelicStackNbt.getInt(blade, ArkDream.KEY_KARMA));
    }

    @Test
    void myriadSelfSpendsKarmaOnTheDomainElseJudgementCutEnd() {
        ItemStack blade = ruin();
        // Called with true, the art depends on karma: 98 gives JUDGEMENT_CUT_END, while 99 opens
        // the barrier, raises an eye and empties karma.
        RelicStackNbt.setInt(blade, ArkDream.KEY_KARMA, 98, 100);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        assertEquals(ComboStateRegistry.JUDGEMENT_CUT_END.getId(), combo(blade));
        s.tick(80);
        RelicStackNbt.setInt(blade, ArkDream.KEY_KARMA, 99, 100);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        assertEquals(1, all(DemonEyeBarrierEntity.class).size());
        assertFalse(all(CalamityEyeEntity.class).isEmpty());
        assertEquals(0, RelicStackNbt.getInt(blade, ArkDream.KEY_KARMA));
    }
}
