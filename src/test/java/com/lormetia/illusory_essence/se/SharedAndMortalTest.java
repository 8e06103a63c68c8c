/*
 * Checks the Mortal Dream blade in a running game: reach and rifts, dream slash effects and their
 * colours, the name and tooltip line, Inkveil stacking, the level gate, the Floating Life and Rain
 * of Dust counters on the stack, and the Great Cutting slash art. Two static listeners record
 * every incoming-damage event, one before and one after all other handlers. Tests share these
 * lists and the two helpers, foe and swing. The lists are never emptied by the class itself, so a
 * test that reads HITS clears it first.
 */
package com.lormetia.illusory_essence.se;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.GreatCuttingEntity;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.DreamSlashEffectEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.se.mortal_dream.FloatingLife;
import com.lormetia.illusory_essence.se.mortal_dream.RainOfDust;
import com.lormetia.illusory_essence.util.NbtUtil;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.Test;

/** What every dream blade shares, and the Mortal Dream's effects and slash art. */
class SharedAndMortalTest extends StartedTest {
    /** Amount and type of every incoming damage after all handlers, for the tests that read them. */
    static final List<LivingIncomingDamageEvent> HITS = new ArrayList<>();
    /** Every incoming damage as dealt, before any handler changes it. */
    static final List<Hit> RAW = new ArrayList<>();

    /**
     * A copy is needed because the event object is mutable and later handlers may change its
     * amount after this snapshot.
     */
    record Hit(LivingEntity target, net.minecraft.world.damagesource.DamageSource source, float amount) {
    }

    static {
        // LOWEST runs after every other listener, including the LOW-priority attribute handler, so
        // a stored event's getAmount gives the final value. It is the event itself that is stored,
        // not a copy.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, LivingIncomingDamageEvent.class, HITS::add);
        // HIGHEST runs first, so this records target, source and amount before any handler
        // rescales them.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, LivingIncomingDamageEvent.class,
                e -> RAW.add(new Hit(e.getEntity(), e.getSource(), e.getAmount())));
    }

    /** A zombie of 1000 health two blocks ahead of the player, in blade reach. */
    static Zombie foe() {
        Zombie z = spawn(EntityType.ZOMBIE, 0, 0, 2);
        // The base maximum is raised first because setHealth clamps to the current maximum, which
        // would otherwise be a zombie's default of 20.
        z.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        z.setHealth(1000);
        return z;
    }

    /** One click; the slash lands on the state's tick 2. */
    static void swing() {
        ItemSlashBlade.swing(s.player());
        // Waits one tick past the slash's tick 2 so its hit has resolved before the caller checks
        // anything.
        s.tick(3);
        // Clears the damage-immunity window on the player and on every living entity, so the next
        // swing's hit is not absorbed.
        s.player().invulnerableTime = 0;
        for (Entity e : s.level().getAllEntities()) {
            if (e instanceof LivingEntity l) l.invulnerableTime = 0;
        }
    }

    @Test
    void taggedBladeReachesTwoFurtherAndLeavesRifts() {
        s.tick(1);
        // The range is read before the blade is held, so the later check measures only the blade's
        // bonus, which must be exactly +2.
        double base = s.player().getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
        hold(blade(IEBuiltInRegsitry.MortalDream));
        s.tick(1);
        assertEquals(base + 2, s.player().getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-6);
        Zombie z = foe();
        swing();
        assertTrue(z.getHealth() < 1000);
        BladeRiftEntity rift = all(BladeRiftEntity.class).get(0);
        // The first rift sits one block above the zombie's feet and belongs to the player.
        assertEquals(z.getY() + 1, rift.getY(), 1e-6);
        assertEquals(s.player(), rift.getOwner());
    }

    @Test
    void slashEffectsBecomeDreamOnesAndAzureDripBlackensAboutHalf() {
        hold(blade(IEBuiltInRegsitry.MortalDream));
        int black = 0;
        for (int i = 0; i < 30; i++) {
            swing();
            List<DreamSlashEffectEntity> dream = all(DreamSlashEffectEntity.class);
            // Equal counts mean every slash effect present is a dream one.
            assertEquals(all(EntitySlashEffect.class).size(), dream.size(), "only dream slash effects");
            assertFalse(dream.isEmpty());
            for (DreamSlashEffectEntity d : dream) {
                // Colour 0 marks a black slash, which must also carry damage 0.1.
                if (d.getColor() == 0) {
                    black++;
                    assertEquals(0.1, d.getDamage(), 1e-6);
                }
                // Discarding each effect makes the next pass count only the new swing's effects.
                d.discard();
            }
        }
        // A wide band over 30 swings, so random rolls rarely make the test fail.
        assertTrue(black > 3 && black < 27, "black: " + black);
    }

    @Test
    void dreamBladeNamesAreGradientsAndTheTypeLineIsDream() {
        ItemStack mortal = blade(IEBuiltInRegsitry.MortalDream);
        Component name = mortal.getItem().getName(mortal);
        // The gradient changes only styles: the plain text must equal the translated description
        // id.
        assertEquals(Component.translatable(mortal.getDescriptionId()).getString(), name.getString());
        assertTrue(name.getString().length() > 1);
        for (Component c : name.getSiblings()) {
            int rgb = c.getStyle().getColor().getValue();
            // Grey means all three colour bytes are equal. For example, 0x808080 gives 128 for
            // red, green and blue.
            assertTrue((rgb >> 16 & 255) == (rgb & 255) && (rgb >> 8 & 255) == (rgb & 255), "grey: " + rgb);
        }
        List<Component> tooltip = new ArrayList<>();
        ((ItemSlashBlade) mortal.getItem()).appendSwordType(mortal, s.level(), tooltip, TooltipFlag.NORMAL);
        // Exactly one tooltip line, the dream type.
        assertEquals(List.of(Component.translatable("illusory_essence.sword_type.dream").getString()),
                tooltip.stream().map(Component::getString).toList());
        // Once the blade is sealed, appendSwordType adds no line at all.
        BladeStateAccess.of(mortal).ifPresent(st -> st.setSealed(true));
        tooltip.clear();
        ((ItemSlashBlade) mortal.getItem()).appendSwordType(mortal, s.level(), tooltip, TooltipFlag.NORMAL);
        assertTrue(tooltip.isEmpty());
    }

    @Test
    void azureDripStacksInkveilUpToTen() {
        hold(blade(IEBuiltInRegsitry.MortalDream));
        Zombie z = foe();
        swing();
        // The first hit gives amplifier 0 (level 1) for about 200 ticks, within a tolerance of 3.
        assertEquals(0, z.getEffect(IEEffect.Inkveil).getAmplifier());
        assertEquals(200, z.getEffect(IEEffect.Inkveil).getDuration(), 3);
        swing();
        assertEquals(1, z.getEffect(IEEffect.Inkveil).getAmplifier()); // base 1 + level 1
        for (int i = 0; i < 10; i++) swing();
        // Twelve hits in all, but the amplifier stops at 9.
        assertEquals(9, z.getEffect(IEEffect.Inkveil).getAmplifier()); // capped at level 10
    }

    @Test
    void requiredLevelGatesEverySpecialEffect() {
        hold(blade(IEBuiltInRegsitry.MortalDream));
        // At level 9 the slash still damages but applies no Inkveil. At level 10 the effect
        // appears, so 10 is the required level.
        s.player().experienceLevel = 9;
        Zombie z = foe();
        swing();
        assertTrue(z.getHealth() < 1000);
        assertFalse(z.hasEffect(IEEffect.Inkveil));
        s.player().experienceLevel = 10;
        swing();
        assertTrue(z.hasEffect(IEEffect.Inkveil));
    }

    @Test
    void floatingLifeGainsInkOnHitsAndTradesItForInkDyedMountains() {
        double chance = MortalDreamConfig.FLOATING_GAIN_CHANCE.get();
        // A chance of 1.0 makes every hit gain ink. The finally block puts the saved value back
        // for other tests.
        MortalDreamConfig.FLOATING_GAIN_CHANCE.set(1.0);
        try {
            ItemStack stack = hold(blade(IEBuiltInRegsitry.MortalDream));
            foe();
            // Seven hits, yet the count stops at 5.
            for (int i = 0; i < 7; i++) swing();
            assertEquals(5, RelicStackNbt.getInt(stack, FloatingLife.KEY_INK_CHARM)); // cap 5
            assertEquals(0, RelicStackNbt.getInt(stack, FloatingLife.KEY_SMOKE_BLOSSOM));
            s.tick(20);
            assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
            assertEquals(600, s.player().getEffect(IEEffect.InkDyedMountains).getDuration(), 25);
            assertEquals(0, RelicStackNbt.getInt(stack, FloatingLife.KEY_INK_CHARM));
            int cd = RelicStackNbt.getRootInt(stack, FloatingLife.KEY_COOLDOWN);
            // The cooldown is read right after the slash art and must lie between 691 and 700.
            assertTrue(cd > 690 && cd <= 700, "cooldown " + cd);
            s.tick(10);
            // The cooldown drops one per tick: after 10 ticks it is exactly cd − 10. It is a
            // root-tag value, unlike the counters.
            assertEquals(cd - 10, RelicStackNbt.getRootInt(stack, FloatingLife.KEY_COOLDOWN));
            // During the cooldown an SA grants nothing and keeps the counters.
            s.player().removeAllEffects();
            RelicStackNbt.setInt(stack, FloatingLife.KEY_SMOKE_BLOSSOM, 3, 5);
            ItemSlashBlade.performSlashArt(s.player(), false);
            assertFalse(s.player().hasEffect(IEEffect.MistyRainReturn));
            assertEquals(3, RelicStackNbt.getInt(stack, FloatingLife.KEY_SMOKE_BLOSSOM));
            // Once cooled down, more smoke than ink gives Misty Rain Return.
            NbtUtil.getOrCreateTag(stack).putInt(FloatingLife.KEY_COOLDOWN, 0); // as if run out
            // With smoke at 3 and ink at 0, smoke outweighs ink.
            RelicStackNbt.setInt(stack, FloatingLife.KEY_INK_CHARM, 0, 5);
            ItemSlashBlade.performSlashArt(s.player(), false);
            assertTrue(s.player().hasEffect(IEEffect.MistyRainReturn));
        } finally {
            MortalDreamConfig.FLOATING_GAIN_CHANCE.set(chance);
        }
    }

    @Test
    void rainOfDustScalesCuttingByMarksAndFiftyMarksBringInkRain() {
        ItemStack stack = hold(blade(IEBuiltInRegsitry.MortalDream));
        Zombie z = foe();
        // The player holds Misty Rain Return during the hits below.
        FastMakeEntityUtil.FastEffect(s.player(), IEEffect.MistyRainReturn, 1, 30);
        // After the clear, index 0 and index 1 are this test's first two hits.
        HITS.clear();
        // The first MOB_CUTTING hit of 10 adds one ink mark.
        FastMakeEntityUtil.FastHurt(z, s.player(), 10, LRDamageTypes.MOB_CUTTING);
        assertEquals(1, RelicStackNbt.getInt(stack, RainOfDust.KEY_INK_MARK));
        RelicStackNbt.setInt(stack, RainOfDust.KEY_INK_MARK, 10, 50);
        FastMakeEntityUtil.FastHurt(z, s.player(), 10, LRDamageTypes.MOB_CUTTING);
        // The ratio is taken on final amounts, so the attribute factors, which apply equally to
        // both hits, cancel out. With 10 marks the factor is 1 + 0.01 × 10 = 1.1. A ratio of
        // exactly 1.1 also shows that the first hit was unscaled, so marks scale a hit before it
        // adds its own mark.
        assertEquals(1.1, HITS.get(1).getAmount() / HITS.get(0).getAmount(), 1e-4); // ×(1 + 0.01 × 10)
        assertEquals(11, RelicStackNbt.getInt(stack, RainOfDust.KEY_INK_MARK));
        RelicStackNbt.setInt(stack, RainOfDust.KEY_INK_MARK, 49, 50);
        FastMakeEntityUtil.FastHurt(z, s.player(), 10, LRDamageTypes.MOB_CUTTING);
        // The 50th mark resets the count to 0 and grants Ink Rain for 1200 ticks.
        assertEquals(0, RelicStackNbt.getInt(stack, RainOfDust.KEY_INK_MARK));
        assertEquals(1200, s.player().getEffect(IEEffect.InkRain).getDuration());
    }

    @Test
    void greatCuttingSpawnsItsFieldAndTheSuperFallsBackToJudgementCutEnd() {
        hold(blade(IEBuiltInRegsitry.MortalDream));
        Zombie z = foe();
        // A normal slash art spawns one Great Cutting field owned by the player.
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), false));
        GreatCuttingEntity field = all(GreatCuttingEntity.class).get(0);
        assertEquals(s.player(), field.getOwner());
        s.tick(15);
        assertTrue(z.getHealth() < 1000);
        s.tick(30);
        // Forty-five ticks on, the normal slash art has still made no Judgement Cut.
        assertTrue(all(EntityJudgementCut.class).isEmpty());
        assertTrue(ItemSlashBlade.performSlashArt(s.player(), true));
        s.tick(6);
        // The super slash art leaves no field, and the earlier field is gone by now too. It makes
        // exactly one Judgement Cut.
        assertTrue(all(GreatCuttingEntity.class).isEmpty());
        assertEquals(1, all(EntityJudgementCut.class).size());
    }
}
