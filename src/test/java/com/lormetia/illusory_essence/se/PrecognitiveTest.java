/*
 * Drives the Precognitive Dream blade in a started session and tracks two counters in the blade
 * stack's NBT: eyes under EYE and ice under ICE. Finished combo chains add eyes, the normal slash
 * art turns three eyes into one ice, and then clears the eyes a few ticks later. Two or more ice
 * make swings fire ice drives, and four make a charge tick spawn a sword rain. Cold Dawn and its
 * super either dash or pull foes in, or fall back to Judgement Cuts, depending on the eye or ice
 * count the test sets before the art.
 */
package com.lormetia.illusory_essence.se;

import static com.lormetia.illusory_essence.se.SharedAndMortalTest.foe;
import static com.lormetia.illusory_essence.se.SharedAndMortalTest.swing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.drive.EntityIceDrive;
import com.lormetia.illusory_essence.entity.projectile.sa.IceSwordRain;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.compat.slashblade.entity.swordrain.BaseSwordRainEntity;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The Precognitive Dream's eyes, ice and Cold Dawn. */
class PrecognitiveTest extends StartedTest {
    /**
     * Raw NBT key names read and written through RelicStackNbt, so they must match the keys the
     * blade's effects use.
     */
    static final String EYE = "heart_eye";
    static final String ICE = "ice_me";

    static ItemStack precognitive() {
        // The player is put on the ground so swings follow the ground chains named in the comments
        // below.
        s.player().setOnGround(true);
        return hold(blade(IEBuiltInRegsitry.PrecognitiveDream));
    }

    @Test
    void comboFinishersMakeEyesAndTheSlashArtTurnsThreeIntoOneIce() {
        ItemStack stack = precognitive();
        // One eye for the completed four-hit chain.
        for (int i = 0; i < 4; i++) swing(); // a1 a2 a3 a4, which ends the chain
        assertEquals(1, RelicStackNbt.getInt(stack, EYE));
        // Thirty ticks let the chain reset so the next swing starts again at a1.
        s.tick(30);
        for (int i = 0; i < 3; i++) swing(); // a1 a2 a3
        s.player().setShiftKeyDown(true);
        swing(); // a4_ex
        // Reaching a4_ex while sneaking adds no eye by itself.
        assertEquals(1, RelicStackNbt.getInt(stack, EYE));
        swing(); // a5ex (COMBO_A5)
        // The a5ex finisher is what adds the second eye.
        assertEquals(2, RelicStackNbt.getInt(stack, EYE));
        s.tick(30);
        for (int i = 0; i < 7; i++) swing(); // sneaking: b1 ... b7
        s.player().setShiftKeyDown(false);
        // The full sneaking b chain adds the third eye.
        assertEquals(3, RelicStackNbt.getInt(stack, EYE));
        RelicStackNbt.setInt(stack, EYE, 6, 6);
        s.tick(30);
        for (int i = 0; i < 4; i++) swing();
        assertEquals(6, RelicStackNbt.getInt(stack, EYE)); // cap 6
        s.tick(30);
        // Two eyes are fewer than the three one ice costs, so the art yields no ice.
        RelicStackNbt.setInt(stack, EYE, 2, 6); // too few for Cold Dawn: no dash, just the conversion
        ItemSlashBlade.performSlashArt(s.player(), false);
        assertEquals(0, RelicStackNbt.getInt(stack, ICE));
        RelicStackNbt.setInt(stack, EYE, 6, 6);
        ItemSlashBlade.performSlashArt(s.player(), false);
        // Six eyes convert to two ice, three eyes each.
        assertEquals(2, RelicStackNbt.getInt(stack, ICE));
        // The eyes are still there right after the art.
        assertEquals(6, RelicStackNbt.getInt(stack, EYE));
        s.tick(6);
        assertEquals(0, RelicStackNbt.getInt(stack, EYE)); // spent 5 ticks later
        // Three ice plus the two from six eyes would make five, so the cap of 4 is tested.
        RelicStackNbt.setInt(stack, ICE, 3, 4);
        RelicStackNbt.setInt(stack, EYE, 6, 6);
        ItemSlashBlade.performSlashArt(s.player(), false);
        assertEquals(4, RelicStackNbt.getInt(stack, ICE)); // cap 4
    }

    @Test
    void iceMakerFiresAnIceDrivePerSlashFromTwoIce() {
        ItemStack stack = precognitive();
        RelicStackNbt.setInt(stack, ICE, 1, 4);
        swing();
        // One ice is below the two needed, so the swing fires no drive.
        assertTrue(all(EntityIceDrive.class).isEmpty());
        RelicStackNbt.setInt(stack, ICE, 2, 4);
        swing();
        swing();
        // Each of the two swings fires one drive.
        assertEquals(2, all(EntityIceDrive.class).size());
        // Firing drives reads the ice count but does not lower it.
        assertEquals(2, RelicStackNbt.getInt(stack, ICE)); // not spent
    }

    @Test
    void silentAbyssRainsOneSwordPerChargeTickAndItsHitsStackHoarfrostToFive() {
        ItemStack stack = precognitive();
        // One zombie under each of the rain's five points (4 ahead, radius 2).
        List<Zombie> zombies = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            double a = Math.toRadians(i * 72.0);
            Zombie z = spawn(EntityType.ZOMBIE, -Math.sin(a) * 2, 0, 4 + Math.cos(a) * 2);
            // Every zombie starts with Hoarfrost at amplifier 4 (level five) and a short 100-tick
            // duration, so a refresh shows as a duration above 250.
            z.addEffect(new MobEffectInstance(IEEffect.Hoarfrost, 100, 4));
            zombies.add(z);
        }
        RelicStackNbt.setInt(stack, ICE, 3, 4);
        ItemSlashBlade.chargeTick(s.player());
        // Three ice is not enough for the charge tick to start a rain.
        assertTrue(all(BaseSwordRainEntity.class).isEmpty());
        RelicStackNbt.setInt(stack, ICE, 4, 4);
        ItemSlashBlade.chargeTick(s.player());
        // Four ice lets one charge tick start exactly one rain.
        assertEquals(1, all(BaseSwordRainEntity.class).size());
        s.tick(40);
        long refreshed = zombies.stream().filter(z -> z.getEffect(IEEffect.Hoarfrost) != null
                && z.getEffect(IEEffect.Hoarfrost).getDuration() > 250).count();
        // Forty ticks later exactly one zombie has been hit and had its Hoarfrost renewed.
        assertEquals(1, refreshed);
        for (Zombie z : zombies) {
            // A hit must not push Hoarfrost past amplifier 4.
            if (z.hasEffect(IEEffect.Hoarfrost)) assertEquals(4, z.getEffect(IEEffect.Hoarfrost).getAmplifier());
        }
    }

    @Test
    void coldDawnDashCutsFiveTimesByHoarfrostOrFallsBackToJudgementCut() {
        ItemStack stack = precognitive();
        Zombie z = foe(); // 2 ahead, in the 10-block path
        z.addEffect(new MobEffectInstance(IEEffect.Hoarfrost, 200, 1)); // level 2
        // Two eyes are too few for the dash, so Cold Dawn falls back to one Judgement Cut and no
        // rifts.
        RelicStackNbt.setInt(stack, EYE, 2, 6);
        ItemSlashBlade.performSlashArt(s.player(), false);
        s.tick(4);
        assertEquals(1, all(EntityJudgementCut.class).size());
        assertTrue(all(BladeRiftEntity.class).isEmpty());
        // The fallback cut is removed and thirty ticks pass so neither can disturb the dash below.
        all(EntityJudgementCut.class).forEach(e -> e.discard());
        s.tick(30);
        z.setHealth(1000);
        // Clearing the hurt cooldown lets each of the dash's five cuts register as a hit.
        z.invulnerableTime = 0;
        List<Float> freeze = new ArrayList<>();
        SharedAndMortalTest.HITS.clear();
        // Three eyes are enough for the dash.
        RelicStackNbt.setInt(stack, EYE, 3, 6);
        ItemSlashBlade.performSlashArt(s.player(), false);
        s.tick(5);
        assertTrue(s.player().getZ() > 1, "dashed ahead");
        SharedAndMortalTest.HITS.stream().filter(e -> e.getSource().is(DamageTypes.FREEZE))
                .forEach(e -> freeze.add(e.getAmount()));
        assertEquals(5, freeze.size());
        double atk = s.player().getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Each freeze cut deals attack × (0.1 + 0.5 × Hoarfrost level); at level 2 and attack 10
        // that is 10 × 1.1 = 11.
        assertEquals(atk * (0.1 + 0.5 * 2), freeze.get(0), 1e-3);
        // The dash removes the Hoarfrost it scaled from.
        assertFalse(z.hasEffect(IEEffect.Hoarfrost)); // consumed
        assertEquals(5, all(BladeRiftEntity.class).size());
        assertTrue(all(EntityJudgementCut.class).isEmpty());
    }

    @Test
    void coldDawnSuperSpendsFourIcePullsFoesAndRainsOrFallsBackToJudgementCutEnd() {
        ItemStack stack = precognitive();
        Zombie z = foe();
        // The zombie is put 2 blocks to the side, inside the 5-block reach the super uses.
        z.setPos(2, 0, 0); // beside, within 5
        RelicStackNbt.setInt(stack, ICE, 3, 4);
        ItemSlashBlade.performSlashArt(s.player(), true);
        s.tick(6);
        assertEquals(1, all(EntityJudgementCut.class).size()); // the end cut on the zombie
        // With three ice the super falls back and spends nothing.
        assertEquals(3, RelicStackNbt.getInt(stack, ICE));
        assertTrue(all(IceSwordRain.class).isEmpty());
        all(EntityJudgementCut.class).forEach(e -> e.discard());
        s.tick(30);
        // The zombie is put back beside the player before the real super.
        z.setPos(2, 0, 0);
        // Four ice is what the super spends.
        RelicStackNbt.setInt(stack, ICE, 4, 4);
        ItemSlashBlade.performSlashArt(s.player(), true);
        assertEquals(0, RelicStackNbt.getInt(stack, ICE));
        // The foe is moved onto the anchor point 5 ahead on z, centred on x 0.
        assertEquals(5, z.getZ(), 1e-6); // pulled to the anchor 5 ahead
        assertEquals(0, z.getX(), 1e-6);
        assertEquals(5, all(EntityJudgementCut.class).size());
        // The super spawns five cuts, three hundred rain swords and one aura ring at once.
        assertEquals(300, all(IceSwordRain.class).size());
        assertEquals(1, all(AuraRingEntity.class).size());
    }
}
