/*
 * Goal that keeps a shadow near its owner when no fight is going on. canUse stores the owner once
 * the shadow is at least startDistance away. The goal then runs until the shadow is within
 * stopDistance or combat begins, and stop clears the stored owner and halts navigation. While
 * running, the shadow looks at the owner every tick. Every RECALC_TICKS adjusted ticks it either
 * paths toward the owner or, at 12 blocks or more, teleports to a random spot beside it.
 */
package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClarityShadowFollowGoal extends Goal {

    /**
     * This is the repath interval in ticks, scaled by adjustedTickDelay.
     */
    private static final int RECALC_TICKS = 10;
    /**
     * It is compared against squared distance, so teleporting starts at 12 blocks.
     */
    private static final double TELEPORT_DISTANCE_SQ = 12.0 * 12.0;

    private final ClarityShadowEntity shadow;
    private final double speed;
    private final float startDistance;
    private final float stopDistance;
    /**
     * This is set only by canUse and cleared in stop, so tick and canContinueToUse work with the
     * owner captured when the goal started.
     */
    private LivingEntity owner;
    private int recalc;

    public ClarityShadowFollowGoal(ClarityShadowEntity shadow, double speed, float startDistance, float stopDistance) {
        this.shadow = shadow;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (this.inCombat()) {
            return false;
        }
        LivingEntity nextOwner = this.shadow.getOwner();
        if (nextOwner == null || nextOwner.isSpectator() || !nextOwner.isAlive()) {
            return false;
        }
        // The check uses squared distances: with startDistance 6, the goal waits until the shadow
        // is 6 blocks or more away.
        if (this.shadow.distanceToSqr(nextOwner) < this.startDistance * this.startDistance) {
            return false;
        }
        this.owner = nextOwner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.inCombat() || this.owner == null || !this.owner.isAlive() || this.owner.isSpectator()) {
            return false;
        }
        // The goal keeps running while the shadow is strictly farther than stopDistance.
        return this.shadow.distanceToSqr(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public void start() {
        // Zero makes the first tick act at once, since the pre-decrement takes recalc to -1.
        this.recalc = 0;
    }

    @Override
    public void stop() {
        this.owner = null;
        this.shadow.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (this.owner == null) {
            return;
        }
        this.shadow.getLookControl().setLookAt(this.owner, 10.0f, this.shadow.getMaxHeadXRot());
        if (--this.recalc > 0) {
            return;
        }
        this.recalc = this.adjustedTickDelay(RECALC_TICKS);
        // A leashed or riding shadow neither moves nor teleports, but the timer is still reset, so
        // it checks again next interval.
        if (this.shadow.isLeashed() || this.shadow.isPassenger()) {
            return;
        }
        if (this.shadow.distanceToSqr(this.owner) >= TELEPORT_DISTANCE_SQ) {
            this.teleportToOwner();
        } else {
            this.shadow.getNavigation().moveTo(this.owner, this.speed);
        }
    }

    // True while the shadow has a live target or the owner recently hit or was hit by something alive.
    private boolean inCombat() {
        LivingEntity target = this.shadow.getTarget();
        if (target != null && target.isAlive()) {
            return true;
        }
        LivingEntity nextOwner = this.shadow.getOwner();
        if (nextOwner == null) {
            return false;
        }
        LivingEntity revenge = nextOwner.getLastHurtByMob();
        // It counts as combat if a living mob hurt the owner within the last 60 ticks, or if the
        // owner hurt a living mob within the last 40 ticks.
        if (revenge != null && revenge.isAlive() && nextOwner.tickCount - nextOwner.getLastHurtByMobTimestamp() < 60) {
            return true;
        }
        LivingEntity victim = nextOwner.getLastHurtMob();
        return victim != null && victim.isAlive() && nextOwner.tickCount - nextOwner.getLastHurtMobTimestamp() < 40;
    }

    private void teleportToOwner() {
        Level level = this.shadow.level();
        // The goal tries up to ten random spots within 3 blocks horizontally, at the owner's Y.
        // Each spot needs a motion-blocking, non-liquid block underneath and room for the shadow's
        // box. If all ten fail, the shadow stays put until the next interval.
        for (int i = 0; i < 10; i++) {
            int x = this.owner.getBlockX() + this.shadow.getRandom().nextInt(7) - 3;
            int z = this.owner.getBlockZ() + this.shadow.getRandom().nextInt(7) - 3;
            int y = this.owner.getBlockY();
            BlockPos pos = new BlockPos(x, y, z);
            if (level.getBlockState(pos.below()).blocksMotion()
                    && !level.getBlockState(pos.below()).liquid()
                    && level.noCollision(this.shadow, this.shadow.getBoundingBox().move(pos.getX() + 0.5 - this.shadow.getX(),
                    pos.getY() - this.shadow.getY(), pos.getZ() + 0.5 - this.shadow.getZ()))) {
                this.shadow.teleportTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                this.shadow.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                this.shadow.setDeltaMovement(Vec3.ZERO);
                this.shadow.fallDistance = 0.0f;
                this.shadow.getNavigation().stop();
                return;
            }
        }
    }
}
