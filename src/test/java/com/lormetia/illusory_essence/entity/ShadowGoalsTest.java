/*
 * Runs each clarity shadow variant through a fight on the shared started server and records what
 * it does from the NeoForge event bus. Blade motions and blade hits go into two static lists,
 * which combosOf, hitsBy and bladeHit then query by entity identity. The listeners are added once
 * before all tests and removed after them, and the lists are emptied before each test so every
 * test sees only its own events. A typical test summons a shadow owned by the test player, spawns
 * a zombie foe and lets fight make the zombie strike the player. It then ticks with until and
 * checks the combos, effects, hits or blade NBT that follow.
 */
package com.lormetia.illusory_essence.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.event.slashblade_mob.ClarityShadowEvent;
import com.lormetia.illusory_essence.regsiter.IECombo;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.event.BladeMotionEvent;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The shadows' mob plumbing and each type's attack goal fighting a zombie that hit the owner. */
class ShadowGoalsTest extends StartedTest {
    /**
     * Each entry is {entity, combo id} from a blade motion event that was not canceled.
     */
    static final List<Object[]> motions = new ArrayList<>();
    /**
     * Each entry is {user, target} from a SlashBlade hit event.
     */
    static final List<Object[]> hits = new ArrayList<>();
    static final Consumer<BladeMotionEvent> onMotion = e -> {
        // Canceled motions are skipped, so only combos that actually start are recorded.
        if (!e.isCanceled()) motions.add(new Object[] {e.getEntity(), e.getCombo()});
    };
    static final Consumer<SlashBladeEvent.HitEvent> onHit = e -> hits.add(new Object[] {e.getUser(), e.getTarget()});

    @BeforeAll
    static void listen() {
        NeoForge.EVENT_BUS.addListener(onMotion);
        NeoForge.EVENT_BUS.addListener(onHit);
    }

    @AfterAll
    static void unlisten() {
        // Removes the same lambda instances that listen added.
        NeoForge.EVENT_BUS.unregister(onMotion);
        NeoForge.EVENT_BUS.unregister(onHit);
    }

    @BeforeEach
    void clear() {
        // The lists are static and the listeners stay registered across tests, so they must be
        // emptied before each test.
        motions.clear();
        hits.clear();
    }

    static ClarityShadowEntity summon(BiConsumer<Player, ServerLevel> summoner) {
        // The summoner runs with the test player and level; the result is the first
        // ClarityShadowEntity within 5 blocks of the player, and get(0) throws if none appeared.
        summoner.accept(s.player(), s.level());
        return s.level().getEntitiesOfClass(ClarityShadowEntity.class, s.player().getBoundingBox().inflate(5), e -> true).get(0);
    }

    static Zombie foe(double health) {
        // The zombie spawns 4 blocks off on x. Max health is raised to 1000 before setHealth, so
        // values above the vanilla 20 are not clamped; foe(250) starts at 250 of 1000.
        Zombie z = spawn(EntityType.ZOMBIE, 4, 0, 0);
        z.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        z.setHealth((float) health);
        return z;
    }

    static List<ResourceLocation> combosOf(Entity e) {
        // Identity comparison, so only motions of that exact entity count.
        return motions.stream().filter(o -> o[0] == e).map(o -> (ResourceLocation) o[1]).toList();
    }

    static long hitsBy(Entity e) {
        return hits.stream().filter(o -> o[0] == e).count();
    }

    /** Ticks until the condition holds, at most the ticks; tells whether it came to hold. */
    static boolean until(BooleanSupplier condition, int ticks) {
        // The condition is checked before each tick, so an already true condition returns without
        // ticking.
        for (int t = 0; t < ticks && !condition.getAsBoolean(); t++) {
            s.tick(1);
        }
        // Evaluated once more after the loop, so a condition that becomes true on the last allowed
        // tick still passes.
        return condition.getAsBoolean();
    }

    static boolean bladeHit(Entity user, Entity target) {
        return hits.stream().anyMatch(o -> o[0] == user && o[1] == target);
    }

    /** The zombie strikes the owner; the shadow takes it up as its target, starts combos and hurts it. */
    static ClarityShadowEntity fight(BiConsumer<Player, ServerLevel> summoner, Zombie z) {
        ClarityShadowEntity shadow = summon(summoner);
        // Health is taken before the provocation, so any drop within the 200-tick wait counts as
        // damage.
        float before = z.getHealth();
        // A mob attack from the zombie on the owner is what must make the shadow take the zombie
        // as its target one tick later.
        s.player().hurt(s.level().damageSources().mobAttack(z), 1);
        s.tick(1);
        assertEquals(z, shadow.getTarget());
        assertTrue(until(() -> z.getHealth() < before, 200), "no damage");
        // The damage alone is not enough; the shadow must also have a recorded combo.
        assertFalse(combosOf(shadow).isEmpty(), "no combo started");
        return shadow;
    }

    @Test
    void mobPlumbing() {
        // Attributes come from the mod-bus creation event; a fresh ownerless shadow has the defaults.
        ClarityShadowEntity lone = spawn(IEEntity.ClarityShadowNightmare.get(), 20, 0, 0);
        assertEquals(40.0, lone.getAttributeValue(Attributes.MAX_HEALTH));
        assertEquals(5.0, lone.getAttributeValue(LRAttribute.DAMAGE_FILTER));

        ClarityShadowEntity shadow = summon(ClarityShadowEvent::Mortal);
        ClarityShadowEntity sibling = summon(ClarityShadowEvent::Delusion);
        Zombie z = foe(1000);
        // SlashBlade's target list, narrowed by TargetSelectorMixin: no owner, no sibling, the foe kept.
        List<Entity> targets = TargetSelector.getTargettableEntitiesWithinAABB(s.level(), shadow,
                shadow.getBoundingBox().inflate(10), 10);
        assertTrue(targets.contains(z));
        assertFalse(targets.contains(s.player()) || targets.contains(sibling));
        List<Entity> found = new ArrayList<>(List.of(s.player(), sibling, shadow, z, lone));
        // The list holds the owner, a sibling, the shadow itself, the foe and the ownerless lone
        // shadow. Only the foe and lone remain, in that order, so an ownerless shadow is not
        // filtered as a sibling.
        assertEquals(List.of(z, lone), ((ISlashBladeMob) shadow).processTargetList(s.level(), shadow,
                shadow.getBoundingBox(), 10, found));
        // (A combo's sync to the client animation: ClientTest.shadowComboStartsItsAnimationOnTheClient.)
    }

    @Test
    void mortalFightsWithEndlessInkBuffs() {
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Mortal, foe(1000));
        assertTrue(shadow.hasEffect(IEEffect.InkDyedMountains) && shadow.hasEffect(IEEffect.MistyRainReturn));
        // Duration -1 is the infinite duration, so this buff does not run out.
        assertEquals(-1, shadow.getEffect(IEEffect.InkDyedMountains).getDuration());
    }

    @Test
    void mortalFinishesALowFoeWithJudgementCutEnd() {
        // A foe at 250 of 1000 health is the low foe that should draw the finisher within 300
        // ticks.
        Zombie z = foe(250);
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Mortal, z);
        assertTrue(until(() -> combosOf(shadow).contains(ComboStateRegistry.JUDGEMENT_CUT_END.getId()), 300),
                combosOf(shadow).toString());
    }

    @Test
    void delusionFightsAndItsHitsClearLevitation() {
        Zombie z = foe(1000);
        // The levitation lasts 10000 ticks, so it cannot wear off by itself during the 300-tick
        // wait.
        z.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 10000));
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Delusion, z);
        // A Delusion Mark on the moving foe may lay levitation on it again, so any hit may clear it.
        assertTrue(until(() -> bladeHit(shadow, z) && !z.hasEffect(MobEffects.LEVITATION), 300));
    }

    @Test
    void precognitivePinsItsCountersUsesItsArtAndFreezes() {
        Zombie z = foe(1000);
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Precognitive, z);
        // Either variant of the Cold Dawn art satisfies the check.
        assertTrue(until(() -> combosOf(shadow).contains(IECombo.ColdDawnSA.getId())
                || combosOf(shadow).contains(IECombo.ColdDawnSAEX.getId()), 300), combosOf(shadow).toString());
        // Cleared so that the next hit checked comes after the art.
        hits.clear();
        assertTrue(until(() -> bladeHit(shadow, z), 300));
        // That hit must have left the zombie frozen.
        assertTrue(z.getTicksFrozen() > 0);
        // The two counters are set to 6 and 4 and must still hold those values after a tick, so
        // the shadow's ticking neither resets nor changes them.
        RelicStackNbt.setInt(shadow.getMainHandItem(), "heart_eye", 0, 6);
        RelicStackNbt.setInt(shadow.getMainHandItem(), "ice_me", 0, 4);
        s.tick(1);
        assertEquals(6, RelicStackNbt.getInt(shadow.getMainHandItem(), "heart_eye"));
        assertEquals(4, RelicStackNbt.getInt(shadow.getMainHandItem(), "ice_me"));
    }

    @Test
    void sakuraFights() {
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Sakura, foe(1000));
        // At least three combo motions must appear within 300 ticks.
        assertTrue(until(() -> combosOf(shadow).size() >= 3, 300), combosOf(shadow).toString());
    }

    @Test
    void nightmareRepeatsItsMovesAndSlamsTheAirborneFoeDown() {
        Zombie z = foe(1000);
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Nightmare, z);
        // Each pick (art or combo) is played 1-5 times over: some move repeats back to back.
        assertTrue(until(() -> {
            List<ResourceLocation> c = combosOf(shadow);
            // True as soon as two adjacent recorded combos are equal.
            for (int i = 1; i < c.size(); i++) if (c.get(i).equals(c.get(i - 1))) return true;
            return false;
        }, 300), combosOf(shadow).toString());
        // The stand-in has no ground, so a slammed foe keeps sinking.
        assertTrue(z.getY() < 0 && z.getDeltaMovement().y < 0, "at " + z.position());
    }

    @Test
    void samsaraClosesOnAFoeThatTurnsAwayOutOfReach() {
        Zombie z = foe(1000);
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Samsara, z);
        // Horizontal unit vector from the shadow toward the zombie.
        Vec3 away = new Vec3(z.getX() - shadow.getX(), 0, z.getZ() - shadow.getZ()).normalize();
        // The zombie moves 8 blocks out along that line, at the shadow's height.
        z.setPos(shadow.getX() + away.x * 8, shadow.getY(), shadow.getZ() + away.z * 8);
        // Minecraft yaw for a horizontal look vector (x, z) is atan2(-x, z) in degrees.
        z.setYRot((float) Math.toDegrees(Math.atan2(-away.x, away.z))); // its back to the shadow
        double reach = TargetSelector.getResolvedReach(shadow);
        // Passes once the shadow closes within 1.9 times its resolved reach, within 40 ticks.
        assertTrue(until(() -> shadow.distanceTo(z) <= reach * 1.9, 40), "stands at " + shadow.distanceTo(z));
    }

    @Test
    void samsaraKitingKeepsItsArtCooldown() {
        ClarityShadowEntity shadow = summon(ClarityShadowEvent::Samsara);
        Zombie z = foe(1000);
        // Without AI the zombie moves only where the loop places it.
        z.setNoAi(true);
        // The target is set directly instead of being provoked through fight.
        shadow.setTarget(z);
        List<Long> casts = new ArrayList<>();
        // Records each game tick in which a summoned sword owned by the shadow joins the level, at
        // most once per tick, as one art cast.
        Consumer<EntityJoinLevelEvent> onSword = e -> {
            if (e.getEntity() instanceof EntityAbstractSummonedSword sword && sword.getOwner() == shadow
                    && !casts.contains(s.level().getGameTime())) casts.add(s.level().getGameTime());
        };
        NeoForge.EVENT_BUS.addListener(onSword);
        try {
            for (int t = 0; t < 40; t++) { // the foe keeps stepping up to face it, with no opening
                // The point 2 blocks ahead of the shadow along its horizontal look.
                Vec3 front = shadow.position().add(shadow.getLookAngle().multiply(1, 0, 1).normalize().scale(2));
                z.setPos(front.x, shadow.getY(), front.z);
                z.lookAt(EntityAnchorArgument.Anchor.EYES, shadow.getEyePosition());
                z.setOnGround(true);
                // Cleared every tick so the foe never counts as recently hurt.
                z.hurtTime = 0;
                s.tick(1);
            }
        } finally {
            // In finally, so the listener is removed even if a tick throws.
            NeoForge.EVENT_BUS.unregister(onSword);
        }
        assertTrue(casts.size() >= 2, casts.toString());
        // Needs at least two casts, each at least 12 ticks after the one before.
        for (int i = 1; i < casts.size(); i++) assertTrue(casts.get(i) - casts.get(i - 1) >= 12, casts.toString());
    }

    @Test
    void samsaraFightsWithItsArtStripped() {
        ClarityShadowEntity shadow = fight(ClarityShadowEvent::Samsara, foe(1000));
        // A slash art is forced onto the blade; after one tick the key must be back to NONE.
        BladeStateAccess.of(shadow.getMainHandItem()).ifPresent(st -> st.setSlashArtsKey(ResourceLocation.parse("slashblade:judgement_cut")));
        s.tick(1);
        assertEquals(SlashArtsRegistry.NONE.getId(),
                BladeStateAccess.of(shadow.getMainHandItem()).map(st -> st.getSlashArtsKey()).orElse(null));
    }
}
