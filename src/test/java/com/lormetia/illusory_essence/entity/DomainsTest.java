/*
 * Exercises the area skills: the samsara and dawn domains, the falling planet, the delusion black
 * hole, the calamity eye and the myriad self domain. Each test spawns its entity near zombies,
 * advances the shared server with s.tick, and then checks the damage recorded by ProjectilesTest's
 * listener through on, hitOnce and HITS. The tests share the static HITS list, the player's
 * persistent-data flags, the world's time, weather and blocks, and what the player holds, so tests
 * that change these either restore them or rely on the next setup to reset them. The listener has
 * to be running before the first tick of each test, or no hits are seen.
 */
package com.lormetia.illusory_essence.entity;

import static com.lormetia.illusory_essence.entity.ProjectilesTest.HITS;
import static com.lormetia.illusory_essence.entity.ProjectilesTest.attack;
import static com.lormetia.illusory_essence.entity.ProjectilesTest.hitOnce;
import static com.lormetia.illusory_essence.entity.ProjectilesTest.on;
import static com.lormetia.illusory_essence.entity.ProjectilesTest.own;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.ProjectilesTest.Hit;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ClearAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.TypedAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.CalamityEyeEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DawnDomainEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DelusionBlackHoleEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DemonEyeBarrierEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.PlanetEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraDomainEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.legendreliclib.lib.LRDamageTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Domains, planet, black hole and the calamity eyes, spawned by the player near zombies. */
class DomainsTest extends StartedTest {

    /**
     * Registers the damage listener on first use and clears HITS, so hits from earlier tests in
     * either class never count here.
     */
    @BeforeEach
    void startRecording() {
        ProjectilesTest.listen();
    }

    /**
     * Max health is raised before setHealth, because setHealth clamps to the current maximum,
     * which would otherwise cap it at 20. With 1000 health the zombie survives repeated pulses,
     * and full knockback resistance keeps it at its spawn point, so distance checks such as
     * "within 20" still hold after it is hit.
     */
    private static LivingEntity sturdyZombie(double x, double y, double z) {
        LivingEntity zombie = spawn(EntityType.ZOMBIE, x, y, z);
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1);
        zombie.setHealth(1000);
        return zombie;
    }

    @Test
    void samsaraDomainQueuesThreeRiftsPerFoeAndEndsWithAWindRing() {
        // After growing (60 t), each pulse puts gold/cyan/blue rifts on foes within 20; at its end a
        // WIND_FLOW ring of atk x 1.219 replaces it and the owner's domain flag clears.
        s.player().getPersistentData().putBoolean("samsara_domain_active", true);
        // The domain sits at x 30, so foe is 15 away and inside the 20 radius, while outside is 26
        // away and must take nothing.
        LivingEntity foe = sturdyZombie(45, 0, 0);
        LivingEntity outside = sturdyZombie(56, 0, 0);
        SamsaraDomainEntity domain = own(new SamsaraDomainEntity(IEEntity.SamsaraDomain.get(), s.level()), 30, 0, 0);
        // With a lifetime of 90 the domain is still growing after 59 ticks and has pulsed by tick
        // 79; by tick 91 it has ended.
        domain.setLifeTime(90);
        s.tick(59);
        assertTrue(on(foe).isEmpty());
        s.tick(20);
        double atk = attack();
        assertFirst(on(foe), LRDamageTypes.MOB_CUTTING, atk * SamsaraDreamConfig.DOMAIN_GOLD_RATIO.get());
        assertFirst(on(foe), LRDamageTypes.WIND_FLOW, atk * SamsaraDreamConfig.DOMAIN_CYAN_RATIO.get());
        assertFirst(on(foe), LRDamageTypes.FROST_FLAME, atk * SamsaraDreamConfig.DOMAIN_BLUE_RATIO.get());
        assertTrue(on(outside).isEmpty());
        s.tick(12);
        assertTrue(domain.isRemoved());
        assertFalse(s.player().getPersistentData().getBoolean("samsara_domain_active"));
        // The end ring spawns at the domain, so a box 2 larger than the domain's box is enough to
        // find exactly one ring.
        List<TypedAuraRingEntity> rings = s.level().getEntitiesOfClass(TypedAuraRingEntity.class,
                domain.getBoundingBox().inflate(2));
        assertEquals(1, rings.size());
        assertEquals(atk * SamsaraDreamConfig.DOMAIN_END_RATIO.get(), rings.get(0).getRingDamage(), 1e-4);
        assertEquals(LRDamageTypes.WIND_FLOW, rings.get(0).getDamageType());
    }

    /**
     * Unlike hitOnce, this tolerates extra hits of the same or other types, because several pulses
     * may already have landed. It takes the first hit of the given type, fails with the whole hit
     * list if there is none, and checks the amount within 1e-4 and that the player is the causing
     * entity.
     */
    private static void assertFirst(List<Hit> hits, net.minecraft.resources.ResourceKey<net.minecraft.world.damagesource.DamageType> type,
                                    double amount) {
        Hit first = hits.stream().filter(h -> h.is(type)).findFirst().orElseThrow(() -> new AssertionError(type + " in " + hits));
        assertEquals(amount, first.amount(), 1e-4);
        assertEquals(s.player(), first.source().getEntity());
    }

    /**
     * The day time and rain state are saved first and put back at the end, so later tests run in
     * the world's earlier weather and time.
     */
    @Test
    void dawnDomainHoldsDawnAndClearSkySendingWindRingsAndPlanets() {
        long day = s.level().getDayTime();
        boolean raining = s.level().isRaining();
        s.level().setDayTime(9000);
        // Sets 6000 ticks of rain with no clear spell and no thunder, so the assertion after one
        // tick shows that the domain, not the weather cycle, cleared the sky.
        s.level().setWeatherParameters(0, 6000, true, false);
        s.player().getPersistentData().putBoolean("clear_domain_active", true);
        LivingEntity foe = sturdyZombie(6, 0, 0);
        DawnDomainEntity domain = own(new DawnDomainEntity(IEEntity.DawnDomain.get(), s.level()), 0, 0, 0);
        // The foe at 6 is within reach; after 61 ticks it has taken exactly one WIND_FLOW hit, one
        // planet has appeared, and by tick 72 the 70-tick domain is gone.
        domain.setLifeTime(70);
        s.tick(1);
        assertEquals(0, s.level().getDayTime());
        assertFalse(s.level().isRaining());
        s.tick(60);
        hitOnce(foe, LRDamageTypes.WIND_FLOW, attack() * ClearDreamConfig.DOMAIN_WIND_RATIO.get());
        List<PlanetEntity> planets = s.level().getEntitiesOfClass(PlanetEntity.class, domain.getBoundingBox().inflate(60));
        assertEquals(1, planets.size());
        assertTrue(planets.get(0).getY() > 30, "planet falls from 40 above: " + planets.get(0).getY());
        s.tick(11);
        assertTrue(domain.isRemoved());
        assertFalse(s.player().getPersistentData().getBoolean("clear_domain_active"));
        s.level().setDayTime(day);
        s.level().setRaining(raining);
    }

    @Test
    void planetWaitsFallsThroughBlocksAndLandsAClearRing() {
        // The stone at y 20 lies in the planet's path from 40 down to 0. The finally block puts
        // air back even if an assertion fails, so later tests are not left with a stray block.
        s.level().setBlockAndUpdate(new BlockPos(0, 20, 0), Blocks.STONE.defaultBlockState());
        try {
            planetLands();
        } finally {
            s.level().setBlockAndUpdate(new BlockPos(0, 20, 0), Blocks.AIR.defaultBlockState());
        }
    }

    /**
     * The planet starts at y 40 with a delay of 5. After 4 ticks it has not moved; after 24 it is
     * below the stone at 20 and still alive, so blocks do not stop it. By 34 it has landed and
     * left one ClearAuraRing that deals 3 FROST_FLAME, and the ring debuff adds ClearGlow and
     * Weakness.
     */
    private void planetLands() {
        LivingEntity foe = sturdyZombie(5, 0, 0);
        PlanetEntity planet = own(new PlanetEntity(IEEntity.Planet.get(), s.level()), 0, 40, 0);
        planet.setDelay(5);
        planet.setTargetY(0);
        planet.setDamage(3);
        planet.setDamageType(LRDamageTypes.FROST_FLAME);
        planet.setRingDebuff(true);
        s.tick(4);
        assertEquals(40, planet.getY(), 1e-6);
        s.tick(20);
        assertTrue(planet.getY() < 20 && !planet.isRemoved(), "passed the stone: " + planet.getY());
        s.tick(10);
        assertTrue(planet.isRemoved());
        assertEquals(1, s.level().getEntitiesOfClass(ClearAuraRingEntity.class, foe.getBoundingBox().inflate(10)).size());
        hitOnce(foe, LRDamageTypes.FROST_FLAME, 3);
        assertTrue(foe.hasEffect(IEEffect.ClearGlow) && foe.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void blackHolePullsAndStacksDebuffsEveryThirtyTicks() {
        // Foes within 10 are pulled; every 30 t MAGIC atk x 0.5 and 3 effects + one per mark level.
        LivingEntity foe = sturdyZombie(8, 0, 0);
        // Amplifier 1 is mark level 2, which is where the two extra effects counted below come
        // from.
        foe.addEffect(new MobEffectInstance(IEEffect.DelusionMark, 100, 1));
        // plain is at distance 8 with no mark, and far is at distance 14, beyond the pull radius
        // of 10.
        LivingEntity plain = sturdyZombie(-8, 0, 0);
        LivingEntity far = sturdyZombie(0, 0, 14);
        DelusionBlackHoleEntity hole = own(new DelusionBlackHoleEntity(IEEntity.DelusionBlackHole.get(), s.level()), 0, 0, 0);
        hole.setLifeTime(40);
        s.tick(1);
        // The hole is at the origin and foe at x 8, so a pull shows up as negative x velocity.
        assertTrue(foe.getDeltaMovement().x < 0, "pulled: " + foe.getDeltaMovement());
        assertEquals(0, far.getDeltaMovement().z, 1e-9);
        // Thirty ticks in total reach the first pulse: one MAGIC hit each, with three effects on
        // the unmarked zombie.
        s.tick(29);
        hitOnce(plain, DamageTypes.MAGIC, attack() * DelusionDreamConfig.BLACK_HOLE_DAMAGE_RATIO.get());
        assertEquals(3, plain.getActiveEffects().size());
        assertEquals(1, on(foe).size());
        // the mark (level 2) adds two effects to the three, and is refreshed to 15 s
        assertEquals(1 + 5, foe.getActiveEffects().size(), foe.getActiveEffects().toString());
        // The mark was given 100 ticks; a remaining duration over 200 shows it was refreshed to 15
        // s, which is 300 ticks.
        assertTrue(foe.getEffect(IEEffect.DelusionMark).getDuration() > 200);
        assertTrue(on(far).isEmpty());
        // Forty-one ticks pass the hole's 40-tick lifetime.
        s.tick(11);
        assertTrue(hole.isRemoved());
    }

    @Test
    void calamityEyeAtTheCrosshairPullsThenBursts() {
        // No block in sight, so it opens 16 blocks ahead; foes within 10 are pulled, then burst for atk x 3.33.
        LivingEntity foe = sturdyZombie(0, 0, 9);
        LivingEntity far = sturdyZombie(0, 0, 30);
        // foe is 9 blocks along +z and far is 30 along +z, which puts the eye near foe and far
        // beyond the pull radius.
        CalamityEyeEntity.spawnAtCrosshair(s.player(), 0.04f, 20, true);
        s.tick(1);
        CalamityEyeEntity eye = s.level().getEntitiesOfClass(CalamityEyeEntity.class, foe.getBoundingBox().inflate(20)).get(0);
        // The eye is found near foe, and its distance from the player's eyes equals
        // EYE_MISS_RANGE, which shows it opened at the miss range rather than on a block.
        assertEquals(ArkDreamConfig.EYE_MISS_RANGE.get(), eye.position().distanceTo(s.player().getEyePosition()), 1e-3);
        // A pull toward an eye farther along +z than foe gives positive z velocity, and no damage
        // has been dealt yet.
        assertTrue(foe.getDeltaMovement().z > 0, "pulled: " + foe.getDeltaMovement());
        assertTrue(HITS.isEmpty());
        // After 21 ticks the eye has burst and been removed. foe takes one MAGIC hit of attack
        // times EYE_BURST, and far takes none.
        s.tick(20);
        assertTrue(eye.isRemoved());
        hitOnce(foe, DamageTypes.MAGIC, attack() * ArkDreamConfig.EYE_BURST.get());
        assertTrue(on(far).isEmpty());
    }

    @Test
    void myriadSelfDomainHitsEveryFiveTicksAndRootsMonstersWhileTheArkBladeIsHeld() {
        // The domain only lasts while the Ark blade is held, so the blade goes in hand before
        // spawning and is taken out at the end.
        hold(blade(IEBuiltInRegsitry.ArkDreamRuin));
        // monster is about 21.2 blocks away and outside is 25, so the reach lies between them. The
        // villager checks that non-monsters are hit but not rooted.
        LivingEntity monster = sturdyZombie(15, 0, 15);
        LivingEntity animal = spawn(EntityType.VILLAGER, -15, 0, 0);
        LivingEntity outside = sturdyZombie(25, 0, 0);
        CalamityEyeEntity.spawnDomain(s.player());
        DemonEyeBarrierEntity.spawn(s.player());
        s.tick(10);
        CalamityEyeEntity eye = s.level().getEntitiesOfClass(CalamityEyeEntity.class, s.player().getBoundingBox().inflate(5)).get(0);
        DemonEyeBarrierEntity barrier = s.level().getEntitiesOfClass(DemonEyeBarrierEntity.class,
                s.player().getBoundingBox().inflate(5)).get(0);
        assertTrue(eye.isDomain());
        // Life counts down from DOMAIN_SECONDS times 20; after 10 ticks it is 10 below that.
        assertEquals(ArkDreamConfig.DOMAIN_SECONDS.get() * 20 - 10, eye.getLife());
        // two MAGIC hits per 5 ticks: atk x 0.0333 and the holder's max HP x 0.01665
        List<Hit> hits = on(monster);
        // Ten ticks hold two 5-tick pulses of two hits each, which gives 4. The first hit of a
        // pulse scales with attack and the second with the player's max health.
        assertEquals(4, hits.size(), hits.toString());
        assertTrue(hits.stream().allMatch(h -> h.is(DamageTypes.MAGIC)));
        assertEquals(attack() * ArkDreamConfig.DOMAIN_ATTACK_RATIO.get(), hits.get(0).amount(), 1e-4);
        assertEquals(s.player().getMaxHealth() * ArkDreamConfig.DOMAIN_HP_RATIO.get(), hits.get(1).amount(), 1e-4);
        assertEquals(4, on(animal).size());
        assertTrue(on(outside).isEmpty());
        // A movement speed of exactly 0 is the root. The villager keeps a positive speed.
        assertEquals(0, monster.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertTrue(animal.getAttributeValue(Attributes.MOVEMENT_SPEED) > 0);

        // Emptying the hand ends the domain on the next tick: the eye and barrier are removed and
        // the monster's speed returns.
        hold(ItemStack.EMPTY);
        s.tick(1);
        assertTrue(eye.isRemoved() && barrier.isRemoved());
        assertTrue(monster.getAttributeValue(Attributes.MOVEMENT_SPEED) > 0, "root lifted");
    }
}
