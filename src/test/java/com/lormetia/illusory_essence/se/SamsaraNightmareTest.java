/*
 * Plays the Samsara Dream and Nightmare Dream blades in a started session. Samsara tests work with
 * two feather counts (cloud and silk) and cooldowns kept in the blade stack's NBT. They also
 * depend on whether the player has Iris Feather and on the player's death statistic. Nightmare
 * tests work with whisper stacks held on the player through WhisperBound. Tests that change config
 * values, ground state or statistics put them back in finally blocks. Nightmare tests clear the
 * whispers at the end so stacks do not carry into the next test.
 */
package com.lormetia.illusory_essence.se;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CrimsonStrikeRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.TypedAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.drive.WindDriveEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraDomainEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraJudgementCutEntity;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.WindSlashEffectEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.se.nightmare_dream.WhisperBound;
import com.lormetia.illusory_essence.se.samsara_dream.AzureRemnant;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.key.LRKeyInput;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Samsara Dream and Nightmare Dream, played with their named blades. */
public class SamsaraNightmareTest extends StartedTest {

    /** The named blade of the definition, put in the main hand. */
    static ItemStack holdBlade(ResourceKey<SlashBladeDefinition> key) {
        // Returns the held stack so a test can read or set that blade's NBT.
        return hold(blade(key));
    }

    /** Clicks through the chain, one click every 3 ticks; returns the last state started. */
    static ResourceLocation swings(int clicks) {
        // Stays null when clicks is 0.
        ResourceLocation last = null;
        for (int i = 0; i < clicks; i++) {
            last = ItemSlashBlade.swing(s.player());
            // Three ticks between clicks keep each click inside the running chain instead of
            // restarting it.
            s.tick(3);
        }
        return last;
    }

    static ResourceLocation combo(ItemStack blade) {
        // Throws when the stack has no slash-blade state, which would mean the helper was given a
        // non-blade.
        return BladeStateAccess.of(blade).orElseThrow().getComboSeq();
    }

    static Zombie zombie(double x, double z) {
        // Max health is raised to 1000 before healing, so the tests' hits wound the zombie without
        // killing it.
        Zombie zombie = spawn(EntityType.ZOMBIE, x, 0, z);
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        zombie.setHealth(1000);
        return zombie;
    }

    @Test
    void azureRemnantGathersCloudAndSilkFeathersUpToTheCapAndRunsItsCooldowns() {
        ItemStack blade = holdBlade(IEBuiltInRegsitry.SamsaraDream);
        // The old ground flag is saved so the finally block can restore it for later tests.
        boolean ground = s.player().onGround();
        try {
            s.player().setOnGround(true);
            // Three ground clicks must end on A3 and yield one cloud feather and no silk feather.
            assertEquals(ComboStateRegistry.COMBO_A3.getId(), swings(3));
            assertEquals(1, RelicStackNbt.getInt(blade, AzureRemnant.KEY_CLOUD));
            assertEquals(0, RelicStackNbt.getInt(blade, AzureRemnant.KEY_SILK));
            s.player().setOnGround(false);
            // Six airborne chains, each allowed to reset with 40 ticks and to reach Aerial Rave
            // A2, gather silk feathers until the configured cap stops them.
            for (int chain = 0; chain < 6; chain++) {
                s.tick(40);
                assertEquals(ComboStateRegistry.AERIAL_RAVE_A2.getId(), swings(2));
            }
        } finally {
            s.player().setOnGround(ground);
        }
        assertEquals(SamsaraDreamConfig.FEATHER_MAX.get(), RelicStackNbt.getInt(blade, AzureRemnant.KEY_SILK));

        // Both cooldowns are written straight into the root tag; four ticks later each has dropped
        // from 10 to 6, one per tick.
        NbtUtil.getOrCreateTag(blade).putInt(AzureRemnant.KEY_COOLDOWN, 10);
        NbtUtil.getOrCreateTag(blade).putInt("samsara_domain_cooldown", 10);
        s.tick(4);
        assertEquals(6, RelicStackNbt.getRootInt(blade, AzureRemnant.KEY_COOLDOWN));
        assertEquals(6, RelicStackNbt.getRootInt(blade, "samsara_domain_cooldown"));
    }

    @Test
    void thousandWindsSpendsFeathersForIrisAndOneRingEach() {
        ItemStack blade = holdBlade(IEBuiltInRegsitry.SamsaraDream);
        // Three cloud and two silk feathers make five in all, giving the five rings checked below.
        RelicStackNbt.setInt(blade, AzureRemnant.KEY_CLOUD, 3, 4);
        RelicStackNbt.setInt(blade, AzureRemnant.KEY_SILK, 2, 4);
        LRKeyInput.releaseSpecialKey1(s.player());
        assertEquals(0, RelicStackNbt.getInt(blade, AzureRemnant.KEY_CLOUD));
        // Releasing the key starts the feather cooldown at its configured length.
        assertEquals(SamsaraDreamConfig.FEATHER_COOLDOWN_TICKS.get(), RelicStackNbt.getRootInt(blade, AzureRemnant.KEY_COOLDOWN));
        assertTrue(s.player().hasEffect(IEEffect.IrisFeather));
        assertEquals(5, all(TypedAuraRingEntity.class).size());

        // on cooldown, or below the trigger count: nothing
        RelicStackNbt.setInt(blade, AzureRemnant.KEY_CLOUD, 4, 4);
        RelicStackNbt.setInt(blade, AzureRemnant.KEY_SILK, 4, 4);
        // The cooldown set by the first release is still running, so this release changes nothing.
        LRKeyInput.releaseSpecialKey1(s.player());
        assertEquals(4, RelicStackNbt.getInt(blade, AzureRemnant.KEY_CLOUD));
    }

    @Test
    void phantomGlideSlashesFireWindDrivesUnderIris() {
        holdBlade(IEBuiltInRegsitry.SamsaraDream);
        swings(1);
        // Without Iris Feather a slash fires no wind drive.
        assertTrue(all(WindDriveEntity.class).isEmpty());
        s.player().addEffect(new MobEffectInstance(IEEffect.IrisFeather, 600));
        // Forty ticks let the previous chain end so the next click starts a fresh slash.
        s.tick(40);
        swings(1);
        List<WindDriveEntity> drives = all(WindDriveEntity.class);
        assertEquals(1, drives.size());
        // The drive's damage is attack times the configured phantom ratio.
        assertEquals(s.player().getAttributeValue(Attributes.ATTACK_DAMAGE) * SamsaraDreamConfig.PHANTOM_RATIO.get(),
                drives.get(0).getDamage(), 1e-6);
    }

    @Test
    void dustReturnByDeathsSendsWindSlashesOrDodges() {
        var deaths = Stats.CUSTOM.get(Stats.DEATHS);
        // The death count and both dodge settings are saved first and restored in finally, because
        // they outlast this test.
        int before = s.player().getStats().getValue(deaths);
        double cap = SamsaraDreamConfig.DODGE_CAP.get();
        double per = SamsaraDreamConfig.DODGE_PER_STEP.get();
        try {
            holdBlade(IEBuiltInRegsitry.SamsaraDream);
            s.player().addEffect(new MobEffectInstance(IEEffect.IrisFeather, 600));
            // At zero deaths one slash sends one wind slash.
            s.player().getStats().setValue(deaths, 0);
            swings(1);
            assertEquals(1, all(WindSlashEffectEntity.class).size());

            // At the configured death count the wind slash stops appearing.
            s.player().getStats().setValue(deaths, SamsaraDreamConfig.DUST_SLASH_DEATHS.get());
            s.tick(40);
            swings(1);
            assertTrue(all(WindSlashEffectEntity.class).isEmpty());

            s.player().getStats().setValue(deaths, 100);
            // A death count of 100 with cap and per-step both at 1.0 should turn the test's
            // 5-point hit into a full dodge.
            SamsaraDreamConfig.DODGE_CAP.set(1.0);
            SamsaraDreamConfig.DODGE_PER_STEP.set(1.0);
            s.player().hurt(s.level().damageSources().mobAttack(zombie(1, 0)), 5f);
            assertEquals(s.player().getMaxHealth(), s.player().getHealth());
        } finally {
            s.player().getStats().setValue(deaths, before);
            SamsaraDreamConfig.DODGE_CAP.set(cap);
            SamsaraDreamConfig.DODGE_PER_STEP.set(per);
        }
    }

    @Test
    void shatterCageCutsEveryFoeInRange() {
        holdBlade(IEBuiltInRegsitry.SamsaraDream);
        zombie(5, 0);
        zombie(-10, 0);
        zombie(0, 30);
        // Foes at 5, 10, 30 and 80 blocks; only three cuts appear, so one foe lies out of range.
        zombie(0, 80);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        s.tick(1);
        List<SamsaraJudgementCutEntity> cuts = all(SamsaraJudgementCutEntity.class);
        assertEquals(3, cuts.size());
        // atk x 7.5 shared by the three, each cut's 15 strikes a fifteenth of its share
        double share = s.player().getAttributeValue(Attributes.ATTACK_DAMAGE) * SamsaraDreamConfig.CAGE_TOTAL_RATIO.get() / 3;
        for (SamsaraJudgementCutEntity cut : cuts) assertEquals(share / 15, cut.getDamage(), 1e-4);
    }

    @Test
    void returnDomainOpensTheDomainWithFullFeathersUnderIrisElseJudgementCutEnd() {
        ItemStack blade = holdBlade(IEBuiltInRegsitry.SamsaraDream);
        RelicStackNbt.setInt(blade, AzureRemnant.KEY_CLOUD, 4, 4);
        RelicStackNbt.setInt(blade, AzureRemnant.KEY_SILK, 4, 4);
        // Full feathers without Iris Feather make the super fall back to Judgement Cut End.
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        s.tick(1);
        assertEquals(ComboStateRegistry.JUDGEMENT_CUT_END.getId(), combo(blade));
        assertTrue(all(SamsaraDomainEntity.class).isEmpty());

        // Eighty ticks pass before the second attempt, after the fallback.
        s.tick(80);
        s.player().addEffect(new MobEffectInstance(IEEffect.IrisFeather, 600));
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        s.tick(1);
        assertEquals(1, all(SamsaraDomainEntity.class).size());
        assertTrue(s.player().hasEffect(IEEffect.KiteEye));
        assertEquals(0, RelicStackNbt.getInt(blade, AzureRemnant.KEY_SILK));
        // The domain cooldown set by opening it is above 600 ticks.
        assertTrue(RelicStackNbt.getRootInt(blade, "samsara_domain_cooldown") > 600);
        // The flag is removed from the player's persistent data so a domain does not carry into
        // other tests.
        s.player().getPersistentData().remove("samsara_domain_active");
    }

    @Test
    void whisperBoundStacksOnHitsTakenAndRaisesAttackUnlessChanceIsZero() {
        holdBlade(IEBuiltInRegsitry.NightmareDream);
        // One tick passes with the blade held before the base attack is read.
        s.tick(1);
        double atk = s.player().getAttributeValue(Attributes.ATTACK_DAMAGE);
        Zombie zombie = zombie(1, 0);
        for (int i = 0; i < 10; i++) {
            // Clearing the hurt cooldown lets each of the ten hits count.
            s.player().invulnerableTime = 0;
            s.player().hurt(s.level().damageSources().mobAttack(zombie), 1f);
        }
        assertEquals(NightmareDreamConfig.WHISPER_MAX.get(), WhisperBound.getStacks(s.player()));
        // The attack gain is 8 times the per-stack ratio over the base: with a ratio of 0.05,
        // attack 10 becomes 14.
        assertEquals(atk * (1 + 8 * NightmareDreamConfig.WHISPER_ATTACK_PER.get()),
                s.player().getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);

        WhisperBound.clear(s.player());
        double chance = NightmareDreamConfig.WHISPER_CHANCE.get();
        // With the chance forced to 0 a hit must add no stack; the old chance is restored
        // afterwards.
        NightmareDreamConfig.WHISPER_CHANCE.set(0.0);
        try {
            s.player().invulnerableTime = 0;
            s.player().hurt(s.level().damageSources().mobAttack(zombie), 1f);
            assertEquals(0, WhisperBound.getStacks(s.player()));
        } finally {
            NightmareDreamConfig.WHISPER_CHANCE.set(chance);
        }
    }

    @Test
    void madnessAtSixWhispersBuffsAndSlowsTheHolder() {
        holdBlade(IEBuiltInRegsitry.NightmareDream);
        s.tick(1);
        WhisperBound.addStacks(s.player(), 5);
        s.tick(1);
        // Five whispers are below the threshold, so no Madness effects yet.
        assertFalse(s.player().hasEffect(MobEffects.WEAKNESS));
        WhisperBound.addStacks(s.player(), 1);
        s.tick(1);
        // The sixth whisper triggers Madness on the next tick.
        assertTrue(s.player().hasEffect(MobEffects.WEAKNESS));
        assertTrue(s.player().hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        // The Madness attack bonus is the modifier with the id madness_attack, and its amount
        // equals the configured value.
        assertEquals(NightmareDreamConfig.MADNESS_ATTACK.get(), s.player().getAttribute(Attributes.ATTACK_DAMAGE)
                .getModifier(com.lormetia.illusory_essence.Illusory_essence.prefix("madness_attack")).amount(), 1e-9);
        // Clearing and ticking once lets Madness wear off before the next test.
        WhisperBound.clear(s.player());
        s.tick(1);
    }

    @Test
    void lostSanitySpendsEightWhispersOnNearbyFoes() {
        holdBlade(IEBuiltInRegsitry.NightmareDream);
        Zombie near = zombie(2, 0);
        // One foe 2 blocks away and one 6 blocks away, so only the near one should be caught.
        Zombie far = zombie(-6, 0);
        WhisperBound.addStacks(s.player(), 8);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        assertEquals(0, WhisperBound.getStacks(s.player()));
        // The configured Wither level is 1-based and the amplifier 0-based, hence the minus one;
        // the duration is in seconds, times 20 for ticks.
        assertEquals(NightmareDreamConfig.SANITY_WITHER_LEVEL.get() - 1, near.getEffect(MobEffects.WITHER).getAmplifier());
        assertEquals(NightmareDreamConfig.SANITY_WITHER_SECONDS.get() * 20, near.getEffect(MobEffects.WITHER).getDuration());
        assertTrue(near.getHealth() < 1000);
        assertFalse(far.hasEffect(MobEffects.WITHER));
        // Spending the whispers also blinds the holder.
        assertTrue(s.player().hasEffect(MobEffects.BLINDNESS));
        WhisperBound.clear(s.player());
    }

    @Test
    void namelessFearDashesRingsFoesOnThePathAndGainsTwoWhispers() {
        holdBlade(IEBuiltInRegsitry.NightmareDream);
        // Yaw and pitch are zeroed so the dash runs along +z, through the zombie at z 10 and past
        // the one at x 10.
        s.player().setYRot(0);
        s.player().setXRot(0);
        zombie(0, 10);
        zombie(10, 0);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        s.tick(1);
        // Exactly one foe on the path gets a crimson ring.
        assertEquals(1, all(CrimsonStrikeRingEntity.class).size());
        assertEquals(NightmareDreamConfig.FEAR_GAIN_STACKS.get(), WhisperBound.getStacks(s.player()));
        WhisperBound.clear(s.player());
    }

    @Test
    void curseSpendsWhispersOnFrenzy() {
        holdBlade(IEBuiltInRegsitry.NightmareDream);
        WhisperBound.addStacks(s.player(), 3);
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        s.tick(1);
        assertEquals(0, WhisperBound.getStacks(s.player()));
        // Three whispers spent: with a base of 5 seconds and 2 per stack, Frenzy lasts 11 seconds,
        // which is 220 ticks.
        int seconds = NightmareDreamConfig.CURSE_BASE_SECONDS.get() + 3 * NightmareDreamConfig.CURSE_SECONDS_PER_STACK.get();
        assertEquals(seconds * 20, s.player().getEffect(IEEffect.Frenzy).getDuration(), 2);
    }
}
