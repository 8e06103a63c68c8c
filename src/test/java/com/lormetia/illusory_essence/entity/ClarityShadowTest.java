/*
 * Tests the six Clarity shadows. It covers summoning and dismissing them with special key 2 while
 * the ClearDream blade is held, their bond with the owning player, walking back to or teleporting
 * next to the owner, per-tick upkeep of health, blade and armour, and the spawn eggs. shadows
 * collects every ClarityShadowEntity within 60 blocks of the player. mortal summons the Mortal
 * shadow through ClarityShadowEvent and returns the first shadow found, so tests that use it rely
 * on no other shadow being in range.
 */
package com.lormetia.illusory_essence.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowDelusionEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowMortalEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowNightmareEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowPrecognitiveEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowSakuraEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowSamsaraEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.event.slashblade_mob.ClarityShadowEvent;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.legendreliclib.lib.key.LRKeyInput;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Summoning and dismissing the Clarity shadows, the owner bond, following, upkeep, spawn eggs. */
class ClarityShadowTest extends StartedTest {

    static List<ClarityShadowEntity> shadows() {
        // An inflate of 60 covers the 30-block start in the teleport test and the spawns at 6
        // blocks. The predicate accepts every entity, dead ones included, which is why the dismiss
        // check filters on isAlive.
        return s.level().getEntitiesOfClass(ClarityShadowEntity.class, s.player().getBoundingBox().inflate(60), e -> true);
    }

    static ClarityShadowEntity mortal() {
        // get(0) is the Mortal shadow only if no other shadow is in range; a leftover one could be
        // returned instead.
        ClarityShadowEvent.Mortal(s.player(), s.level());
        return shadows().get(0);
    }

    @Test
    void keyTwoWithTheClearBladeSummonsSixShadowsThenDismissesThem() {
        // (A blade without Time Drive summons nothing: ClearDreamTest.timeDriveOnTheBladeLetsKeyTwoSummonTheShadows.)
        hold(blade(IEBuiltInRegsitry.ClearDream));
        // Releasing key 2 with the ClearDream blade summons all six: one per subclass, each owned
        // by the player, holding a slashblade and within 1.2 blocks.
        LRKeyInput.releaseSpecialKey2(s.player());
        List<ClarityShadowEntity> six = shadows();
        assertEquals(Set.of(ClarityShadowMortalEntity.class, ClarityShadowDelusionEntity.class,
                ClarityShadowPrecognitiveEntity.class, ClarityShadowSakuraEntity.class,
                ClarityShadowNightmareEntity.class, ClarityShadowSamsaraEntity.class),
                six.stream().map(Object::getClass).collect(Collectors.toSet()));
        assertEquals(6, six.size());
        for (ClarityShadowEntity shadow : six) {
            assertEquals(s.player().getUUID(), shadow.getOwnerUUID());
            assertTrue(shadow.getMainHandItem().getItem() instanceof ItemSlashBlade);
            assertTrue(shadow.distanceTo(s.player()) <= 1.2);
        }
        // Facing +z, Mortal stands one block to the right, Delusion one to the left.
        assertEquals(new Vec3(1, 0, 0), six.stream().filter(e -> e instanceof ClarityShadowMortalEntity).findFirst().get().position());
        assertEquals(new Vec3(-1, 0, 0), six.stream().filter(e -> e instanceof ClarityShadowDelusionEntity).findFirst().get().position());
        // The summon also leaves aura rings within 5 blocks, six in all.
        assertEquals(6, s.level().getEntitiesOfClass(AuraRingEntity.class, s.player().getBoundingBox().inflate(5), e -> true).size());

        ClarityShadowEntity stray = spawn(IEEntity.ClarityShadowNightmare.get(), 3, 0, 0); // not the presser's
        LRKeyInput.releaseSpecialKey2(s.player());
        // Dismissed shadows may still be in the list, so the check asks that nothing but the stray
        // is alive.
        assertTrue(shadows().stream().noneMatch(e -> e != stray && e.isAlive()), "the second press dismisses and summons none");
        assertTrue(stray.isAlive(), "another's shadow stays");
    }

    @Test
    void ownerBoundAllyCopiesStatsSparesItsOwnerAndHuntsItsFoes() {
        hold(blade(IEBuiltInRegsitry.ClearDream));
        ClarityShadowEntity shadow = mortal();
        // The shadow copies 30 % of the owner's attack damage and the owner's full max health,
        // with movement speed 0.3.
        assertEquals(s.player().getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.3, shadow.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(s.player().getMaxHealth(), shadow.getMaxHealth());
        assertEquals(0.3, shadow.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertTrue(shadow.isAlliedTo(s.player()));

        // No mutual damage.
        float health = shadow.getHealth();
        // hurt returns false when the owner strikes the shadow, and the owner's health stays
        // unchanged when the shadow strikes; setTarget on the owner is refused, leaving the target
        // null.
        assertFalse(shadow.hurt(s.level().damageSources().playerAttack(s.player()), 5));
        assertEquals(health, shadow.getHealth());
        float own = s.player().getHealth();
        s.player().hurt(s.level().damageSources().mobAttack(shadow), 5);
        assertEquals(own, s.player().getHealth());
        shadow.setTarget(s.player());
        assertNull(shadow.getTarget());

        // Hunts the owner's victim, then the owner's attacker once it strikes.
        Villager victim = spawn(EntityType.VILLAGER, 6, 0, 6);
        // One tick after the owner hits the villager, the shadow targets it. After the target is
        // cleared, the zombie that hits the owner becomes the target.
        victim.hurt(s.level().damageSources().playerAttack(s.player()), 1);
        s.tick(1);
        assertEquals(victim, shadow.getTarget());
        shadow.setTarget(null);
        Zombie attacker = spawn(EntityType.ZOMBIE, -6, 0, 6);
        // Resetting invulnerableTime keeps the zombie's hit from being lost to a cooldown left by
        // earlier hits.
        s.player().invulnerableTime = 0;
        s.player().hurt(s.level().damageSources().mobAttack(attacker), 1);
        s.tick(1);
        assertEquals(attacker, shadow.getTarget());
    }

    @Test
    void idleShadowWalksBackToItsOwnerAndTeleportsFromAfar() {
        ClarityShadowEntity shadow = mortal();
        shadow.setPos(10, 0, 0);
        int ticks = 0;
        // The 40-tick cap bounds the loop if the shadow never arrives. The count also tells
        // walking from teleporting, since a teleport would finish in under 15 ticks.
        while (shadow.distanceTo(s.player()) > 3.0 && ticks++ < 40) {
            s.tick(1);
        }
        // Walks (0.33 a tick) and stops once within 3 blocks instead of running into its owner.
        assertTrue(ticks > 15 && ticks < 40, "walked for " + ticks);
        assertTrue(shadow.distanceTo(s.player()) > 2.5, "stops short at " + shadow.position());

        // The teleport step runs over a 7×7 stone floor at y -1, which finally removes again.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                s.level().setBlockAndUpdate(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState());
            }
        }
        try {
            shadow.setPos(30, 0, 0);
            // Beyond 12 blocks it is teleported next to its owner on the next repath (every 10 ticks).
            for (int i = 0; i < 11 && shadow.distanceTo(s.player()) > 4.3; i++) {
                s.tick(1);
            }
            assertTrue(shadow.distanceTo(s.player()) <= 4.3, "teleported to " + shadow.position());
        } finally {
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) {
                    s.level().removeBlock(new BlockPos(x, -1, z), false);
                }
            }
        }
    }

    @Test
    void upkeepHealsKeepsTheBladeWholeAndSetsGear() {
        ClarityShadowEntity shadow = mortal();
        shadow.setHealth(10);
        // Ten ticks heal 2 % of max health once, which is 0.4 at 20 max health.
        s.tick(10);
        assertEquals(10 + shadow.getMaxHealth() * 0.02f, shadow.getHealth(), 1e-4);

        ItemStack main = shadow.getMainHandItem();
        // The blade's state is damaged and broken directly; a single tick of upkeep resets both.
        BladeStateAccess.of(main).ifPresent(st -> {
            st.setDamage(50);
            st.setBroken(true);
        });
        s.tick(1);
        BladeStateAccess.of(main).ifPresent(st -> {
            assertEquals(0, st.getDamage());
            assertFalse(st.isBroken());
        });
        // The Mortal shadow wears the Mortal helmet and the World boots.
        assertEquals(IEItem.IEArmor.MORTAL_HELMET.get(), shadow.getItemBySlot(EquipmentSlot.HEAD).getItem());
        assertEquals(IEItem.IEArmor.WORLD_BOOTS.get(), shadow.getItemBySlot(EquipmentSlot.FEET).getItem());

        ClarityShadowEvent.Sakura(s.player(), s.level());
        ClarityShadowEntity sakura = shadows().stream().filter(e -> e instanceof ClarityShadowSakuraEntity).findFirst().get();
        assertEquals(IEItem.IEArmor.SAKURA_HELMET.get(), sakura.getItemBySlot(EquipmentSlot.HEAD).getItem());
        // canReplaceCurrentItem refuses the Sakura helmet, so the Mortal shadow keeps its own
        // helmet rather than taking another set's.
        assertFalse(shadow.canReplaceCurrentItem(new ItemStack(IEItem.IEArmor.SAKURA_HELMET.get()), shadow.getItemBySlot(EquipmentSlot.HEAD)));
    }

    @Test
    void spawnEggsHatchOwnerlessArmedShadows() {
        var eggs = List.of(IEItem.IESlashBlade.CLARITY_SHADOW_MORTAL_SPAWN_EGG, IEItem.IESlashBlade.CLARITY_SHADOW_DELUSION_SPAWN_EGG,
                IEItem.IESlashBlade.CLARITY_SHADOW_PRECOGNITIVE_SPAWN_EGG, IEItem.IESlashBlade.CLARITY_SHADOW_SAKURA_SPAWN_EGG,
                IEItem.IESlashBlade.CLARITY_SHADOW_NIGHTMARE_SPAWN_EGG, IEItem.IESlashBlade.CLARITY_SHADOW_SAMSARA_SPAWN_EGG);
        for (var egg : eggs) {
            ItemStack stack = hold(new ItemStack(egg.get()));
            // Using each egg spawns its shadow and uses up the stack, leaving the main hand empty.
            stack.getItem().use(s.level(), s.player(), InteractionHand.MAIN_HAND);
            assertTrue(s.player().getMainHandItem().isEmpty());
        }
        List<ClarityShadowEntity> hatched = shadows();
        // Six distinct classes appear, one per egg. Each shadow has no owner, a slashblade in
        // hand, and a max health base of 40.
        assertEquals(6, hatched.stream().map(Object::getClass).distinct().count());
        for (ClarityShadowEntity shadow : hatched) {
            assertNull(shadow.getOwnerUUID());
            assertTrue(shadow.getMainHandItem().getItem() instanceof ItemSlashBlade);
            assertEquals(40.0, shadow.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        }
        // Ownerless shadows follow nobody and hunt nobody's foes.
        Zombie z = spawn(EntityType.ZOMBIE, -6, 0, 0);
        s.player().hurt(s.level().damageSources().mobAttack(z), 1);
        // Two ticks after the zombie hits the player, no ownerless shadow has taken any target.
        s.tick(2);
        assertTrue(hatched.stream().allMatch(e -> e.getTarget() == null));
    }
}
