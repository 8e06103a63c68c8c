package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.entity.living_entity.ai.combos.SakuraSlashCombo;
import com.lormetia.illusory_essence.mixin.MeleeAttackGoalAccessor;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;
import com.lormetia.illusory_essence.util.slashblade.SummonedSwordArts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Sakura's combo brain. She blinks behind or beside her target, then commits to a short
 * plan of consecutive combos ({@code HACK} or {@code PUNISH}); without an opening she
 * presses with summoned-sword arts instead of swinging into a ready target.
 */
public class SakuraAttackGoal<T extends PathfinderMob & ISlashBladeMob> extends SimpleSlashGoal<T> {

    private static final int BLINK_COOLDOWN = 8;

    /** How many hits in the committed plan before it's spent. */
    private static final int HACK_HITS = 4;

    /** Cooldown between summoned-sword arts, ticks. */
    private static final int ART_COOLDOWN = 64;

    /** Ticks between starting a blistering barrage and firing it. */
    private static final int FIRE_DELAY = 4;

    /** What the committed plan is for: {@code HACK} for a normal opening; {@code PUNISH} opens
     *  with a heavier swing for a target that is badly exposed. */
    private enum Plan { NONE, HACK, PUNISH }

    private Plan plan = Plan.NONE;
    private int planLeft;
    /** Set once the opening swing of a PUNISH plan has been made. */
    private boolean punishOpened;

    private int blinkCooldown;
    /**
     * The first art can come no sooner than 24 ticks after the goal is created.
     */
    private int artCooldown = 24;
    /** >0 while a blistering barrage is pending, counting down to {@code fireBlistering}. */
    private int blisterFire;

    /** Recently started combo ids, used to avoid repeating the same combo. */
    private final ArrayDeque<ResourceLocation> recent = new ArrayDeque<>();

    public SakuraAttackGoal(T mob) {
        super(mob, 1.6D, 2, true, false, true, false, false, false, true);
    }

    @Override public boolean canUse() {
        LivingEntity target = entity.getTarget();
        return target != null && target.isAlive()
                && SlashBladeAttack.isHoldingSlashBlade(entity);
    }

    @Override public boolean canContinueToUse() { return canUse(); }

    @Override
    public void tick() {
        if (blinkCooldown > 0) blinkCooldown--;
        if (artCooldown > 0) artCooldown--;

        LivingEntity target = entity.getTarget();
        // On the client, or with no live target, the plan is dropped and only the base goal runs.
        if (target == null || !target.isAlive() || entity.level().isClientSide) {
            plan = Plan.NONE;
            super.tick();
            return;
        }

        entity.getLookControl().setLookAt(target, 40f, 40f);
        entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());

        // A pending blistering barrage fires once its delay runs out.
        if (blisterFire > 0 && --blisterFire == 0) SummonedSwordArts.fireBlistering(entity);

        // A target high in the air is met with a blink up to it and a sky combo.
        if (airborne(target) && blinkCooldown <= 0 && !levelWith(target)) {
            blinkAir(target);
            begin(Plan.PUNISH);
            slash(target);
            return;
        }

        // A committed plan owns the cadence while it runs.
        if (plan != Plan.NONE) {
            // Pathing is stopped every tick so navigation does not walk her off the blink spot
            // mid-plan.
            entity.getNavigation().stop();
            driveCommitted(target);
        }
        // Checked again because driveCommitted may have ended the plan this tick. In that case the
        // free-roaming logic below runs at once instead of idling for a tick.
        if (plan != Plan.NONE) return;

        double reach  = TargetSelector.getResolvedReach(entity);
        double dist   = entity.distanceTo(target);
        boolean open  = opening(target);

        // Blink behind the target and start a plan.
        if (blinkCooldown <= 0
                && shouldReposition(target, dist, reach, open)) {
            blinkBehind(target);
            begin(big(target) ? Plan.PUNISH : Plan.HACK);
            slash(target);
            return;
        }
        // Target open and close enough: commit a plan on the spot.
        if (open && dist <= reach * 1.7) {
            entity.getNavigation().stop();
            begin(big(target) ? Plan.PUNISH : Plan.HACK);
            slash(target);
            return;
        }

        // No opening: sometimes press from range with a summoned-sword art.
        if (!open && artCooldown <= 0 && dist > reach * 0.85
                && entity.getRandom().nextFloat() < 0.35F) {
            pressure(target);
        }
        super.tick();
    }

    /**
     * Only strikes while no plan is running, and without an opening only shortly after a blink.
     */
    @Override
    protected void doSlashBladeAttack(LivingEntity target) {
        if (plan != Plan.NONE) return; // the plan driver does the swinging
        // Without an opening she swings only while blinkCooldown is still above 3. The cooldown is
        // set to 8 on a blink and drops by one each tick, so this covers roughly the first five
        // ticks after landing.
        if (!opening(target) && blinkCooldown <= 3) return;
        slash(target);
    }

    /** Runs the committed plan: swing each tick, re-blinking if the target goes airborne or
     *  turns to face her. */
    private void driveCommitted(LivingEntity target) {
        if (!target.isAlive() || lost(target)) { plan = Plan.NONE; return; }

        if (airborne(target) && !levelWith(target) && blinkCooldown <= 0) {
            plan = Plan.NONE;
            blinkAir(target);
            begin(Plan.PUNISH);
            slash(target);
            return;
        }
        // When the target turns toward her, a fresh HACK plan from behind replaces the running
        // one.
        if (facingUs(target) && !behind(target) && blinkCooldown <= 0) {
            plan = Plan.NONE;
            blinkBehind(target);
            begin(Plan.HACK);
            slash(target);
            return;
        }
        slash(target);
        // Checked after the swing, so the plan ends on the tick its fourth combo starts.
        if (planLeft <= 0) plan = Plan.NONE;
    }

    /** Start the next combo of whatever plan is running, if in range and the current combo has settled. */
    private void slash(LivingEntity target) {
        // Out of range nothing happens and planLeft is not spent. A plan stays alive until it
        // lands its hits, the target gets 12 blocks away, or a re-blink replaces it.
        if (entity.distanceTo(target) > TargetSelector.getResolvedReach(entity) * 1.8) return;
        BladeStateAccess.of(entity.getMainHandItem()).ifPresent(state -> {
            state.setTargetEntityId(target);

            // Never cut a running combo short.
            if (!settled(state) || !SlashBladeAttack.canInterruptCombo(entity, true)) return;

            entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
            boolean ok;
            if (airborne(target)) {
                ok = startFresh(state, SakuraSlashCombo.OnSkyCombo);
            } else if (plan == Plan.PUNISH && !punishOpened) {
                ok = openPunish(state, target);
                // Marked whether or not the opener started, so a PUNISH plan tries its opener only
                // once.
                punishOpened = true;
            } else if (big(target) && entity.getRandom().nextFloat() < 0.22F) {
                // Occasional heavy advance so the ground combo isn't the only choice.
                ok = startFresh(state, SakuraSlashCombo.ADVANCE_CHARGE_COMBO);
            } else {
                ok = startFresh(state, SakuraSlashCombo.OnGroundCombo);
            }
            // A failed start consumes no plan hit and does not re-arm the melee cooldown.
            if (!ok) {
                // No combo could be started — fall back to the plain attack.
                super.doSlashBladeAttack(target);
                return;
            }
            planLeft--;
            armCooldown();
        });
    }

    /** The opening swing of a punish plan: Judgement Cut End when the target is nearly dead,
     *  a slash art sometimes, the heavy advance otherwise. */
    private boolean openPunish(ISlashBladeState state, LivingEntity target) {
        // A max health of zero or less is treated as full health, which avoids dividing by zero.
        float hpFrac = target.getMaxHealth() <= 0 ? 1f : target.getHealth() / target.getMaxHealth();
        if (hpFrac < 0.32F) {
            return startId(state, ComboStateRegistry.JUDGEMENT_CUT_END.getId());
        }
        if (artCooldown <= 0 && entity.getRandom().nextFloat() < 0.28F) {
            artCooldown = ART_COOLDOWN;
            return startFresh(state, SakuraSlashCombo.SLASH_ARTS);
        }
        return startFresh(state, SakuraSlashCombo.ADVANCE_CHARGE_COMBO);
    }

    /** Ranged pressure with summoned swords. */
    private void pressure(LivingEntity target) {
        // Blade damage is 30% of her attack damage with a floor of 1. Attack 10 gives 3; attack 2
        // gives 0.6, raised to 1.
        double bladeDamage = Math.max(1D, entity.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.3);
        if (entity.getRandom().nextFloat() < 0.7F) {
            SummonedSwordArts.summoned(entity, target, bladeDamage);
        } else {
            // Blistering barrage: set up now, fired after a short delay in tick().
            SummonedSwordArts.blistering(entity, bladeDamage);
            // The barrage is set up now and fired from tick() after four ticks.
            blisterFire = FIRE_DELAY;
        }
        artCooldown = ART_COOLDOWN;
    }

    /**
     * Should Sakura blink onto the target before attacking? Always when point-blank; never when
     * the target is open and already within reach; otherwise when the target faces her, isn't open,
     * is out of reach, either side was just hurt, or the target is using an item or off the ground.
     */
    private boolean shouldReposition(LivingEntity target, double dist, double reach, boolean open) {
        // Point-blank: below 0.85 blocks she always repositions.
        if (dist < 0.85) return true;
        if (open && dist <= reach * 1.15) return false;
        return facingUs(target) || !open || dist > reach * 1.2
                || entity.hurtTime > 0 || target.hurtTime > 0 || target.isUsingItem()
                || !target.onGround();
    }

    // ===== opening / read =====================================================================

    /** The target is worth committing a combo to: behind or looking away, hurt, off the ground,
     *  using an item, low on health, or mid-swing. */
    private boolean opening(LivingEntity target) {
        float frac = target.getMaxHealth() <= 0 ? 1f : target.getHealth() / target.getMaxHealth();
        return behind(target)
                || !facingUs(target)
                || target.hurtTime > 4
                || !target.onGround()
                || target.isUsingItem()
                || frac < 0.4F
                || target.swingTime > 6;
    }

    /** A badly exposed target: behind it with a further cue, heavily hurt, very low, or using an item. */
    private boolean big(LivingEntity target) {
        float frac = target.getMaxHealth() <= 0 ? 1f : target.getHealth() / target.getMaxHealth();
        return (behind(target) && (target.hurtTime > 0 || !target.onGround() || frac < 0.5F))
                || target.hurtTime > 10
                || frac < 0.3F
                || target.isUsingItem();
    }

    private boolean facingUs(LivingEntity target) {
        Vec3 look = flat(target.getLookAngle());
        Vec3 to = flat(entity.position().subtract(target.position()));
        // Looking straight up or down flattens the look vector to near zero, and so does sharing a
        // position. Both cases count as not facing, so the normalize call never sees a zero
        // vector.
        if (look.lengthSqr() < 1.0E-4 || to.lengthSqr() < 1.0E-4) return false;
        // A dot product above 0.28 means she is within about 74 degrees of where the target looks.
        // Between -0.15 and 0.28 the target is side-on: neither facing her nor turned away.
        return look.normalize().dot(to.normalize()) > 0.28;
    }

    private boolean behind(LivingEntity target) {
        Vec3 look = flat(target.getLookAngle());
        Vec3 to = flat(entity.position().subtract(target.position()));
        if (look.lengthSqr() < 1.0E-4 || to.lengthSqr() < 1.0E-4) return false;
        // A dot product below -0.15 means she is more than about 99 degrees off the target's look
        // direction.
        return look.normalize().dot(to.normalize()) < -0.15;
    }

    /** Commit a plan of {@link #HACK_HITS} combos. */
    private void begin(Plan next) {
        plan = next;
        planLeft = HACK_HITS;
        punishOpened = false;
    }

    // ===== vertical reach =====================================================================

    /** Target is in the air with its feet well above hers. */
    private boolean airborne(LivingEntity target) {
        return !target.onGround() && (target.getY() - entity.getY()) > 2.2;
    }

    private boolean levelWith(LivingEntity target) {
        // Within 1.4 blocks vertically and within 1.6 times reach.
        return Math.abs(entity.getY() - target.getY()) < 1.4
                && entity.distanceTo(target) <= TargetSelector.getResolvedReach(entity) * 1.6;
    }

    /** Blink to a spot behind an airborne target at its height and give a small upward push. */
    private boolean blinkAir(LivingEntity target) {
        Vec3 look = flat(target.getLookAngle());
        if (look.lengthSqr() < 1.0E-4) look = flat(entity.position().subtract(target.position()));
        if (look.lengthSqr() < 1.0E-4) look = new Vec3(0, 0, 1);
        // Reversing the look vector points behind the target. Side is that direction turned 90
        // degrees in the horizontal plane.
        look = look.normalize().scale(-1);
        Vec3 side = new Vec3(-look.z, 0, look.x);
        // Sideways offset in [-0.6, 0.6) blocks, so repeated air blinks do not land on the same
        // spot.
        double jitter = (entity.getRandom().nextDouble() - 0.5) * 1.2;
        double tx = target.getX() + look.x * 1.15 + side.x * jitter;
        double tz = target.getZ() + look.z * 1.15 + side.z * jitter;
        double ty = target.getY();
        forcePlace(tx, ty, tz, target);
        // A small push away from the target and upward keeps her in the air beside it after the
        // forced placement has cleared her motion.
        entity.setDeltaMovement(look.x * 0.12, 0.18, look.z * 0.12);
        return true;
    }

    /**
     * Blink behind the target: tries a grid of spots at several distances and side offsets for a
     * standable one, falling back to a forced placement straight behind it.
     */
    private boolean blinkBehind(LivingEntity target) {
        Vec3 away = flat(target.getLookAngle());
        if (away.lengthSqr() < 1.0E-4) away = flat(entity.position().subtract(target.position()));
        if (away.lengthSqr() < 1.0E-4) away = new Vec3(0, 0, 1);
        away = away.normalize();
        Vec3 back = away.scale(-1);
        Vec3 side = new Vec3(-back.z, 0, back.x); // horizontal
        double[] steps = {1.15, 1.55, 2.05};
        double[] sides = {0.0, 0.7, -0.7, 1.15, -1.15};
        for (double dist : steps) {
            for (double s : sides) {
                double tx = target.getX() + back.x * dist + side.x * s;
                double tz = target.getZ() + back.z * dist + side.z * s;
                Double ty = findStandY(tx, target.getY(), tz);
                // commit always returns true, so the first spot with a foothold ends the search.
                // Spots are tried nearest first, centre before sides.
                if (ty != null && commit(tx, ty, tz, target)) return true;
            }
        }
        // Fallback spot with no collision or foothold check: 1.45 blocks straight behind the
        // target, at its height.
        double tx = target.getX() + back.x * 1.45;
        double tz = target.getZ() + back.z * 1.45;
        forcePlace(tx, target.getY(), tz, target);
        return true;
    }

    /**
     * The foothold for a blink: scanning down from two blocks above the target's level, the first
     * solid, non-liquid block whose top she can stand on; otherwise the target's own level if free.
     * Null when neither works.
     */
    private Double findStandY(double x, double targetY, double z) {
        Level world = entity.level();
        // The scan starts two blocks above the target's block and covers seven blocks down. For
        // targetY 64.3 that is y 66 down to 60. A hit puts her feet on top of that block.
        int top = (int) Math.floor(targetY) + 2;
        for (int i = 0; i <= 6; i++) {
            BlockPos fp = new BlockPos((int) Math.floor(x), top - i, (int) Math.floor(z));
            if (world.getBlockState(fp).blocksMotion() && !world.getBlockState(fp).liquid()) {
                double standY = fp.getY() + 1;
                if (canStand(x, standY, z)) return standY;
            }
        }
        // Last resort: stand at the target's own feet height if the box fits there.
        return canStand(x, targetY, z) ? targetY : null;
    }

    /** Teleport to the spot, forcing the placement if the regular teleport fails. */
    private boolean commit(double x, double y, double z, LivingEntity target) {
        entity.stopRiding();
        // finishBlink broadcasts the teleport event itself, so the vanilla broadcast is turned off
        // here. A failed vanilla teleport still lands her by force.
        if (!entity.randomTeleport(x, y, z, false)) {
            forcePlace(x, y, z, target);
        } else {
            finishBlink(target);
        }
        return true;
    }

    /** Collision check at the entity's standing dimensions with feet at the given position. */
    private boolean canStand(double x, double y, double z) {
        AABB box = entity.getDimensions(Pose.STANDING).makeBoundingBox(x, y, z);
        return entity.level().noCollision(entity, box);
    }

    /** Forced placement: teleports without checks and clears her motion. */
    private void forcePlace(double x, double y, double z, LivingEntity target) {
        entity.stopRiding();
        entity.teleportTo(x, y, z);
        entity.setPos(x, y, z);
        entity.setDeltaMovement(Vec3.ZERO);
        finishBlink(target);
    }

    /** Effects and state shared by every blink landing. */
    private void finishBlink(LivingEntity target) {
        // The instant move must not count toward fall damage. hasImpulse makes the new motion sync
        // to clients.
        entity.fallDistance = 0;
        entity.hasImpulse = true;
        entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        entity.getNavigation().stop();
        entity.level().broadcastEntityEvent(entity, (byte) 46);
        entity.level().playSound(null, entity.blockPosition(),
                SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.HOSTILE,
                0.6F,
                1.35F);
        // Every blink landing, forced or not, starts the 8-tick blink cooldown.
        blinkCooldown = BLINK_COOLDOWN;
    }

    // ===== combo start ========================================================================

    /** Start a random combo from {@code pool}, preferring ones not started recently. */
    private boolean startFresh(ISlashBladeState state, Set<ComboState> pool) {
        List<ComboState> fresh = new ArrayList<>();
        List<ComboState> any = new ArrayList<>();
        for (ComboState c : pool) {
            ResourceLocation id = ComboState.getRegistryKey(c);
            // Combos without a registry key are skipped entirely, since startId needs an id.
            if (id == null) continue;
            any.add(c);
            if (!recent.contains(id)) fresh.add(c);
        }
        // If every candidate was used recently, the whole pool is allowed again rather than
        // starting nothing.
        List<ComboState> pick = fresh.isEmpty() ? any : fresh;
        if (pick.isEmpty()) return false;
        ComboState chosen = pick.get(entity.getRandom().nextInt(pick.size()));
        ResourceLocation id = ComboState.getRegistryKey(chosen);
        return id != null && startId(state, id);
    }

    /** Start the combo with the given id and remember it among the last six started. */
    private boolean startId(ISlashBladeState state, ResourceLocation opener) {
        if (opener == null) return false;
        state.updateComboSeq(entity, opener);
        // Removing first moves a repeated id to the newest end, so the deque never holds
        // duplicates and keeps at most six ids.
        recent.remove(opener);
        recent.addLast(opener);
        while (recent.size() > 6) recent.removeFirst();
        return true;
    }

    /** No combo is running, or enough game time has passed since the last action for the
     *  current one (at least 3 ticks, scaled from its timeout). */
    private boolean settled(ISlashBladeState state) {
        ResourceLocation current = state.resolvCurrentComboState(entity);
        if (current == null || current.equals(ComboStateRegistry.NONE.getId())) return true;
        ComboState def = ComboStateRegistry.REGISTRY.get(current);
        if (def == null) return true;
        long elapsed = entity.level().getGameTime() - state.getLastActionTime();
        // Minimum wait before the next combo may start, in game ticks: a 800 ms timeout gives 800
        // / 80 = 10 ticks, and a 160 ms timeout gives 2, which is raised to the floor of 3.
        return elapsed >= Math.max(3L, def.getTimeoutMS() / 80L);
    }

    /** Re-arm the vanilla melee cooldown so the next swing waits. */
    private void armCooldown() {
        // The cooldown is only re-armed when this goal carries the accessor interface. Otherwise
        // it is left as it is.
        if ((Object) this instanceof MeleeAttackGoalAccessor acc) {
            acc.illusory_essence$setTicksUntilNextAttack(attackCooldown);
        }
    }

    /** Target is more than 12 blocks away horizontally. */
    private boolean lost(LivingEntity target) {
        double dx = entity.getX() - target.getX(), dz = entity.getZ() - target.getZ();
        // 144 is 12 squared; height is ignored.
        return dx * dx + dz * dz > 144.0;
    }

    private Vec3 flat(Vec3 v) { return new Vec3(v.x, 0, v.z); }
}
