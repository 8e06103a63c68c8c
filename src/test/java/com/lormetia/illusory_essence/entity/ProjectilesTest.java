/*
 * Tests the smaller damaging entities (rings, rifts, cuts, bullets, drives, slash effects and
 * sword rain) and provides the recording helpers that DomainsTest imports statically. listen
 * registers, only once, a lowest-priority LivingIncomingDamageEvent listener that appends every
 * hit to HITS, and clears the list at the start of each test. on filters the list to one target,
 * and hitOnce asserts a single hit's type, amount and causer. own places an entity, makes the
 * player owner when it is a Projectile, and adds it to the level. Each test spawns zombies and an
 * entity through own or a static spawn helper, ticks the shared server, and inspects HITS, health,
 * effects and removal.
 */
package com.lormetia.illusory_essence.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CeaseBreathRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ClearAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CrimsonStrikeRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.TypedAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.CalamityRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.SamsaraRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.bullet.PhantomButterflyEntity;
import com.lormetia.illusory_essence.entity.projectile.drive.ArkPhantomEntity;
import com.lormetia.illusory_essence.entity.projectile.drive.EntityIceDrive;
import com.lormetia.illusory_essence.entity.projectile.sa.GreatCuttingEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.IceSwordRain;
import com.lormetia.illusory_essence.entity.projectile.sa.SakuraJudgementCutEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraJudgementCutEntity;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.DreamSlashEffectEntity;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.WindSlashEffectEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.IceDrive;
import com.lormetia.illusory_essence.util.WindDrive;
import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.LRDamageTypes;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.util.AttackManager;
import mods.flammpfeil.slashblade.registry.ModAttributes;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rings, rifts, cuts, bullets, drives and swords, spawned by the player near zombies. */
class ProjectilesTest extends StartedTest {

    /** Every incoming hit as the last listener sees it (after the mod's own handlers). */
    record Hit(LivingEntity target, DamageSource source, float amount) {
        /**
         * Compares the damage source's type key, so subtypes of a damage type are told apart only
         * by their key.
         */
        boolean is(ResourceKey<DamageType> type) {
            return source.is(type);
        }
    }

    /**
     * A single static list shared by both test classes. It only grows while the server ticks,
     * until the next listen clears it.
     */
    static final List<Hit> HITS = new ArrayList<>();
    /**
     * Guards the one-time registration. Without it every test would add another listener, and each
     * hit would be recorded once per test run so far.
     */
    private static boolean listening;

    static synchronized void listen() {
        if (!listening) {
            listening = true;
            // LOWEST priority means the amount recorded is what remains after the other handlers
            // adjusted it. Passing false skips cancelled events, so blocked hits are never
            // recorded.
            NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingIncomingDamageEvent.class,
                    e -> HITS.add(new Hit(e.getEntity(), e.getSource(), e.getAmount())));
        }
        HITS.clear();
    }

    /**
     * Targets are compared by identity. Hits whose causing entity is null or is the target itself
     * are dropped, so a zombie hurt by its own ClearGlow shows no hit here.
     */
    static List<Hit> on(LivingEntity target) {
        // Hits without a causing entity (poison, wither) or dealt to itself (ClearGlow) are left out.
        return HITS.stream().filter(h -> h.target() == target && h.source().getEntity() != null
                && h.source().getEntity() != target).toList();
    }

    /** The single hit the target took, checked for type and amount. */
    static void hitOnce(LivingEntity target, ResourceKey<DamageType> type, double amount) {
        // Fails unless exactly one counted hit exists, then checks its type, its amount within
        // 1e-3, and that the player caused it.
        List<Hit> hits = on(target);
        assertEquals(1, hits.size(), "hits on " + target + ": " + hits);
        assertTrue(hits.get(0).is(type), "type " + hits.get(0).source());
        assertEquals(amount, hits.get(0).amount(), 1e-3);
        assertEquals(s.player(), hits.get(0).source().getEntity());
    }

    /**
     * Reads the player's live attack attribute, so expected values follow whatever the player is
     * holding at that moment.
     */
    static double attack() {
        return s.player().getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    /**
     * The position is set before the entity is added, so it starts its first tick there. Only
     * Projectile subclasses get the player as owner; any other entity is added with no owner.
     */
    static <T extends Entity> T own(T e, double x, double y, double z) {
        e.setPos(x, y, z);
        if (e instanceof net.minecraft.world.entity.projectile.Projectile p) {
            p.setOwner(s.player());
        }
        s.level().addFreshEntity(e);
        return e;
    }

    @BeforeEach
    void startRecording() {
        listen();
    }

    @Test
    void auraRingsHitFoesWithinThreeOnceWithTheirTypeAndExpire() {
        // An unarmed ring hits nobody; an armed one deals MAGIC once to foes within 3.
        LivingEntity near = spawn(EntityType.ZOMBIE, 2, 0, 0);
        LivingEntity far = spawn(EntityType.ZOMBIE, 6, 0, 0);
        // This ring never gets setRingDamage, and the empty HITS list after 3 ticks shows an
        // unarmed ring deals nothing.
        AuraRingEntity unarmed = own(new AuraRingEntity(IEEntity.AuraRing.get(), s.level()), 0, 0, 0);
        s.tick(3);
        assertTrue(HITS.isEmpty(), HITS.toString());
        AuraRingEntity ring = own(new AuraRingEntity(IEEntity.AuraRing.get(), s.level()), 0, 0, 0);
        ring.setRingDamage(4);
        s.tick(3);
        hitOnce(near, DamageTypes.MAGIC, 4);
        assertTrue(on(far).isEmpty() && on(s.player()).isEmpty());
        // By now the unarmed ring is 14 ticks old and the armed one 11, both past the 10-tick
        // life.
        s.tick(8);
        assertTrue(unarmed.isRemoved() && ring.isRemoved(), "rings expire after their 10 ticks");

        // The shinning ring hits as SUPER_SHINE; the typed ring with its stored type.
        HITS.clear();
        AuraRingEntity shine = own(new com.lormetia.illusory_essence.entity.projectile.aura_ring.ShinningRingEntity(
                IEEntity.ShinningRing.get(), s.level()), 0, 0, 0);
        shine.setRingDamage(3);
        s.tick(1);
        hitOnce(near, LRDamageTypes.SUPER_SHINE, 3);
        HITS.clear();
        TypedAuraRingEntity typed = own(new TypedAuraRingEntity(IEEntity.TypedAuraRing.get(), s.level()), 0, 0, 0);
        typed.setRingDamage(2);
        typed.setDamageType(LRDamageTypes.FROST_FLAME);
        s.tick(1);
        hitOnce(near, LRDamageTypes.FROST_FLAME, 2);
        assertTrue(on(far).isEmpty());
    }

    @Test
    void ceaseBreathRingHealsOwnerHitsFoesWithinSixAndStopsMobs() {
        // Starting at half health leaves room for the heal to show in full instead of being
        // clamped at the maximum.
        s.player().setHealth(s.player().getMaxHealth() / 2);
        float before = s.player().getHealth();
        Mob near = (Mob) spawn(EntityType.ZOMBIE, 5, 0, 0);
        LivingEntity far = spawn(EntityType.ZOMBIE, 8, 0, 0);
        own(new CeaseBreathRingEntity(IEEntity.CeaseBreathRing.get(), s.level()), 0, 0, 0);
        // The game time is read before the tick. The ring sets a no-AI deadline 100 ticks later,
        // which can read as now + 100 or now + 101 depending on the tick it acts in.
        long now = s.level().getGameTime();
        s.tick(1);
        float max = s.player().getMaxHealth();
        assertEquals(before + max * ArkDreamConfig.CEASE_HEAL.get().floatValue(), s.player().getHealth(), 1e-3);
        hitOnce(near, DamageTypes.MAGIC, max * ArkDreamConfig.CEASE_RATIO.get());
        assertTrue(near.isNoAi());
        long until = near.getPersistentData().getLong("ark_no_ai_until");
        assertTrue(until >= now + 100 && until <= now + 101, "until " + until + " now " + now);
        // The zombie at 8 is outside the radius of 6, so it takes no hit and keeps its AI.
        assertTrue(on(far).isEmpty() && !((Mob) far).isNoAi());
    }

    @Test
    void clearAuraRingHitsWithinItsRadiusWithTypeAndDebuffs() {
        // near is 8 and far is 12 from the ring, which brackets the ring's radius.
        LivingEntity near = spawn(EntityType.ZOMBIE, 8, 0, 0);
        LivingEntity far = spawn(EntityType.ZOMBIE, 12, 0, 0);
        ClearAuraRingEntity ring = own(new ClearAuraRingEntity(IEEntity.ClearAuraRing.get(), s.level()), 0, 0, 0);
        ring.setClearDamage(5);
        ring.setDamageType(LRDamageTypes.WIND_FLOW);
        ring.setDebuff(true);
        s.tick(2);
        hitOnce(near, LRDamageTypes.WIND_FLOW, 5);
        assertTrue(on(far).isEmpty() && on(s.player()).isEmpty());
        // Debuff amplifiers 5, 3 and 4 are one level below the displayed levels VI, IV and V.
        assertEquals(5, near.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertEquals(3, near.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(4, near.getEffect(IEEffect.ClearGlow).getAmplifier());
        assertTrue(near.hasEffect(LReffect.UnHeal) && near.hasEffect(MobEffects.GLOWING));
        assertFalse(far.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void crimsonStrikeRingHitsFoesOutToTheFearRadius() {
        // A foe beyond the base 3 but within the fear radius 5 takes ring + flat MAGIC;
        // a foe on the ring, inside both radii, takes it once too.
        assertEquals(5.0, NightmareDreamConfig.FEAR_RADIUS.get());
        // The zombies stand at 1 (on the ring), 4.5 (beyond 3 but inside the fear radius of 5) and
        // 6 (outside both).
        LivingEntity on = spawn(EntityType.ZOMBIE, 1, 0, 0);
        LivingEntity mid = spawn(EntityType.ZOMBIE, 4.5, 0, 0);
        LivingEntity out = spawn(EntityType.ZOMBIE, 6, 0, 0);
        CrimsonStrikeRingEntity ring = own(new CrimsonStrikeRingEntity(IEEntity.CrimsonStrikeRing.get(), s.level()), 0, 0, 0);
        ring.setRingDamage(6);
        ring.setFlatMagic(2);
        s.tick(3);
        hitOnce(mid, DamageTypes.MAGIC, 8);
        hitOnce(on, DamageTypes.MAGIC, 8);
        // A 20-health zombie left with 12 shows it took the 6 + 2 exactly once, even though it
        // lies inside both radii.
        assertEquals(on.getMaxHealth() - 8, on.getHealth(), 1e-3);
        assertTrue(on(out).isEmpty());
    }

    @Test
    void riftsExpireAndCalamityAndSamsaraRiftsHitOnce() {
        // A visual rift keeps at least 20 ticks and hits nobody.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 1, 0, 0);
        BladeRiftEntity rift = own(new BladeRiftEntity(IEEntity.BladeRift.get(), s.level()), 0, 0, 0);
        // A lifetime of 5 is raised to at least 20: the rift is still present after 20 ticks and
        // gone after 21.
        rift.setLifeTime(5);
        s.tick(20);
        assertFalse(rift.isRemoved());
        s.tick(1);
        assertTrue(rift.isRemoved() && HITS.isEmpty());

        // MAGIC atk x 0.15 and one of the target's effects stripped.
        zombie.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 200));
        own(new CalamityRiftEntity(IEEntity.CalamityRift.get(), s.level()), 0, 0, 0);
        s.tick(3);
        hitOnce(zombie, DamageTypes.MAGIC, attack() * ArkDreamConfig.RIFT_RATIO.get());
        assertTrue(zombie.getActiveEffects().isEmpty());

        // Stored damage and type within a sphere of 3.
        HITS.clear();
        // corner is about 3.54 from the origin, outside the sphere of 3, while zombie at 1 is
        // inside.
        LivingEntity corner = spawn(EntityType.ZOMBIE, 2.5, 0, 2.5);
        SamsaraRiftEntity samsara = own(new SamsaraRiftEntity(IEEntity.SamsaraRift.get(), s.level()), 0, 0, 0);
        samsara.setDamage(3);
        samsara.setDamageType(LRDamageTypes.MOB_CUTTING);
        // With a lifetime of 4, six ticks are enough for the rift to hit and be removed.
        samsara.setLifeTime(4);
        s.tick(6);
        hitOnce(zombie, LRDamageTypes.MOB_CUTTING, 3);
        assertTrue(on(corner).isEmpty());
        assertTrue(samsara.isRemoved());
    }

    @Test
    void ownerlessRiftAndArkPhantomHurtNobody() {
        // Rule: the Calamity rift and the Ark phantom scale from a living owner; without one they deal nothing.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 0.5, 0, 0);
        // Both entities are added directly instead of through own, so neither has an owner when it
        // first ticks.
        CalamityRiftEntity rift = new CalamityRiftEntity(IEEntity.CalamityRift.get(), s.level());
        rift.setPos(0, 0, 0);
        s.level().addFreshEntity(rift);
        ArkPhantomEntity phantom = new ArkPhantomEntity(IEEntity.ArkPhantom.get(), s.level());
        phantom.setPos(0, 0, -1);
        // The phantom starts 1 block behind the origin and flies along +z, past the zombie at x
        // 0.5.
        phantom.shoot(0, 0, 1, 1.0f, 0);
        s.level().addFreshEntity(phantom);
        s.tick(3);
        // The rift gets an owner only after 3 ticks, and the assertion also covers the 2 ticks
        // that follow.
        rift.setOwner(s.player());
        s.tick(2);
        assertTrue(HITS.stream().noneMatch(h -> h.target() == zombie && h.is(DamageTypes.MAGIC)), HITS.toString());
    }

    @Test
    void greatCuttingLandsAHundredHitsScaledByEffectsThenClearsThem() {
        // 100 PLAYER_ATTACK hits over ticks 3..12 of atk x 0.012 x slashblade damage x 1.05^effects.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 3, 0, 0);
        // 1000 health keeps the zombie alive through all 100 hits.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        zombie.setHealth(1000);
        zombie.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 400));
        zombie.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 400));
        GreatCuttingEntity cut = own(new GreatCuttingEntity(IEEntity.GreatCutting.get(), s.level()), 0, 0, 0);
        s.tick(2);
        assertTrue(HITS.isEmpty());
        s.tick(11);
        List<Hit> hits = on(zombie);
        assertEquals(100, hits.size());
        // Two effects are active, so the 1.05 factor appears twice.
        double each = attack() * 0.012 * s.player().getAttributeValue(ModAttributes.SLASHBLADE_DAMAGE) * 1.05 * 1.05;
        // Every one of the 100 hits must be PLAYER_ATTACK and within 1e-4 of the same expected
        // value.
        assertTrue(hits.stream().allMatch(h -> h.is(DamageTypes.PLAYER_ATTACK) && Math.abs(h.amount() - each) < 1e-4),
                hits.get(0) + " vs " + each);
        assertTrue(zombie.getActiveEffects().isEmpty());
        s.tick(8);
        // Twenty-one ticks in, the cut has been removed.
        assertTrue(cut.isRemoved());
    }

    @Test
    void judgementCutsStrikeWindFlowFifteenTicksWithinFour() {
        // Sakura adds Focus and Glowing for 5 s; Samsara only strikes.
        LivingEntity near = spawn(EntityType.ZOMBIE, 3, 0, 0);
        // far is about 4.53 from the origin, just outside the reach of 4, while near at 3 is
        // inside.
        LivingEntity far = spawn(EntityType.ZOMBIE, 3.2, 0, 3.2);
        near.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500);
        near.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1);
        near.setHealth(500);
        SakuraJudgementCutEntity sakura = own(new SakuraJudgementCutEntity(IEEntity.SakuraJudgementCut.get(), s.level()), 0, 0, 0);
        sakura.setDamage(2);
        s.tick(20);
        // All 15 strikes land within 20 ticks; the extra health keeps the zombie alive to take
        // them.
        assertEquals(15, on(near).size());
        // The first lands as set; Focus (damage taken +37 %) then raises the rest.
        assertEquals(2f, on(near).get(0).amount());
        assertTrue(on(near).stream().allMatch(h -> h.is(LRDamageTypes.WIND_FLOW) && h.amount() >= 2f));
        // Focus at amplifier 0 with more than 80 ticks left is consistent with a 5 s (100-tick)
        // effect applied during the strikes.
        assertEquals(0, near.getEffect(IEEffect.Focus).getAmplifier());
        assertTrue(near.getEffect(IEEffect.Focus).getDuration() > 80 && near.hasEffect(MobEffects.GLOWING));
        assertTrue(on(far).isEmpty() && sakura.isRemoved());

        HITS.clear();
        // Removing Sakura's Focus first lets the Samsara strikes be checked at exactly 1.5,
        // unraised.
        near.removeAllEffects();
        SamsaraJudgementCutEntity samsara = own(new SamsaraJudgementCutEntity(IEEntity.SamsaraJudgementCut.get(), s.level()), 0, 0, 0);
        samsara.setDamage(1.5f);
        s.tick(20);
        assertEquals(15, on(near).size());
        assertTrue(on(near).stream().allMatch(h -> h.is(LRDamageTypes.WIND_FLOW) && h.amount() == 1.5f));
        assertFalse(near.hasEffect(IEEffect.Focus));
        assertTrue(on(far).isEmpty() && samsara.isRemoved());
    }

    @Test
    void phantomButterflyHomesThroughBlocksAndHitsAsFrostFlame() {
        // Fired away from the foe, it turns and reaches it through a wall; FROST_FLAME 0.1 x (1 + crit damage).
        // Its flutter starts at a random phase and can swing it round the foe, so it is off here.
        double flutter = SakuraDreamConfig.BLIZZARD_FLUTTER.get();
        // The old flutter value is saved and restored in finally together with the wall, so a
        // failure leaves no config change or blocks behind.
        SakuraDreamConfig.BLIZZARD_FLUTTER.set(0.0);
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 0, 0, 8);
        wall(Blocks.STONE);
        try {
            // The butterfly starts at y 1 and is shot along +x, away from the zombie at z 8, with
            // the wall at z 4 in between.
            PhantomButterflyEntity butterfly = own(new PhantomButterflyEntity(IEEntity.PhantomButterfly.get(), s.level()), 0, 1, 0);
            butterfly.shoot(new Vec3(1, 0, 0), butterfly.getSpeed());
            // Ticks at most 40 times and stops as soon as the butterfly is removed, so the check
            // runs right after the hit.
            for (int t = 0; t < 40 && !butterfly.isRemoved(); t++) {
                s.tick(1);
            }
            double crit = s.player().getAttributeValue(LRAttribute.getCriticalDamage());
            hitOnce(zombie, LRDamageTypes.FROST_FLAME, 0.1 * (1 + crit));
            assertTrue(butterfly.isRemoved());
        } finally {
            SakuraDreamConfig.BLIZZARD_FLUTTER.set(flutter);
            wall(Blocks.AIR);
        }
    }

    private static void wall(Block block) {
        // Builds a 5 by 5 face of 25 blocks at z 4, spanning x -2..2 and y -1..3. Passing AIR
        // clears it again.
        for (int x = -2; x <= 2; x++) {
            for (int y = -1; y <= 3; y++) {
                s.level().setBlockAndUpdate(new BlockPos(x, y, 4), block.defaultBlockState());
            }
        }
    }

    @Test
    void arkPhantomDealsMaxHealthMagicAndHealsOwner() {
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 0, 0, 3);
        // Health 10 is below the maximum, so the heal of max times PHANTOM_HEAL is seen on top of
        // 10.
        s.player().setHealth(10);
        ArkPhantomEntity.spawn(s.player(), 0);
        s.tick(5);
        float max = s.player().getMaxHealth();
        hitOnce(zombie, DamageTypes.MAGIC, max * ArkDreamConfig.PHANTOM_RATIO.get());
        assertEquals(10 + max * ArkDreamConfig.PHANTOM_HEAL.get().floatValue(), s.player().getHealth(), 1e-3);
    }

    @Test
    void iceAndWindDrivesHitWithTheirTypes() {
        // FREEZE, (damage x attack + rank / 2) x blade scale, a rift left on the target,
        // the target stunned. WIND_FLOW, (damage + rank / 2) x blade scale.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 0, 0, 4);
        // The rank is halved here to match the rank / 2 term in the expected damages.
        float rank = s.player().getData(CapabilityConcentrationRank.RANK_POINT).getRank(s.level().getGameTime()).level / 2.0f;
        double scale = AttackManager.getSlashBladeDamageScale(s.player()) * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get();
        IceDrive.doSlash(s.player(), 0, 20, Vec3.ZERO, false, 1.0, 2.0f);
        s.tick(4);
        List<Hit> ice = on(zombie);
        assertEquals(1, ice.size(), ice.toString());
        assertTrue(ice.get(0).is(DamageTypes.FREEZE));
        // The expected amount is attack plus half the rank, times the blade scale and the
        // SlashBlade multiplier.
        assertEquals((attack() + rank) * scale, ice.get(0).amount(), 1e-4);
        assertEquals(1, s.level().getEntitiesOfClass(BladeRiftEntity.class, zombie.getBoundingBox().inflate(2)).size());
        assertTrue(StunManager.isStunned(zombie));

        HITS.clear();
        WindDrive.doSlash(s.player(), 0, 12, 0x3EC6C6, Vec3.ZERO, 2.0, 1.2f);
        s.tick(5);
        List<Hit> wind = on(zombie);
        assertEquals(1, wind.size(), wind.toString());
        assertTrue(wind.get(0).is(LRDamageTypes.WIND_FLOW));
        assertEquals((2.0 + rank) * scale, wind.get(0).amount(), 1e-4);

        // An ice drive with no owner still hits, and leaves its rift in its own level.
        LivingEntity lone = spawn(EntityType.ZOMBIE, 20, 0, 0);
        EntityIceDrive drive = new EntityIceDrive(IEEntity.IceDrive.get(), s.level());
        drive.setPos(20, 0, 0);
        drive.setDamage(3);
        s.level().addFreshEntity(drive);
        s.tick(1);
        // on keeps only hits with a causing entity, so this ownerless drive's 3-damage hit still
        // names one.
        assertEquals(3f, on(lone).get(0).amount(), 1e-4);
        assertEquals(1, s.level().getEntitiesOfClass(BladeRiftEntity.class, lone.getBoundingBox().inflate(2)).size());
    }

    @Test
    void slashEffectsHitWhatIsInReach() {
        // The mod's slash effects keep SlashBlade's slash behaviour and are never swapped.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2, 0, 0);
        DreamSlashEffectEntity dream = own(new DreamSlashEffectEntity(IEEntity.DreamSlashEffect.get(), s.level()), 0, 0, 0);
        // The slash deals setDamage times the player's attack: 1.5 here and 0.81 for the wind
        // slash.
        dream.setDamage(1.5);
        s.tick(1);
        assertEquals(1, on(zombie).size());
        assertEquals(1.5 * attack(), on(zombie).get(0).amount(), 1e-4);
        HITS.clear();
        WindSlashEffectEntity wind = own(new WindSlashEffectEntity(IEEntity.WindSlashEffect.get(), s.level()), 0, 0, 0);
        wind.setDamage(0.81);
        wind.setLifetime(5);
        s.tick(1);
        assertTrue(s.level().getEntitiesOfClass(WindSlashEffectEntity.class, zombie.getBoundingBox().inflate(5)).contains(wind));
        assertEquals(0.81 * attack(), on(zombie).get(0).amount(), 1e-4);
        // After 11 ticks both effects are gone, the wind slash having passed its lifetime of 5.
        s.tick(10);
        assertTrue(wind.isRemoved() && dream.isRemoved());
    }

    @Test
    void iceSwordRainHoversFallsStunsAndLeavesAQuarterRing() {
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 0, 0, 0);
        // The player is moved about 14 blocks away, off the zombie's position where the sword
        // lands.
        s.player().setPos(10, 0, 10);
        IceSwordRain sword = new IceSwordRain(IEEntity.IceSwordRain.get(), s.level());
        sword.setDamage(8);
        sword.setDelay(5);
        own(sword, 0, 3, 0);
        s.tick(4);
        // With a delay of 5 the sword still hovers at y 3 after 4 ticks and has hit nothing.
        assertEquals(3, sword.getY(), 1e-6);
        assertTrue(HITS.isEmpty());
        s.tick(6);
        assertTrue(sword.isFired());
        assertTrue(StunManager.isStunned(zombie));
        List<Hit> hits = on(zombie);
        assertTrue(hits.stream().anyMatch(h -> h.amount() == 8f), hits.toString());
        // Besides the 8 from the sword, a MAGIC hit of 2, a quarter of 8, comes from the ring it
        // leaves.
        assertTrue(hits.stream().anyMatch(h -> h.is(DamageTypes.MAGIC) && h.amount() == 2f), hits.toString());
    }
}
