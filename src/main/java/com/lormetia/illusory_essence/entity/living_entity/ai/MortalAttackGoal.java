package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.entity.living_entity.ai.combos.MortalSlashCombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * SlashBlade combat goal for the Mortal mob.
 *
 * <p>On top of the generic {@link SimpleSlashGoal} chain, the mob runs short
 * <b>plans</b> built from SlashBlade combo states:
 *
 * <ul>
 *   <li><b>Juggle</b> — {@code toss} knockback launches a grounded target, which is
 *       then hit with the sky combo pool while it is airborne.</li>
 *   <li><b>Punish</b> — charge combos (judgement cuts and the like), continued while
 *       hits keep landing, up to a cap.</li>
 *   <li><b>Flank</b> — blink behind the target and swing from its back.</li>
 * </ul>
 *
 * <p>Blinks happen when:
 * <ul>
 *   <li><b>Vertical gap</b> — the height difference to the target reaches {@code 4}.</li>
 *   <li><b>Reactive reposition</b> — recently hit while the target faces the mob.</li>
 *   <li><b>Distance / facing</b> — out of reach, or in reach but seen from the front.</li>
 * </ul>
 *
 * <p>About 75% of re-initiations on a settled chain use a preferred opener; the rest
 * continue the generic combo chain.
 */
public class MortalAttackGoal<T extends PathfinderMob & ISlashBladeMob> extends SimpleSlashGoal<T> {
    /** Chance that a re-initiation skips the generic chain for a preferred opener. */
    private static final float PREFERRED_CHANCE = 0.75f;
    /** Chance per eligible attack of opening a toss juggle. */
    private static final float TOSS_CHANCE = 0.15f;
    /** Chance of a second toss right after the first. */
    private static final float RETOSS_CHANCE = 0.4f;
    /** Vertical separation that triggers a blink to the target's level. */
    private static final double Y_GAP = 4.0;
    /** Ticks after a blink before the next voluntary blink. */
    private static final int BLINK_COOLDOWN = 30;
    /** Cooldown between toss combos, in ticks. */
    private static final int TOSS_COOLDOWN = 50;
    /** Ticks between plan / reposition decisions. */
    private static final int THINK_COOLDOWN = 16;
    /** Max hits of a PUNISH plan while the target is airborne. */
    private static final int AIR_PUNISH_CAP = 4;
    /** Max hits of a PUNISH plan while the target is grounded. */
    private static final int GROUND_PUNISH_CAP = 2;

    /**
     * Current plan. The goal issues the next hit of the plan whenever the running
     * combo has settled and the previous hit has landed.
     */
    private enum Plan {
        NONE,
        /** Charge-combo follow-ups while hits keep landing. */
        PUNISH,
        /** Close behind the target and swing from its back. */
        FLANK,
        /** Toss-juggle: launch a grounded target, then hit it airborne. */
        JUGGLE
    }

    /** The active plan, and how many hits of it are left to issue. */
    private Plan plan = Plan.NONE;
    private int planLeft;
    /** Hits issued within the current plan. */
    private int punishHits;
    /** True while a plan hit has been issued and its damage is awaited. */
    private boolean waitingHit;
    /** The target's health at the last issued hit, used to detect a landed hit. */
    private float markedHealth;

    /** Remaining ticks before a blink is allowed. */
    private int blinkCooldown;
    /** Remaining ticks before another toss is allowed. */
    private int tossCooldown;
    /** Remaining ticks before the next plan/reposition may be considered. */
    private int thinkCooldown;
    /** Ids of the most recently opened combos, oldest first, newest last. */
    private final ArrayDeque<ResourceLocation> recentCombos
            = new ArrayDeque<>();

    public MortalAttackGoal(T mob) {
        super(mob, 1.35, 4, true, true, false, false, false, false, true);
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.entity.getTarget();
        return target != null
                && target.isAlive()
                && SlashBladeAttack.isHoldingSlashBlade(this.entity);
    }

    /**
     * Keeps running as long as {@link #canUse} holds, regardless of melee reach.
     */
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void tick() {
        // The cooldowns count down before any early return, so they run out even on ticks with no
        // target.
        if (this.blinkCooldown > 0) this.blinkCooldown--;
        if (this.tossCooldown > 0) this.tossCooldown--;
        if (this.thinkCooldown > 0) this.thinkCooldown--;

        LivingEntity target = this.entity.getTarget();
        // Plans run only on the server. On the client, or without a live target, any plan is
        // dropped and the base goal takes over.
        if (target == null || !target.isAlive() || this.entity.level().isClientSide()) {
            this.plan = Plan.NONE;
            super.tick();
            return;
        }

        // Vertical gap: blink to the target's level.
        if (Math.abs(this.entity.getY() - target.getY()) >= Y_GAP) {
            // This blink skips the blink cooldown and repeats every tick until the height gap is
            // under 4. It lands at the target's Y, so one blink normally closes the gap.
            this.forceBlink(target, false);
            // Follow the blink up with a punish plan when free to decide.
            if (this.plan == Plan.NONE && this.thinkCooldown <= 0) {
                // begin sets the think cooldown, so this follow-up plan starts at most once every
                // 16 ticks.
                this.begin(Plan.PUNISH, 1, target);
                return;
            }
        }

        if (this.plan != Plan.NONE) {
            if (this.lostTarget(target)) {
                this.plan = Plan.NONE;
            } else {
                // A live plan drives the swings itself.
                this.entity.getNavigation().stop();
                this.entity.getLookControl().setLookAt(target, 30.0F, 30.0F);
                // The return skips super.tick, so the generic chain cannot swing over the plan.
                this.drivePlan(target);
                return;
            }
        }

        // Throttled reposition: only when both the decision and blink cooldowns are over.
        if (this.thinkCooldown <= 0 && this.blinkCooldown <= 0) {
            // A hurtTime above 6 means Mortal was damaged within the last few ticks.
            if (this.entity.hurtTime > 6 && this.facingUs(target)) {
                // Just got hit while facing the target: slip behind it.
                if (this.blinkTo(target, true)) {
                    this.begin(Plan.FLANK, 2, target);
                    return;
                }
            } else if (this.entity.distanceTo(target) > TargetSelector.getResolvedReach(this.entity) * 1.25) {
                boolean wasFacing = this.facingUs(target);
                // The blink goes behind the target when it faces Mortal, otherwise in front of it.
                // The result is not needed.
                this.blinkTo(target, wasFacing);
                this.thinkCooldown = THINK_COOLDOWN;
            } else if (this.facingUs(target) && !this.behind(target)) {
                // In range and seen from the front: blink behind and commit a FLANK
                // plan. If already behind, fall through to the normal combo chain.
                if (this.blinkTo(target, true)) {
                    this.begin(Plan.FLANK, 3, target);
                    return;
                }
            }
        }

        super.tick();
    }

    @Override
    protected void doSlashBladeAttack(LivingEntity target) {
        // A live plan owns the swing.
        if (this.plan != Plan.NONE) return;

        BladeStateAccess.of(this.entity.getMainHandItem()).ifPresent(state -> {
            state.setTargetEntityId(target);

            // Occasional toss-juggle against a grounded target.
            if (!this.entity.level().isClientSide()) {
                if (this.tossCooldown <= 0
                        && target.onGround()
                        && this.entity.getRandom().nextFloat() < TOSS_CHANCE) {
                    this.launch(target);
                    this.begin(Plan.JUGGLE, 2, target);
                    return;
                }
            }

            if (!SlashBladeAttack.canInterruptCombo(this.entity, true))
                return;
            // On a settled chain, usually prefer a chosen opener; otherwise fall
            // through to one generic step.
            ResourceLocation cur = state.resolvCurrentComboState(this.entity);
            ComboState curState = ComboStateRegistry.REGISTRY.get(cur);
            // The chain counts as cleared when the current state is unknown, is NONE, or would
            // lead to NONE next.
            boolean chainCleared = curState == null
                    || cur.equals(ComboStateRegistry.NONE.getId())
                    || curState.getNext(this.entity).equals(ComboStateRegistry.NONE.getId());
            if (chainCleared && this.entity.getRandom().nextFloat() < PREFERRED_CHANCE) {
                // If no preferred opener can start, the generic chain step below runs instead.
                if (this.startPreferred(state, target)) return;
            }
            super.doSlashBladeAttack(target);
        });
    }

    /** Open a fresh plan against a target, capturing its starting health. */
    private void begin(Plan next, int hits, LivingEntity target) {
        this.plan = next;
        this.planLeft = hits;
        this.punishHits = 0;
        // With no hit awaited, the first drivePlan call after begin issues a hit at once.
        this.waitingHit = false;
        this.markedHealth = target.getHealth();
        this.thinkCooldown = THINK_COOLDOWN;
    }

    /**
     * Advance the active plan: issue its next hit once the running combo has settled
     * and the previous hit has landed (health dropped). Ends the plan when its hits
     * are spent, a hit misses, or the target is lost.
     */
    private void drivePlan(LivingEntity target) {
        BladeStateAccess.of(this.entity.getMainHandItem()).ifPresent(state -> {
            // Nothing is judged or issued while a combo is still playing, so each plan hit waits
            // for the previous swing to finish.
            if (!this.comboSettled(state)) return;
            state.setTargetEntityId(target);

            if (this.waitingHit) {
                // The 0.05 margin keeps tiny health changes from counting as a landed hit. The
                // health is compared only after the combo has settled, so the swing has had time
                // to deal its damage.
                boolean landed = target.getHealth() < this.markedHealth - 0.05F;
                // Cleared before the checks, so a plan that ends here leaves no stale wait behind.
                this.waitingHit = false;
                if (!landed || this.lostTarget(target)) {
                    this.plan = Plan.NONE;
                    return;
                }
                // A PUNISH plan keeps going while hits land, up to the cap, and stops
                // once the target is at or below 30% health.
                int punishCap = target.onGround() ? GROUND_PUNISH_CAP : AIR_PUNISH_CAP;
                if (this.plan == Plan.PUNISH
                        && this.punishHits < punishCap
                        && target.getHealth() / target.getMaxHealth() > 0.30F) {
                    this.planLeft = 1;
                }
            }

            if (this.planLeft <= 0) {
                this.plan = Plan.NONE;
                return;
            }

            // A JUGGLE hit needs an airborne target. If the toss did not lift it, or it has
            // landed, the plan ends.
            boolean issued = switch (this.plan) {
                case NONE -> false;
                case PUNISH -> this.startCharge(state, target);
                case FLANK -> this.flankStep(state, target);
                case JUGGLE -> !target.onGround() && this.startFresh(state,
                        MortalSlashCombo.OnSkyCombo);
            };
            if (!issued) {
                this.plan = Plan.NONE;
                return;
            }
            this.planLeft--;
            this.punishHits++;
            this.markedHealth = target.getHealth();
            this.waitingHit = true;
        });
    }

    /**
     * One step of a FLANK plan: continue the current ground chain if its next state
     * is in the ground pool and allowed, otherwise open a fresh ground combo.
     */
    private boolean flankStep(ISlashBladeState state, LivingEntity target) {
        // After its first hit, FLANK gives up once the target has turned to face Mortal.
        if (this.facingUs(target) && this.punishHits > 0) return false;
        ResourceLocation cur = state.resolvCurrentComboState(this.entity);
        ComboState curState = ComboStateRegistry.REGISTRY.get(cur);
        if (curState != null && !cur.equals(ComboStateRegistry.NONE.getId())) {
            ResourceLocation next = curState.getNext(this.entity);
            if (next != null && !next.equals(ComboStateRegistry.NONE.getId())
                    && this.inPool(MortalSlashCombo.OnGroundCombo, next)
                    && this.entity.canProgressCombo(target, cur, next)) {
                state.progressCombo(this.entity);
                this.remember(next);
                return true;
            }
        }
        return this.startFresh(state, MortalSlashCombo.OnGroundCombo);
    }

    /**
     * One step of a PUNISH plan: a low target may get the judgement-cut finisher,
     * otherwise a charge combo fitting whether the target is grounded or airborne.
     */
    private boolean startCharge(ISlashBladeState state, LivingEntity target) {
        // A max health of 0 or less counts as full health, which rules out the finisher.
        float healthRatio = target.getMaxHealth() <= 0 ? 1.0F : target.getHealth() / target.getMaxHealth();
        // The finisher ends the plan.
        if (healthRatio <= 0.30F && this.entity.getRandom().nextFloat() < 0.45F) {
            // The finisher sets planLeft to 1, so the decrement after issuing it brings planLeft
            // to 0. It is only chosen at or below 30% health, which also blocks the PUNISH top-up.
            this.planLeft = 1;
            return this.startId(state, ComboStateRegistry.JUDGEMENT_CUT_END.getId());
        }

        // Leaves out the judgement-cut variant that does not fit the target's grounded or airborne
        // state. If nothing is left, the full pool is used instead.
        Set<ComboState> pool = new HashSet<>();
        for (ComboState combo : MortalSlashCombo.ADVANCE_CHARGE_COMBO) {
            ResourceLocation id = ComboState.getRegistryKey(combo);
            if (id == null) continue;
            if (!target.onGround() && id.equals(ComboStateRegistry.JUDGEMENT_CUT_SLASH.getId()))
                continue;
            if (target.onGround() && id.equals(ComboStateRegistry.JUDGEMENT_CUT_SLASH_AIR.getId()))
                continue;
            pool.add(combo);
        }
        if (pool.isEmpty()) pool.addAll(MortalSlashCombo.ADVANCE_CHARGE_COMBO);
        return this.startFresh(state, pool);
    }

    /** Launch the target with {@code toss}, with an occasional double-toss. */
    private void launch(LivingEntity target) {
        this.entity.lookAt(EntityAnchorArgument.Anchor.FEET, target.getEyePosition());
        KnockBacks.toss.action.accept(target);
        // hurtMarked makes the server send the target's new velocity to clients.
        target.hurtMarked = true;
        // After the toss, Mortal is placed in front of the target at the target's height.
        this.forceBlink(target, false);
        if (this.entity.getRandom().nextFloat() < RETOSS_CHANCE) {
            KnockBacks.toss.action.accept(target);
            target.hurtMarked = true;
        }
        this.tossCooldown = TOSS_COOLDOWN;
    }

    /**
     * Open with a combo fitting the situation: a finisher on a low target, ground
     * combos when both stand on the ground, charge or sky combos otherwise.
     */
    private boolean startPreferred(ISlashBladeState state, LivingEntity target) {
        float healthRatio = target.getMaxHealth() <= 0 ? 1.0F : target.getHealth() / target.getMaxHealth();
        // On a settled chain, a target at or below 30% health always gets the finisher here.
        if (healthRatio <= 0.30F)
            return this.startId(state, ComboStateRegistry.JUDGEMENT_CUT_END.getId());

        if (target.onGround() && this.entity.onGround()) {
            if (this.entity.getRandom().nextFloat() < 0.30F) {
                return this.startCharge(state, target);
            }
            return this.startFresh(state, MortalSlashCombo.OnGroundCombo);
        }

        // Either side airborne: mostly sky combos, sometimes a charge combo.
        return this.startFresh(state,
                this.entity.getRandom().nextFloat() < 0.35F
                        ? MortalSlashCombo.ADVANCE_CHARGE_COMBO
                        : MortalSlashCombo.OnSkyCombo);
    }

    /** True once there is no current combo or its timeout window has passed. */
    private boolean comboSettled(ISlashBladeState state) {
        ResourceLocation cur = state.resolvCurrentComboState(this.entity);
        if (cur == null || cur.equals(ComboStateRegistry.NONE.getId())) return true;
        ComboState combo = ComboStateRegistry.REGISTRY.get(cur);
        if (combo == null) return true;

        long elapsed = this.entity.level().getGameTime() - state.getLastActionTime();
        // Converts the combo timeout from milliseconds to ticks at 50 ms per tick, with a floor of
        // 6 ticks. For example, 400 ms gives 8 ticks and 200 ms gives 6, not 4.
        long visualEnd = Math.max(6L, combo.getTimeoutMS() / 50L);
        return elapsed >= visualEnd;
    }

    private boolean lostTarget(LivingEntity target) {
        if (!target.isAlive()) return true;
        double dx = this.entity.getX() - target.getX();
        double dz = this.entity.getZ() - target.getZ();
        // 100.0 is a 10-block horizontal radius squared. Height is ignored here.
        return (dx * dx + dz * dz) > 100.0;
    }

    /** True when the target's look vector points roughly toward Mortal. */
    private boolean facingUs(LivingEntity target) {
        Vec3 look = horizontal(target.getLookAngle());
        Vec3 toUs = horizontal(this.entity.position().subtract(target.position()));
        // A near-vertical look or an identical position gives no horizontal direction, so the
        // check counts as false.
        if (look.lengthSqr() < 1.0E-4 || toUs.lengthSqr() < 1.0E-4) return false;
        // A dot product above 0.35 is within about 69.5 degrees. The behind test below needs more
        // than about 101.5 degrees, so between the two neither test holds.
        return look.normalize().dot(toUs.normalize()) > 0.35;
    }

    /** True when Mortal is already roughly behind the target. */
    private boolean behind(LivingEntity target) {
        Vec3 look = horizontal(target.getLookAngle());
        Vec3 toUs = horizontal(this.entity.position().subtract(target.position()));
        if (look.lengthSqr() < 1.0E-4 || toUs.lengthSqr() < 1.0E-4) return false;
        return look.normalize().dot(toUs.normalize()) < -0.20;
    }

    /**
     * Open a new combo from the pool, preferring one not among the recently opened
     * ones. If every pick is recent it falls back to the full pool.
     */
    private boolean startFresh(ISlashBladeState state, Set<ComboState> pool) {
        if (pool.isEmpty()) return false;
        List<ComboState> fresh = new ArrayList<>();
        List<ComboState> all = new ArrayList<>();
        for (ComboState combo : pool) {
            ResourceLocation key = ComboState.getRegistryKey(combo);
            // Combos without a registry key cannot be started and are skipped.
            if (key == null) continue;
            all.add(combo);
            if (!this.recentCombos.contains(key)) fresh.add(combo);
        }
        // If every combo in the pool was opened recently, repeats are allowed rather than failing.
        List<ComboState> choices = fresh.isEmpty() ? all : fresh;
        if (choices.isEmpty()) return false;
        return this.startPick(state, choices.get(this.entity.getRandom().nextInt(choices.size())));
    }

    private boolean inPool(Set<ComboState> pool, ResourceLocation id) {
        for (ComboState combo : pool) {
            if (id.equals(ComboState.getRegistryKey(combo))) return true;
        }
        return false;
    }

    /** Record {@code id} as the newest opened combo, keeping at most 8. */
    private void remember(ResourceLocation id) {
        // Removing the id first moves a repeat to the newest end, so the deque holds no
        // duplicates.
        this.recentCombos.remove(id);
        this.recentCombos.addLast(id);
        while (this.recentCombos.size() > 8) this.recentCombos.removeFirst();
    }

    private boolean startPick(ISlashBladeState state, ComboState pick) {
        ResourceLocation id = ComboState.getRegistryKey(pick);
        return id != null && this.startId(state, id);
    }

    /** Start a specific combo id on the held SlashBlade. */
    private boolean startId(ISlashBladeState state, ResourceLocation id) {
        if (id == null) return false;
        // Face the target before the swing registers.
        LivingEntity target = this.entity.getTarget();
        // With no target, Mortal looks at its own position.
        this.entity.lookAt(EntityAnchorArgument.Anchor.FEET,
                target == null ? this.entity.position() : target.getEyePosition());
        state.updateComboSeq(this.entity, id);
        remember(id);
        return true;
    }

    /**
     * Blink in front of or behind {@code target}, trying a fixed set of distances
     * and side offsets for a standable spot; falls back to {@link #forceBlink}.
     */
    private boolean blinkTo(LivingEntity target, boolean behind) {
        Vec3 back = horizontal(target.getLookAngle());
        // The direction falls back first to the line from Mortal to the target, then to +Z.
        if (back.lengthSqr() < 1.0E-4) back = horizontal(target.position().subtract(this.entity.position()));
        if (back.lengthSqr() < 1.0E-4) back = new Vec3(0, 0, 1);
        back = back.normalize();
        // Without the flip, the offset points along the target's look, which is in front of it.
        if (behind) back = back.scale(-1.0);
        // Perpendicular axis for the side offsets.
        Vec3 side = new Vec3(-back.z, 0.0, back.x);

        // The nine candidates are tried nearest first, each with the centre before the sides. For
        // example, distance 1.2 with lateral 0.7 is tried second.
        double[] distances = {1.2, 1.7, 2.3};
        double[] laterals = {0.0, 0.7, -0.7};
        for (double distance : distances) {
            for (double lat : laterals) {
                double x = target.getX() + back.x * distance + side.x * lat;
                double z = target.getZ() + back.z * distance + side.z * lat;
                Double y = this.findStandY(x, target.getY(), z);
                // When no floor is found in the scan, the target's own Y is used if the standing
                // box fits there.
                if (y == null) y = this.canStand(x, target.getY(), z) ? target.getY() : null;
                if (y == null) continue;

                // commitBlink always succeeds, so the first standable candidate ends the search.
                if (this.commitBlink(x, y, z, target)) {
                    return true;
                }
            }
        }

        this.forceBlink(target, behind);
        return true;
    }

    /**
     * Hard-place Mortal 1.6 blocks in front of (or behind) the target at the
     * target's height, without checking the spot.
     */
    private void forceBlink(LivingEntity target, boolean behind) {
        Vec3 back = horizontal(target.getLookAngle());
        if (back.lengthSqr() < 1.0E-4) back = horizontal(target.position().subtract(this.entity.position()));
        if (back.lengthSqr() < 1.0E-4) back = new Vec3(0, 0, 1);
        back = back.normalize();
        if (behind) back = back.scale(-1.0);

        // Mortal stops riding first, so the teleport moves Mortal alone.
        this.entity.stopRiding();
        double x = target.getX() + back.x * 1.6;
        double z = target.getZ() + back.z * 1.6;
        double y = target.getY();
        this.place(x, y, z, target);
    }

    /**
     * Scan down from two blocks above {@code baseY} for a solid, non-liquid block
     * Mortal can stand on. Returns the standing Y, else null.
     */
    private Double findStandY(double x, double baseY, double z) {
        Level level = this.entity.level();
        // The scan covers 7 block levels, from 2 above to 4 below. For baseY 64.3 it checks y=66
        // down to 60, and a solid block at y gives a standing Y of y+1.
        int top = (int) Math.floor(baseY) + 2;
        for (int i = 0; i <= 6; i++) {
            // Math.floor before the cast keeps negative coordinates in the right block, since a
            // plain cast rounds toward zero.
            BlockPos pos = new BlockPos((int) Math.floor(x), top - i, (int) Math.floor(z));
            if (!level.getBlockState(pos).blocksMotion() || level.getBlockState(pos).liquid()) continue;
            double standY = pos.getY() + 1;
            if (this.canStand(x, standY, z)) return standY;
        }
        return null;
    }

    /** True when Mortal's standing box fits at this location without collision. */
    private boolean canStand(double x, double y, double z) {
        AABB box = this.entity.getDimensions(Pose.STANDING).makeBoundingBox(x, y, z);
        return this.entity.level().noCollision(this.entity, box);
    }

    /** Place Mortal at a validated spot: safe teleport, with a hard-place fallback. */
    private boolean commitBlink(double x, double y, double z, LivingEntity target) {
        // randomTeleport can refuse the spot, and the hard place then forces it. Its broadcast
        // flag is off because finishBlink sends the particle event itself.
        if (this.entity.randomTeleport(x, y, z, false)) {
            this.finishBlink(target);
        } else {
            this.place(x, y, z, target);
        }
        return true;
    }

    /** Hard-place Mortal at a fixed spot and finish the blink. */
    private void place(double x, double y, double z, LivingEntity target) {
        this.entity.teleportTo(x, y, z);
        this.entity.setPos(x, y, z);
        // Resetting the old position stops clients from interpolating across the jump.
        this.entity.setOldPosAndRot();
        this.finishBlink(target);
    }

    /** Commit the post-blink state and start the cooldown. */
    private void finishBlink(LivingEntity target) {
        // Clearing fall distance and velocity keeps the blink from causing fall damage or carrying
        // momentum. hasImpulse gets the zeroed velocity sent to clients.
        this.entity.fallDistance = 0.0F;
        this.entity.setDeltaMovement(Vec3.ZERO);
        this.entity.hasImpulse = true;
        this.entity.lookAt(EntityAnchorArgument.Anchor.FEET, target.getEyePosition());
        this.entity.getNavigation().stop();
        // Entity event 46 is the living entity teleport particle effect.
        this.entity.level().broadcastEntityEvent(this.entity, (byte) 46);
        this.entity.level().playSound(null, this.entity.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 0.7F, 1.15F);
        this.blinkCooldown = BLINK_COOLDOWN;
    }

    private static Vec3 horizontal(Vec3 vec) {
        return new Vec3(vec.x, 0.0, vec.z);
    }
}
