/*
 * Moves a homing projectile and handles its hits, with subclasses changing behaviour through hook
 * methods. On the server each tick it starts from the current velocity direction and, once
 * tracking is allowed, steers toward a target. The target is kept locked or searched for every
 * third tick, and the bullet circles the target when blocks hide it, giving up after time or
 * radius limits. The direction is then reshaped by the subclass flight style and scaled to the
 * synced speed, and the bullet either raycasts for a hit or moves freely through blocks. The
 * client only records two side-by-side trail point lists, and both sides discard the entity once
 * its lifetime runs out.
 */
package com.lormetia.illusory_essence.entity.projectile.bullet;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.entity.Projectile;
import mods.flammpfeil.slashblade.util.AttackManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public class BulletEntity extends Projectile {
    /**
     * Synced values shared with the client. Their defaults are set in defineSynchedData, and the
     * setters below clamp the incoming values.
     */
    private static final EntityDataAccessor<Float> LIFE_TIME =
        SynchedEntityData.defineId(BulletEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> COLOR =
        SynchedEntityData.defineId(BulletEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> SPEED =
        SynchedEntityData.defineId(BulletEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DAMAGE =
        SynchedEntityData.defineId(BulletEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> SCALE =
        SynchedEntityData.defineId(BulletEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Each trail sits TRAIL_OFFSET blocks to one side of the bullet and keeps at most
     * TRAIL_MAX_POINTS points.
     */
    private static final float TRAIL_OFFSET = 0.1f;
    private static final int TRAIL_MAX_POINTS = 8;

    private static final int TRACK_START_TICK = 2;
    /**
     * MAX_TURN_ANGLE is in degrees per tick, while AVOID_TURN_ANGLE is in radians and is passed to
     * yRot (0.7 rad is about 40°). At 0.045 rad per tick, a half circle of π takes about 70 ticks
     * before the orbit reverses.
     */
    private static final float MAX_TURN_ANGLE = 12.0f;
    private static final float AVOID_TURN_ANGLE = 0.7f;
    private static final int TRACK_SEARCH_INTERVAL = 3;
    private static final double ORBIT_ANGULAR_STEP = 0.045;
    private static final double ORBIT_RADIUS_STEP = 0.75;
    private static final double ORBIT_MAX_RADIUS_RAISE = 6.0;
    private static final int ORBIT_MAX_TICKS = 240;
    private static final int ABANDON_COOLDOWN_TICKS = 60;

    /**
     * Client-side only, with the newest point at the front.
     */
    private final Deque<Vec3> leftTrailPositions = new ArrayDeque<>();
    private final Deque<Vec3> rightTrailPositions = new ArrayDeque<>();
    /**
     * Locked homing target. It is cleared when resolveTarget rejects it or when abandon is called.
     */
    protected LivingEntity trackTarget;

    /**
     * Orbit state around the target centre in the horizontal plane: the angle is in radians,
     * orbitSide (+1 or -1) is the turning direction, and orbitSweptRad counts toward π before the
     * direction flips.
     */
    private boolean orbiting;
    private double orbitRadius;
    private double orbitBaseRadius;
    private double orbitAngle;
    private int orbitSide = 1;
    private double orbitSweptRad;
    private int orbitStartTick;
    /**
     * Only one abandoned target is remembered, so a later abandon replaces the earlier one.
     */
    private UUID abandonedTarget;
    private int abandonUntilTick;

    public BulletEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LIFE_TIME, 400f);
        builder.define(COLOR, 0xffffff);
        builder.define(SPEED, 1.2f);
        builder.define(DAMAGE, 10f);
        builder.define(SCALE, 0.02f);
    }

    @Override
    public void tick() {
        super.tick();

        if (!level().isClientSide) {
            Vec3 delta = getDeltaMovement();
            // When the bullet is nearly still, the view vector gives the heading instead of a
            // zero-length normal.
            Vec3 dir = delta.lengthSqr() < 1.0E-8 ? getViewVector(1.0F) : delta.normalize();
            boolean phasing = canPhaseThroughBlocks();

            // A homing of 0 in the config turns tracking off.
            if (SakuraDreamConfig.BLIZZARD_HOMING.get() > 0 && shouldTrackNow()) {
                LivingEntity target = resolveTarget();
                if (target != null) {
                    Vec3 center = target.getBoundingBox().getCenter();
                    // Phasing bullets aim straight at the centre. Other bullets go through
                    // computeSteerPoint, which returns null after abandoning, and in that case dir
                    // keeps its current heading.
                    Vec3 steerPoint = phasing ? center : computeSteerPoint(target, center);
                    if (steerPoint != null) {
                        Vec3 toSteer = steerPoint.subtract(position());
                        Vec3 desired = toSteer.lengthSqr() < 1.0E-8 ? dir : toSteer.normalize();
                        // The turn is capped at 12° per tick, and only block-colliding bullets
                        // then probe ahead for walls.
                        dir = turnTowards(dir, desired, MAX_TURN_ANGLE);
                        if (!phasing) {
                            dir = avoidObstacle(dir);
                        }
                    }
                }
            }

            // Every step above yields a unit vector, so after scaling the velocity length equals
            // the synced speed.
            dir = applyFlightStyle(dir);
            setDeltaMovement(dir.scale(getSpeed()));

            if (phasing) {
                phaseMoveAndHit();
            } else {
                // A block hit leaves dead true and removes the bullet, and so does a hit on a
                // non-living entity. A living hit lets consumeEntityHit decide whether the bullet
                // survives.
                HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::isValidTarget);
                if (hitResult.getType() != HitResult.Type.MISS) {
                    boolean dead = true;
                    if (hitResult instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity living) {
                        dead = consumeEntityHit(living);
                    }
                    if (dead) {
                        discard();
                    }
                } else {
                    // The bullet moves only on a miss, so it stays in place on the tick of any hit
                    // it survives.
                    move(MoverType.SELF, getDeltaMovement());
                }
            }
        }

        if (level().isClientSide) {
            recordTrailPositions();
        }

        // Checked on both sides. The lifetime is a float compared with the tick count, and its
        // setter never allows less than 20 ticks.
        if (tickCount >= getLifeTime()) {
            discard();
        }
    }

    protected Vec3 applyFlightStyle(Vec3 dir) {
        return dir;
    }

    protected boolean canPhaseThroughBlocks() {
        return false;
    }

    /**
     * Ignores blocks entirely. Entities are searched in the swept box grown by 1 block, and if
     * nothing is hit the position jumps by the full motion with setPos, without collision.
     */
    protected void phaseMoveAndHit() {
        Vec3 moveVec = getDeltaMovement();
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
            level(),
            this,
            position(),
            position().add(moveVec),
            getBoundingBox().expandTowards(moveVec).inflate(1.0),
            this::isValidTarget
        );

        if (entityHit != null && entityHit.getEntity() instanceof LivingEntity living) {
            if (consumeEntityHit(living)) {
                discard();
            }
        } else {
            Vec3 pos = position().add(moveVec);
            setPos(pos.x, pos.y, pos.z);
        }
    }

    /**
     * Returns the locked target while it remains usable. Otherwise it returns the result of a
     * fresh search, which can be null, and on non-search ticks it returns null.
     */
    private LivingEntity resolveTarget() {
        if (trackTarget != null) {
            LivingEntity locked = trackTarget;
            // A locked target is kept without a new search while it stays alive, within the seek range
            // and valid. Otherwise the lock is dropped.
            if (locked.isAlive() && distanceToSqr(locked) <= Mth.square(SakuraDreamConfig.BLIZZARD_SEEK_RANGE.get()) && isValidTarget(locked)) {
                return locked;
            }
            trackTarget = null;
            orbiting = false;
        }

        // Spread target searches across ticks, offset by entity id
        if ((tickCount + getId()) % TRACK_SEARCH_INTERVAL != 0) {
            return null;
        }

        // A failed search stores null, so the next search tick tries again.
        trackTarget = findNearestTarget();
        return trackTarget;
    }

    private LivingEntity findNearestTarget() {
        // The search box is a cube, so its corners reach past the seek range. Candidates are compared
        // by squared distance.
        AABB searchBox = getBoundingBox().inflate(SakuraDreamConfig.BLIZZARD_SEEK_RANGE.get());
        List<LivingEntity> candidates = level().getEntitiesOfClass(LivingEntity.class, searchBox, this::isValidTarget);

        LivingEntity nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : candidates) {
            // A target abandoned within the last 60 ticks is skipped, and so is an enclosed target
            // when the bullet cannot pass through blocks.
            if (isAbandoned(candidate)) {
                continue;
            }
            if (!canPhaseThroughBlocks() && isBuried(candidate)) {
                continue;
            }
            double dist = distanceToSqr(candidate);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = candidate;
            }
        }
        return nearest;
    }

    // True when every block around the target's center is a full collision block
    private boolean isBuried(LivingEntity target) {
        // All 26 neighbours are checked, but the centre block itself is not. The first non-full
        // block returns false at once.
        BlockPos center = BlockPos.containing(target.getBoundingBox().getCenter());
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) {
                        continue;
                    }
                    BlockPos neighbor = center.offset(dx, dy, dz);
                    if (!level().getBlockState(neighbor).isCollisionShapeFullBlock(level(), neighbor)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // Without line of sight, circle around the target and give up after a while
    private Vec3 computeSteerPoint(LivingEntity target, Vec3 center) {
        // With a clear line to the centre, any orbit ends and the bullet flies straight at the
        // target.
        if (hasLineOfSight(center)) {
            orbiting = false;
            return center;
        }

        if (!orbiting) {
            startOrbit(center);
        } else if (tickCount - orbitStartTick > ORBIT_MAX_TICKS) {
            abandon(target);
            return null;
        }

        orbitAngle += ORBIT_ANGULAR_STEP * orbitSide;
        orbitSweptRad += ORBIT_ANGULAR_STEP;
        // After each half circle the turning direction flips. If the radius has by then grown more
        // than 6 blocks past its starting value, the target is abandoned.
        if (orbitSweptRad >= Math.PI) {
            orbitSweptRad = 0.0;
            orbitSide = -orbitSide;
            if (orbitRadius > orbitBaseRadius + ORBIT_MAX_RADIUS_RAISE) {
                abandon(target);
                return null;
            }
        }

        // Returns null when no reachable guide point exists within the widening limit, and then
        // tick keeps the current heading.
        return orbitGuidePoint(center);
    }

    private void startOrbit(Vec3 center) {
        orbiting = true;
        orbitStartTick = tickCount;
        // Example: a bullet 5 blocks west of the target gives radius 5 and angle 0, so the first
        // guide point lies about 5 blocks east, on the far side of the target. The radius is never
        // less than 2.
        Vec3 horizontal = new Vec3(center.x - getX(), 0.0, center.z - getZ());
        double distance = horizontal.length();
        orbitRadius = Math.max(2.0, distance);
        orbitBaseRadius = orbitRadius;
        orbitAngle = Math.atan2(horizontal.z, horizontal.x);
        orbitSide = random.nextBoolean() ? 1 : -1;
        orbitSweptRad = 0.0;
    }

    // Widens the orbit until a reachable guide point is found or the limit is exceeded
    private Vec3 orbitGuidePoint(Vec3 center) {
        // Guide points stay at the target's height. Each blocked point widens orbitRadius by 0.75,
        // and the wider radius persists into later ticks. Starting from the base radius, at most 9
        // points are tried before the radius passes base + 6 and null is returned.
        while (true) {
            Vec3 guide = new Vec3(
                center.x + Math.cos(orbitAngle) * orbitRadius,
                center.y,
                center.z + Math.sin(orbitAngle) * orbitRadius
            );
            if (!isBlockedBetween(guide)) {
                return guide;
            }
            orbitRadius += ORBIT_RADIUS_STEP;
            if (orbitRadius > orbitBaseRadius + ORBIT_MAX_RADIUS_RAISE) {
                return null;
            }
        }
    }

    private boolean hasLineOfSight(Vec3 to) {
        return !isBlockedBetween(to);
    }

    private boolean isBlockedBetween(Vec3 to) {
        // Collision shapes block the ray and fluids are ignored, so water does not break line of
        // sight.
        BlockHitResult hit = level().clip(new ClipContext(
            position(),
            to,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            this
        ));
        return hit.getType() != HitResult.Type.MISS;
    }

    /**
     * Drops the lock and the orbit, and excludes this target from searches for the next 60 ticks.
     */
    private void abandon(LivingEntity target) {
        orbiting = false;
        trackTarget = null;
        abandonedTarget = target.getUUID();
        abandonUntilTick = tickCount + ABANDON_COOLDOWN_TICKS;
    }

    private boolean isAbandoned(LivingEntity target) {
        return abandonedTarget != null && abandonedTarget.equals(target.getUUID()) && tickCount < abandonUntilTick;
    }

    // Spherical interpolation towards the desired direction, capped at maxDegrees per call
    private Vec3 turnTowards(Vec3 current, Vec3 desired, float maxDegrees) {
        // Both vectors are expected to be unit length. The clamp keeps acos defined despite
        // rounding error. Example: a 30° gap with a 12° cap gives t = 0.4, so the result lies 12°
        // toward the desired direction.
        double dot = Mth.clamp(current.dot(desired), -1.0, 1.0);
        double angle = Math.acos(dot);
        double maxRad = Math.toRadians(maxDegrees);
        if (angle <= maxRad) {
            return desired;
        }
        double sinAngle = Math.sin(angle);
        // When the directions are almost opposite, the interpolation is undefined, so the current
        // heading is kept.
        if (sinAngle < 1.0E-6) {
            return current;
        }
        double t = maxRad / angle;
        return current.scale(Math.sin((1.0 - t) * angle) / sinAngle)
            .add(desired.scale(Math.sin(t * angle) / sinAngle))
            .normalize();
    }

    private Vec3 avoidObstacle(Vec3 direction) {
        // The probe tries straight ahead first, then rotations of ±0.7 rad about the vertical
        // axis. If all three are blocked, it falls back to the positive rotation.
        if (!isBlocked(direction)) {
            return direction;
        }

        Vec3 left = direction.yRot(AVOID_TURN_ANGLE);
        Vec3 right = direction.yRot(-AVOID_TURN_ANGLE);

        if (!isBlocked(left)) {
            return left;
        }

        if (!isBlocked(right)) {
            return right;
        }

        return left;
    }

    private boolean isBlocked(Vec3 direction) {
        // The probe reaches at least 1.5 blocks, or two ticks of travel. At the default speed of
        // 1.2 this is 2.4 blocks.
        float checkDistance = Math.max(1.5f, getSpeed() * 2.0f);
        Vec3 start = position();
        Vec3 end = start.add(direction.scale(checkDistance));

        BlockHitResult hit = level().clip(new ClipContext(
            start,
            end,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            this
        ));
        return hit.getType() != HitResult.Type.MISS;
    }

    private void recordTrailPositions() {
        Vec3 pos = position();
        Vec3 delta = getDeltaMovement();
        Vec3 dir = delta.lengthSqr() < 1.0E-8 ? getViewVector(1.0F) : delta.normalize();

        // The side vector is horizontal and perpendicular to the heading. When flying straight up
        // or down the cross product vanishes, so the X axis is used instead.
        Vec3 right = dir.cross(new Vec3(0.0, 1.0, 0.0));
        if (right.lengthSqr() < 1.0E-8) {
            right = new Vec3(1.0, 0.0, 0.0);
        } else {
            right = right.normalize();
        }

        addTrailPoint(leftTrailPositions, pos.add(right.scale(-TRAIL_OFFSET)));
        addTrailPoint(rightTrailPositions, pos.add(right.scale(TRAIL_OFFSET)));
    }

    private void addTrailPoint(Deque<Vec3> trail, Vec3 point) {
        // A point within 0.01 blocks of the newest one is skipped. New points go to the front and
        // the oldest are trimmed from the back.
        if (trail.isEmpty() || trail.peekFirst().distanceToSqr(point) > 0.0001) {
            trail.addFirst(point);
            while (trail.size() > TRAIL_MAX_POINTS) {
                trail.removeLast();
            }
        }
    }

    protected boolean shouldTrackNow() {
        return tickCount >= TRACK_START_TICK;
    }

    /**
     * Returning true removes the bullet, while an override that returns false lets it continue
     * past the target.
     */
    protected boolean consumeEntityHit(LivingEntity target) {
        hurtTarget(target);
        return true;
    }

    /**
     * Damage is the owner's attack damage × DAMAGE × the SlashBlade multiplier × rank × 0.2 × the
     * blade damage scale. Example: attack 10, DAMAGE 10, multiplier 1, rank 5, scale 1 gives 100.
     * Rank 0 deals 0, and an owner that is not a LivingEntity, or no owner, deals nothing and
     * returns 0.
     */
    public float hurtTarget(LivingEntity target) {
        Entity owner = getOwner();
        if (owner instanceof LivingEntity livingOwner) {
            float damage = (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE);
            damage *= getDamage();
            damage *= SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get().floatValue();
            damage *= (float) (getPlayerRank(livingOwner) * 0.2);
            damage *= AttackManager.getSlashBladeDamageScale(livingOwner);
            FastMakeEntityUtil.FastHurt(target, livingOwner, damage, DamageTypes.MAGIC);
            return damage;
        }
        return 0f;
    }

    public static int getPlayerRank(LivingEntity player) {
        return player.getData(CapabilityConcentrationRank.RANK_POINT.get()).getRank(player.level().getGameTime()).level;
    }

    /**
     * Used by both hit raycasts, by the target search and by the check on the locked target, so a
     * rejected entity can neither be hit nor homed on.
     */
    protected boolean isValidTarget(Entity target) {
        if (!(target instanceof LivingEntity living)) {
            return false;
        }
        if (living.isSpectator() || living.isInvulnerable()) {
            return false;
        }
        if (living instanceof Villager) {
            return false;
        }

        Entity owner = getOwner();
        if (owner != null) {
            // Excludes the owner itself and anything it rides or that rides it.
            if (target.equals(owner)) {
                return false;
            }
            if (owner.getVehicle() == target) {
                return false;
            }
            if (target.getVehicle() == owner) {
                return false;
            }

            if (owner instanceof Player ownerPlayer) {
                if (target instanceof Player targetPlayer && sameScoreboardTeam(ownerPlayer, targetPlayer)) {
                    return false;
                }
                if (target instanceof TamableAnimal tamed
                    && tamed.isTame()
                    && ownerPlayer.getUUID().equals(tamed.getOwnerUUID())) {
                    return false;
                }
            } else if (owner instanceof TamableAnimal ownerPet && ownerPet.isTame()) {
                UUID ownerUuid = ownerPet.getOwnerUUID();
                if (ownerUuid != null
                    && target instanceof TamableAnimal tamed
                    && tamed.isTame()
                    && ownerUuid.equals(tamed.getOwnerUUID())) {
                    return false;
                }
            }
        }

        // An ally reported by TargetFilter is also excluded. This check applies to any living
        // owner, after the owner-specific checks above.
        if (owner instanceof LivingEntity livingOwner && TargetFilter.isAlly(livingOwner, living)) {
            return false;
        }

        return true;
    }

    private boolean sameScoreboardTeam(Player first, Player second) {
        Scoreboard scoreboard = first.level().getScoreboard();
        PlayerTeam teamA = scoreboard.getPlayersTeam(first.getScoreboardName());
        PlayerTeam teamB = scoreboard.getPlayersTeam(second.getScoreboardName());
        // Two players without a team are not treated as teammates.
        return teamA != null && teamA == teamB;
    }

    /**
     * Returns copies, newest first, so callers cannot change the trail deques.
     */
    public List<Vec3> getLeftTrailPositions() {
        return new ArrayList<>(leftTrailPositions);
    }

    public List<Vec3> getRightTrailPositions() {
        return new ArrayList<>(rightTrailPositions);
    }

    public float getLifeTime() {
        return getEntityData().get(LIFE_TIME);
    }

    public void setLifeTime(float value) {
        getEntityData().set(LIFE_TIME, Math.max(20f, value));
    }

    public int getColor() {
        return getEntityData().get(COLOR);
    }

    public void setColor(int value) {
        getEntityData().set(COLOR, value);
    }

    public float getSpeed() {
        return getEntityData().get(SPEED);
    }

    public void setSpeed(float value) {
        getEntityData().set(SPEED, Math.max(0f, value));
    }

    public void shoot(Vec3 dir, float speed) {
        setSpeed(speed);
        // A zero-length direction falls back to +Z. The speed is also stored, so later ticks keep
        // this speed.
        Vec3 normal = dir.lengthSqr() < 1.0E-8 ? new Vec3(0.0, 0.0, 1.0) : dir.normalize();
        setDeltaMovement(normal.scale(speed));
    }

    public float getDamage() {
        return getEntityData().get(DAMAGE);
    }

    public void setDamage(float value) {
        getEntityData().set(DAMAGE, Math.max(0f, value));
    }

    public float getScale() {
        return getEntityData().get(SCALE);
    }

    public void setScale(float value) {
        getEntityData().set(SCALE, Math.max(0f, value));
    }
}
