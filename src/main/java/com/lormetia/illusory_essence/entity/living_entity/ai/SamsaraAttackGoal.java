package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.entity.living_entity.ai.combos.SamsaraSlashCombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;
import com.lormetia.illusory_essence.util.slashblade.SummonedSwordArts;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntitySpiralSwords;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Samsara attack goal.
 * <p>
 * Blinks around the target, mixes in summoned-sword arts and picks {@link SamsaraSlashCombo}s
 * directly — ground strings while the target is planted, sky strings while it is airborne —
 * repeating a chosen combo for a short random streak.
 */
public class SamsaraAttackGoal<T extends PathfinderMob & ISlashBladeMob> extends SimpleSlashGoal<T> {

    private enum Style { NONE, PUNISH, KITE, AIR }

    private Style style = Style.NONE;
    private int styleLeft;

    /** Ticks between blinks. */
    private static final int BLINK_COOLDOWN = 8;
    private int blinkCooldown;
    /** Minimum ticks between summoned-sword arts. */
    private static final int ART_COOLDOWN = 12;
    private int artCooldown = 6;
    private int tossCooldown;
    private int airGrace;

    /** Ticks until placed blistering swords are fired. */
    private int blisterPending;
    /** Same, for spiral swords. */
    private int spiralPending;
    /** Art repeated for a short random streak. */
    private int lockedArt = -1;
    private int lockedArtStreak;
    /** Combo repeated for a short random streak, so several hits of one family play together. */
    private ResourceLocation lockedActiveCombo;
    private int lockedComboStreak;

    private static final int AIR_GRACE = 16;

    public SamsaraAttackGoal(T entity) {
        super(entity, 1.6, 2, true, true,
                true, true, false, false, true);
    }

    @Override
    public boolean canUse() {
        LivingEntity target = entity.getTarget();
        return target != null && target.isAlive() && SlashBladeAttack.isHoldingSlashBlade(entity);
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void tick() {
        // Cooldowns tick down even on ticks without a target.
        if (blinkCooldown > 0) blinkCooldown--;
        if (artCooldown > 0) artCooldown--;
        if (tossCooldown > 0) tossCooldown--;
        if (airGrace > 0) airGrace--;

        LivingEntity target = entity.getTarget();
        if (target == null || !target.isAlive() || entity.level().isClientSide()) {
            // No live target, or client side: fall back to the parent goal.
            style = Style.NONE;
            super.tick();
            return;
        }

        entity.getLookControl().setLookAt(target, 40f, 40f);
        entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());

        // Only the step from 1 to 0 fires, so FIRE_DELAY = 3 fires on the third tick after the art
        // is placed. A timer already at 0 never fires again.
        if (blisterPending > 0 && --blisterPending == 0) SummonedSwordArts.fireBlistering(entity);
        if (spiralPending > 0 && --spiralPending == 0) SummonedSwordArts.fireSpiral(entity);

        // Slam a target that got above us back down.
        if (airGrace <= 0 && !target.onGround() && target.getY() - entity.getY() > 1.2) {
            slam(target);
        }

        // Keep running the current style; pick a new one once it has ended.
        if (style != Style.NONE) {
            drive(target);
            // drive may end the style itself; in that case decide opens the next engagement on
            // this same tick.
            if (style != Style.NONE) return;
        }

        decide(target);
    }

    /** A style just ran out (or was broken) — open the next engagement. */
    private void decide(LivingEntity target) {
        double reach = TargetSelector.getResolvedReach(entity);
        double dist = entity.distanceTo(target);
        boolean opening = opening(target);

        if (!target.onGround() && target.getY() - entity.getY() > 2.2 && blinkCooldown <= 0) {
            // ── 1) Target is high in the air: follow it up, or slam it down and punish from below. ──
            if (entity.getRandom().nextFloat() < 0.55f) {
                blinkAir(target);
                begin(Style.AIR, 4);
                slash(target, SamsaraSlashCombo.OnSkyCombo);
            } else {
                slam(target);
                blinkUnder(target);
                begin(Style.PUNISH, 3);
                slash(target, SamsaraSlashCombo.ADVANCE_CHARGE_COMBO);
            }
        } else if (!opening && facingUs(target) && dist < reach * 1.3) {
            // ── 2) Facing us without an opening: blink away and pressure with arts. ──
            blinkKite(target);
            if (artCooldown <= 0) pressure(target, true);
            begin(Style.KITE, 3);
        } else if (opening && dist <= reach * 1.8) {
            // ── 3) Opening: commit to a punish string. ──
            if (blinkCooldown <= 0 && !behind(target)) blinkBehind(target);
            // Occasionally toss a grounded target instead.
            if (target.onGround() && tossCooldown <= 0 && entity.getRandom().nextFloat() < 0.14f) {
                toss(target);
                begin(Style.AIR, 3);
            } else {
                begin(Style.PUNISH, 4);
                slash(target, big(target) ? SamsaraSlashCombo.ADVANCE_CHARGE_COMBO : SamsaraSlashCombo.OnGroundCombo);
            }
        } else {
            // ── 4) Neither opening nor face-to-face: keep the pressure on. ──
            if (blinkCooldown <= 0) blinkBehind(target);
            if (artCooldown <= 0) pressure(target, false);
            begin(Style.PUNISH, 3);
            super.tick();   // let the parent goal close the distance
        }
    }

    /** Run the current style; bow out to {@link #decide} when it's spent or the target is dead or lost. */
    private void drive(LivingEntity target) {
        if (!target.isAlive() || lost(target)) { style = Style.NONE; return; }

        // Pathing is stopped every tick while a style runs; movement comes from blinks only.
        entity.getNavigation().stop();

        if (style == Style.KITE) {
            // Close into melee once they open up.
            if (opening(target) && entity.distanceTo(target) < TargetSelector.getResolvedReach(entity) * 1.6) {
                style = Style.NONE;
                blinkBehind(target);
                begin(Style.PUNISH, 4);
                slash(target, SamsaraSlashCombo.OnGroundCombo);
                return;
            }
            // Kiting: no melee, only arts and repositioning.
            if (artCooldown <= 0) pressure(target, true);
            if (blinkCooldown <= 0 && entity.distanceTo(target) < 3.2) blinkKite(target);
            // Unlike the other styles, KITE counts styleLeft down every tick, so begin(KITE, 3)
            // kites for three ticks.
            if (--styleLeft <= 0) style = Style.NONE;
            return;
        }

        // Out of slash range no combo starts, and no blink comes while they look away: hand back
        // to decide, which closes in.
        if (entity.distanceTo(target) > TargetSelector.getResolvedReach(entity) * 1.9) { style = Style.NONE; return; }

        // The air style ends once they have landed.
        if (style == Style.AIR && target.onGround() && airGrace <= 0) {
            style = Style.NONE;
            begin(Style.PUNISH, 3);
        }
        // No behind-blink in AIR, so the mid-air position set by blinkAir is kept.
        if (facingUs(target) && !behind(target) && blinkCooldown <= 0 && style != Style.AIR) {
            blinkBehind(target);
        }

        // An airborne target always draws sky combos, even during PUNISH.
        Set<ComboState> pool = style == Style.AIR || !target.onGround()
                ? SamsaraSlashCombo.OnSkyCombo
                : (big(target) ? SamsaraSlashCombo.ADVANCE_CHARGE_COMBO : SamsaraSlashCombo.OnGroundCombo);
        slash(target, pool);

        if (styleLeft <= 0) style = Style.NONE;
    }

    /** Wait out the previous hit, then let the player combo machine finish the chosen family. */
    private void slash(LivingEntity target, Set<ComboState> pool) {
        // Beyond 1.9 times reach no combo is started and styleLeft is untouched.
        if (entity.distanceTo(target) > TargetSelector.getResolvedReach(entity) * 1.9) return;
        BladeStateAccess.of(entity.getMainHandItem()).ifPresent(state -> {
            // The target id is set even when the previous string has not settled yet.
            state.setTargetEntityId(target);
            if (!settled(state)) return;
            if (!SlashBladeAttack.canInterruptCombo(entity, true)) return;
            entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
            // styleLeft counts started combos, not ticks, so PUNISH and AIR last until that many
            // combos have begun. If none can start, the style holds until the target dies or is
            // lost.
            if (playLocked(state, pool)) styleLeft--;
        });
    }

    private boolean playLocked(ISlashBladeState state, Set<ComboState> pool) {
        // The locked combo is reused only while it belongs to the current pool. Switching between
        // ground and sky picks a fresh one.
        if (lockedActiveCombo != null && lockedComboStreak > 0 && inPool(pool, lockedActiveCombo)) {
            lockedComboStreak--;
            return startId(state, lockedActiveCombo);
        }

        List<ComboState> combos = new ArrayList<>(pool);
        // An empty pool or an unregistered combo starts nothing and leaves styleLeft unchanged.
        if (combos.isEmpty()) return false;
        ResourceLocation id = ComboState.getRegistryKey(combos.get(entity.getRandom().nextInt(combos.size())));
        if (id == null) return false;

        lockedActiveCombo = id;
        // nextInt(5) adds 0 to 4 repeats, so one combo plays 1 to 5 times in a row. The art streak
        // on line 250 works the same way.
        lockedComboStreak = entity.getRandom().nextInt(5);
        return startId(state, id);
    }

    /** Cast a summoned-sword art at them; while kiting, storm is favoured. */
    private void pressure(LivingEntity target, boolean aerial) {
        // 40% of attack damage, at least 1. For example, 10 gives 4, and 2 gives 0.8, which is
        // raised to 1.
        double dmg = Math.max(1.0, entity.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE) * 0.4);
        // Art ids run 0 to 5; id 5 falls to the default branch.
        int art = aerial && entity.getRandom().nextFloat() < 0.6f ? 2 : nextArt();
        switch (art) {
            case 0 -> SummonedSwordArts.summoned(entity, target, dmg);
            case 1 -> SummonedSwordArts.spiral(entity, dmg);
            case 2 -> SummonedSwordArts.storm(entity, target, dmg);
            case 3 -> { SummonedSwordArts.blistering(entity, dmg); blisterPending = FIRE_DELAY; }
            case 4 -> SummonedSwordArts.heavyRain(entity, target, dmg);
            default -> {
                // Spiral swords already riding us are fired at once; otherwise new ones are placed
                // and fired FIRE_DELAY ticks later.
                if (riding(EntitySpiralSwords.class)) SummonedSwordArts.fireSpiral(entity);
                else { SummonedSwordArts.spiral(entity, dmg); spiralPending = FIRE_DELAY; }
            }
        }
        artCooldown = ART_COOLDOWN;
    }

    private int nextArt() {
        if (lockedArt >= 0 && lockedArtStreak > 0) {
            lockedArtStreak--;
            return lockedArt;
        }
        lockedArt = entity.getRandom().nextInt(6);
        lockedArtStreak = entity.getRandom().nextInt(5);
        return lockedArt;
    }

    /** Ticks before placed blistering or spiral swords are fired. */
    private static final int FIRE_DELAY = 3;

    /** Push an airborne, nearby target back down. */
    private void slam(LivingEntity target) {
        if (entity.distanceTo(target) > 28 || target.onGround() || target.isPassenger()) return;
        Vec3 v = target.getDeltaMovement();
        // Horizontal speed is halved and the fall is at least 0.62 per tick. For example, v.y =
        // 0.4 gives -0.62, and v.y = -0.5 gives -0.82.
        target.setDeltaMovement(v.x * 0.5, Math.min(v.y - 0.32, -0.62), v.z * 0.5);
        // Marks the changed motion so it is sent to the client.
        target.hurtMarked = true;
        target.hasImpulse = true;
    }

    /** Launch a grounded target into the air. */
    private void toss(LivingEntity target) {
        KnockBacks.toss.action.accept(target);
        target.hurtMarked = true;
        tossCooldown = 40;
        airGrace = AIR_GRACE;
    }

    private void begin(Style next, int count) {
        style = next;
        styleLeft = count;
    }

    // ── situation reads ────────────────────────────────────────────────────────

    /** Turned away, staggered, airborne, using an item, low on health or swinging → an opening worth a combo. */
    private boolean opening(LivingEntity target) {
        // A max health of zero or less is read as full health so the ratio never divides by zero.
        float hp = target.getMaxHealth() <= 0 ? 1 : target.getHealth() / target.getMaxHealth();
        return behind(target) || !facingUs(target) || target.hurtTime > 4
                || !target.onGround() || target.isUsingItem() || hp < 0.4f
                // A target mid-swing is open as well.
                || target.swingTime > 6;
    }

    /**
     * Only the HEAVY strings earn their commitment: behind them still recovering from a hit,
     * airborne, or already broken. A target merely not facing us is NOT big enough.
     */
    private boolean big(LivingEntity target) {
        float hp = target.getMaxHealth() <= 0 ? 1 : target.getHealth() / target.getMaxHealth();
        return (behind(target) && (target.hurtTime > 0 || !target.onGround() || hp < 0.5f))
                || target.hurtTime > 8 || hp < 0.32f
                || target.isUsingItem();
    }

    /** True when the target looks roughly toward us. */
    private boolean facingUs(LivingEntity target) {
        // dot is a cosine: above 0.28 is within about 74° of looking at us. Between -0.15 and 0.28
        // the target is side-on and neither facing nor behind.
        return dot(target) > 0.28;
    }

    private boolean behind(LivingEntity target) {
        return dot(target) < -0.15;
    }

    private double dot(LivingEntity target) {
        Vec3 view = flat(target.getLookAngle());
        Vec3 toUs = flat(entity.position().subtract(target.position()));
        // A target looking straight up or down, or sharing our position, gives 0, which counts as
        // neither facing nor behind.
        if (view.lengthSqr() < 1.0e-4 || toUs.lengthSqr() < 1.0e-4) return 0.0;
        return view.normalize().dot(toUs.normalize());
    }

    /** Horizontal a-little-behind-them teleport — the Samsara blink. */
    private void blinkBehind(LivingEntity target) {
        Vec3 behind = back(target);
        Vec3 side = new Vec3(-behind.z, 0, behind.x);   // 90° sideways, level
        // Tries 9 spots, nearest depth first and straight behind before either side; the first
        // spot with standing room wins.
        tryPlace(target, behind, side, new double[]{1.15, 1.6, 2.1}, new double[]{0.0, 0.75, -0.75}, target.getY());
    }

    /** Teleport to a random spot just out of melee reach around them — flank-and-kite. */
    private void blinkKite(LivingEntity target) {
        // Random angle at 5.5 to 9.0 blocks from the target.
        double yaw = entity.getRandom().nextDouble() * Math.PI * 2;
        double radius = 5.5 + entity.getRandom().nextDouble() * 3.5;
        double x = target.getX() + Math.cos(yaw) * radius;
        double z = target.getZ() + Math.sin(yaw) * radius;
        Double y = findStandY(x, target.getY(), z);
        place(x, y == null ? target.getY() : y, z, target);
    }

    /** Teleport just behind an airborne target at its height, with a slight upward hop. */
    private void blinkAir(LivingEntity target) {
        Vec3 behind = back(target);
        Vec3 side = new Vec3(-behind.z, 0, behind.x);
        // Sideways jitter within ±0.55 blocks.
        double lateral = (entity.getRandom().nextDouble() - 0.5) * 1.1;
        double x = target.getX() + behind.x * 1.15 + side.x * lateral;
        double z = target.getZ() + behind.z * 1.15 + side.z * lateral;
        place(x, target.getY(), z, target);
        // This must come after place, which zeroes velocity, or the hop would be lost.
        entity.setDeltaMovement(behind.x * 0.10, 0.16, behind.z * 0.10);
        airGrace = AIR_GRACE;
    }

    /** Drop to the floor behind and below them for a punish from underneath. */
    private void blinkUnder(LivingEntity target) {
        Vec3 behind = back(target);
        Double y = findStandY(target.getX(), target.getY(), target.getZ());
        place(target.getX() + behind.x * 1.3, y == null ? entity.getY() : y,
                target.getZ() + behind.z * 1.3, target);
    }

    private void tryPlace(LivingEntity target, Vec3 behind, Vec3 side, double[] depths, double[] offsets, double findY) {
        for (double depth : depths) {
            for (double offset : offsets) {
                double x = target.getX() + behind.x * depth + side.x * offset;
                double z = target.getZ() + behind.z * depth + side.z * offset;
                Double y = findStandY(x, findY, z);
                if (y != null) {
                    place(x, y, z, target);
                    return;
                }
            }
        }
        // No free spot found: place behind them anyway.
        place(target.getX() + behind.x * 1.4, findY, target.getZ() + behind.z * 1.4, target);
    }

    private Vec3 back(LivingEntity target) {
        Vec3 facing = flat(target.getLookAngle());
        // Fallbacks: the direction from the target to us, then +Z. The result is negated, so with
        // the first fallback the blink lands on the far side of the target from us.
        if (facing.lengthSqr() < 1.0e-4) facing = flat(entity.position().subtract(target.position()));
        if (facing.lengthSqr() < 1.0e-4) facing = new Vec3(0, 0, 1);
        return facing.normalize().scale(-1.0);
    }

    /** Scan down a short column at the landing point for a floor Samsara fits on. */
    private Double findStandY(double x, double near, double z) {
        Level level = entity.level();
        // Scans 9 blocks, from two above the given height downward, for a solid non-liquid block
        // with room on top. For example, near = 64.3 checks blocks 66 down to 58. If none is
        // found, near itself is used when clear, otherwise null.
        int top = (int) Math.floor(near) + 2;
        for (int i = 0; i <= 8; i++) {
            BlockPos floor = new BlockPos((int) Math.floor(x), top - i, (int) Math.floor(z));
            if (!level.getBlockState(floor).blocksMotion() || level.getBlockState(floor).liquid()) continue;
            double feet = floor.getY() + 1.0;
            if (canStand(x, feet, z)) return feet;
        }
        return canStand(x, near, z) ? near : null;
    }

    private boolean canStand(double x, double y, double z) {
        return entity.level().noCollision(entity,
                entity.getDimensions(net.minecraft.world.entity.Pose.STANDING).makeBoundingBox(x, y, z));
    }

    /** Teleport to the given spot, face the target, and play the teleport effects. */
    private void place(double x, double y, double z, LivingEntity target) {
        // Dismounts first so the teleport moves this entity rather than leaving it attached to a
        // vehicle.
        entity.stopRiding();
        entity.teleportTo(x, y, z);
        entity.setPos(x, y, z);
        entity.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
        // Clears fall distance so a blink out of the air does not carry fall damage.
        entity.fallDistance = 0;
        entity.hasImpulse = true;
        entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        entity.getNavigation().stop();
        // Teleport particles.
        entity.level().broadcastEntityEvent(entity, (byte) 46);
        entity.level().playSound(null, entity.blockPosition(),
                net.minecraft.sounds.SoundEvents.ENDERMAN_TELEPORT, net.minecraft.sounds.SoundSource.HOSTILE, 0.6f, 1.15f);
        blinkCooldown = BLINK_COOLDOWN;
    }

    private boolean startId(ISlashBladeState state, ResourceLocation comboId) {
        if (comboId == null) return false;
        state.updateComboSeq(entity, comboId);
        return true;
    }

    private boolean inPool(Set<ComboState> pool, ResourceLocation id) {
        for (ComboState combo : pool) {
            if (id.equals(ComboState.getRegistryKey(combo))) return true;
        }
        return false;
    }

    /** Close enough to the end of our last string to safely land a fresh {@code current} + reset seq. */
    private boolean settled(ISlashBladeState state) {
        ResourceLocation current = state.resolvCurrentComboState(entity);
        if (current == null || current.equals(ComboStateRegistry.NONE.getId())) return true;
        // Unknown states count as finished.
        ComboState cur = ComboStateRegistry.REGISTRY.get(current);
        if (cur == null) return true;
        long elapsed = entity.level().getGameTime() - state.getLastActionTime();
        // getGameTime counts ticks of 50 ms, but the timeout is divided by 80, so a new hit may
        // start at about five eighths of the timeout. For example, 800 ms gives 10 ticks (500 ms);
        // any timeout under 240 ms still waits the 3-tick minimum.
        return elapsed >= Math.max(3, cur.getTimeoutMS() / 80);
    }

    private boolean riding(Class<? extends net.minecraft.world.entity.Entity> type) {
        for (net.minecraft.world.entity.Entity passenger : entity.getPassengers()) {
            if (type.isInstance(passenger)) return true;
        }
        return false;
    }

    private Vec3 flat(Vec3 v) {
        return new Vec3(v.x, 0, v.z);
    }

    private boolean lost(LivingEntity target) {
        double dx = entity.getX() - target.getX();
        double dz = entity.getZ() - target.getZ();
        // Horizontal distance only, squared: more than 12 blocks across ends the style, however
        // far apart the two are vertically.
        return dx * dx + dz * dz > 144;
    }
}
