/*
 * Attack goal for a SlashBlade-wielding mob that kites, blinks around its target and fires
 * summoned-sword arts, closing to melee mainly when the target shows an opening. Each tick counts
 * down four cooldowns, may teleport the mob to a random point on a ring around the target, then
 * measures distance again. With no opening it launches ranged arts and may halt navigation; unless
 * it halts, it then defers to SimpleSlashGoal's tick. doSlashBladeAttack picks a combo pool and
 * starts a combo not among the last eight used, falling back to the parent attack if none can
 * start.
 */
package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.entity.living_entity.ai.combos.DelusionSlashCombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;
import com.lormetia.illusory_essence.util.slashblade.SummonedSwordArts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class DelusionAttackGoal<T extends PathfinderMob & ISlashBladeMob> extends SimpleSlashGoal<T> {
    /**
     * This is the kiting band in blocks. Under KITE_NEAR the mob may blink away, and under
     * KITE_FAR with no opening it may stop moving.
     */
    private static final double KITE_NEAR = 3.4;
    private static final double KITE_FAR = 9.0;
    /**
     * Cooldowns are in goal ticks. Each drops by one per tick() call and is reset when its action
     * fires.
     */
    private static final int STORM_COOLDOWN = 24;
    private static final int SUMMON_COOLDOWN = 12;
    private static final int SPIRAL_COOLDOWN = 50;
    private static final int BLINK_COOLDOWN = 22;

    private int stormCooldown;
    private int summonCooldown;
    private int spiralCooldown;
    private int blinkCooldown;
    /**
     * This holds the registry keys of the last combos started, oldest first, capped at eight
     * entries.
     */
    private final ArrayDeque<ResourceLocation> recent = new ArrayDeque<>();

    public DelusionAttackGoal(T entity) {
        super(entity, 1.25, 4, true, true, false, false, false, false, true);
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.entity.getTarget();
        return target != null && target.isAlive() && SlashBladeAttack.isHoldingSlashBlade(this.entity);
    }

    @Override
    public void tick() {
        if (this.stormCooldown > 0) this.stormCooldown--;
        if (this.summonCooldown > 0) this.summonCooldown--;
        if (this.spiralCooldown > 0) this.spiralCooldown--;
        if (this.blinkCooldown > 0) this.blinkCooldown--;

        LivingEntity target = this.entity.getTarget();
        // On the client, or with no live target, only the parent behaviour runs, but the cooldowns
        // above still count down.
        if (target == null || !target.isAlive() || this.entity.level().isClientSide()) {
            super.tick();
            return;
        }

        this.entity.getLookControl().setLookAt(target, 30.0f, 30.0f);

        double dist = this.entity.distanceTo(target);
        double reach = TargetSelector.getResolvedReach(this.entity);
        // This is taken before any blink, so it reflects the target's state rather than where the
        // mob lands.
        boolean opening = window(target);

        // If the target is too close, there is a 55% chance to blink 5.5 to 10.5 blocks out,
        // followed by a spiral when its cooldown is ready. Otherwise the mob blinks in 1.6 to 3.8
        // blocks when there is an opening but the target is out of reach. Failing that, it takes a
        // 12% random reposition 2.8 to 7.5 blocks out.
        if (dist < KITE_NEAR && this.blinkCooldown <= 0 && this.entity.getRandom().nextFloat() < 0.55f) {
            this.blinkAround(target, 5.5, 10.5);
            if (this.spiralCooldown <= 0) {
                SummonedSwordArts.spiral(this.entity, swordDamage());
                this.spiralCooldown = SPIRAL_COOLDOWN;
            }
        } else if (this.blinkCooldown <= 0 && opening && dist > reach) {
            this.blinkAround(target, 1.6, 3.8);
        } else if (this.blinkCooldown <= 0 && this.entity.getRandom().nextFloat() < 0.12f) {
            this.blinkAround(target, 2.8, 7.5);
        }

        // Distance is measured again because a blink may have moved the mob.
        dist = this.entity.distanceTo(target);
        // Without an opening, harass from range and sometimes hold position instead of closing in.
        if (!hasOpening(target, dist)) {
            // With reach 4, storm fires beyond 2.8 blocks and summoned swords beyond 2.2 blocks,
            // each only when its cooldown is zero.
            if (this.stormCooldown <= 0 && dist > reach * 0.7) {
                SummonedSwordArts.storm(this.entity, target, swordDamage());
                this.stormCooldown = STORM_COOLDOWN;
            }
            if (this.summonCooldown <= 0 && dist > reach * 0.55) {
                SummonedSwordArts.summoned(this.entity, target, swordDamage());
                this.summonCooldown = SUMMON_COOLDOWN;
            }
            // There is a 35% chance per tick to stand still within 9 blocks. Returning here skips
            // the parent tick, so no approach or slash happens this tick.
            if (dist < KITE_FAR && !opening && this.entity.getRandom().nextFloat() < 0.35f) {
                this.entity.getNavigation().stop();
                return;
            }
        }

        super.tick();
    }

    @Override
    protected void doSlashBladeAttack(LivingEntity target) {
        double dist = this.entity.distanceTo(target);
        double reach = TargetSelector.getResolvedReach(this.entity);
        // Beyond 1.6 times reach no slash is attempted. Without an opening, 30% of calls are
        // dropped as well.
        if (dist > reach * 1.6) {
            return;
        }
        if (!window(target) && this.entity.getRandom().nextFloat() > 0.7f) {
            return;
        }
        BladeStateAccess.of(this.entity.getMainHandItem()).ifPresent(state -> {
            state.setTargetEntityId(target);

            // The target id is set even when the running combo can't be interrupted.
            if (!SlashBladeAttack.canInterruptCombo(this.entity, true)) {
                return;
            }

            // The charge combos are used 45% of the time; otherwise the advance charge combos if
            // the target is airborne or a 30% roll hits, else the ground combos. For a grounded
            // target the ground pool is chosen with probability 0.55 × 0.7 = 0.385.
            Set<ComboState> pool = new HashSet<>(DelusionSlashCombo.OnGroundCombo);
            if (this.entity.getRandom().nextFloat() < 0.45f) pool = SlashBladeAttack.CHARGE_COMBO;
            else if (!target.onGround() || this.entity.getRandom().nextFloat() < 0.3f) pool = DelusionSlashCombo.ADVANCE_CHARGE_COMBO;

            // This falls back to the parent attack when no pool member has a registry key.
            if (!this.startFresh(state, pool)) super.doSlashBladeAttack(target);
        });
    }

    private boolean window(LivingEntity target) {
        // This is the target's health fraction. A non-positive max health counts as full (1.0)
        // rather than being divided by.
        float hp = target.getMaxHealth() <= 0 ? 1.0f : target.getHealth() / target.getMaxHealth();
        // Any one condition is enough: behind the target, not faced by it, target recently hurt
        // (hurtTime above 6), under 40% health, or off the ground.
        return this.behind(target) || !this.facingUs(target) || target.hurtTime > 6 || hp < 0.4f || !target.onGround();
    }

    private boolean hasOpening(LivingEntity target, double dist) {
        // With reach 4, an opening needs a distance of at most 5.4 plus a window.
        return dist <= TargetSelector.getResolvedReach(this.entity) * 1.35 && this.window(target);
    }

    private double swordDamage() {
        // This is 35% of attack damage with a floor of 1: damage 10 gives 3.5, and damage 2 gives
        // 1.0.
        return Math.max(1.0, this.entity.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.35);
    }

    // Picks a combo from the pool, preferring ones not among the last few used.
    private boolean startFresh(ISlashBladeState state, Set<ComboState> pool) {
        List<ComboState> fresh = new ArrayList<>();
        List<ComboState> all = new ArrayList<>();
        // Combos without a registry key are skipped entirely, even as a fallback.
        for (ComboState c : pool) {
            var key = ComboState.getRegistryKey(c);
            if (key == null) continue;
            all.add(c);
            if (!this.recent.contains(key)) fresh.add(c);
        }
        // If every candidate was used recently, repeating one is preferred over not attacking.
        List<ComboState> choices = fresh.isEmpty() ? all : fresh;
        if (choices.isEmpty()) return false;

        ComboState pick = choices.get(this.entity.getRandom().nextInt(choices.size()));
        var key = ComboState.getRegistryKey(pick);
        if (key == null) return false;

        this.entity.lookAt(EntityAnchorArgument.Anchor.FEET, this.entity.getTarget().getEyePosition());
        state.updateComboSeq(this.entity, key);

        // Removing then appending moves a repeated key to the newest end, so the deque never holds
        // duplicates.
        this.recent.remove(key);
        this.recent.addLast(key);
        while (this.recent.size() > 8) {
            this.recent.removeFirst();
        }
        return true;
    }

    private void blinkAround(LivingEntity target, double minR, double maxR) {
        // The angle is uniform over a full turn and the radius uniform in [minR, maxR). The
        // target's Y is used for the new spot.
        double angle = this.entity.getRandom().nextDouble() * Math.PI * 2;
        double dist = minR + this.entity.getRandom().nextDouble() * (maxR - minR);
        double nx = target.getX() + Math.cos(angle) * dist;
        double nz = target.getZ() + Math.sin(angle) * dist;
        this.place(nx, target.getY(), nz, target);
    }

    private void place(double x, double y, double z, LivingEntity target) {
        // The mob dismounts first so the teleport moves it. Motion and fall distance are cleared
        // so it arrives without carried velocity or stored fall.
        this.entity.stopRiding();
        this.entity.teleportTo(x, y, z);
        this.entity.setPos(x, y, z);
        this.entity.setDeltaMovement(Vec3.ZERO);
        this.entity.fallDistance = 0.0f;
        this.entity.hasImpulse = true;
        this.entity.lookAt(EntityAnchorArgument.Anchor.FEET, target.getEyePosition());
        this.entity.getNavigation().stop();
        this.entity.level().broadcastEntityEvent(this.entity, (byte) 46);
        this.entity.level().playSound(null, this.entity.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 0.6f, 1.2f);
        // Every blink, whichever branch caused it, starts the shared 22-tick cooldown.
        this.blinkCooldown = BLINK_COOLDOWN;
    }

    private boolean facingUs(LivingEntity target) {
        // Both this test and behind flatten to the horizontal plane and compare the target's look
        // with the direction to the mob. Near-zero vectors count as neither facing nor behind.
        Vec3 look = new Vec3(target.getLookAngle().x, 0, target.getLookAngle().z);
        Vec3 toUs = new Vec3(this.entity.getX() - target.getX(), 0, this.entity.getZ() - target.getZ());
        if (look.lengthSqr() < 0.0001 || toUs.lengthSqr() < 0.0001) return false;
        // A dot product above 0.35 means the mob lies within roughly 70 degrees either side of the
        // target's look.
        return look.normalize().dot(toUs.normalize()) > 0.35;
    }

    private boolean behind(LivingEntity target) {
        Vec3 look = new Vec3(target.getLookAngle().x, 0, target.getLookAngle().z);
        Vec3 toUs = new Vec3(this.entity.getX() - target.getX(), 0, this.entity.getZ() - target.getZ());
        if (look.lengthSqr() < 0.0001 || toUs.lengthSqr() < 0.0001) return false;
        // A dot product below -0.2 means the mob is more than about 102 degrees off the look
        // direction. Between -0.2 and 0.35 the mob is neither faced nor behind.
        return look.normalize().dot(toUs.normalize()) < -0.2;
    }
}
