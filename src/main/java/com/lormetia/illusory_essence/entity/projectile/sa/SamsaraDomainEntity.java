/*
 * A domain that grows from a start to an end scale over a configured number of ticks, then, on the
 * server, pulses at a fixed interval. Each pulse queues three delayed rifts (gold, cyan, blue) for
 * every enemy of the owner within the radius, with damage scaled from the owner's attack, followed
 * by five groups of white rifts scattered around the owner. Queued rifts wait in the pending list
 * until aliveTick reaches their tick, when flushPending spawns a SamsaraRiftEntity at the target
 * or at a fixed point. Once aliveTick passes the synced lifetime, the server clears the owner's
 * samsara_domain_active flag and releases a cyan damaging ring, and the entity discards itself.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.TypedAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.SamsaraRiftEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.LRDamageTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SamsaraDomainEntity extends Projectile {
    public static final int GOLD = 0xE6C35C;
    public static final int CYAN = 0x3EC6C6;
    public static final int BLUE = 0x3A6BFF;
    public static final int WHITE = 0xFFFFFF;
    /**
     * Five groups of 18 gives 90 white rifts per pulse.
     */
    private static final int WHITE_GROUPS = 5;
    private static final int WHITE_PER_GROUP = 18;
    /**
     * Horizontal radius of the disc around the owner where white rifts are placed.
     */
    private static final double WHITE_RADIUS = 10.0D;
    private static final EntityDataAccessor<Float> LIFE_TIME = SynchedEntityData.defineId(SamsaraDomainEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.defineId(SamsaraDomainEntity.class, EntityDataSerializers.FLOAT);
    /**
     * The domain's own tick counter, advanced once per tick on both sides; it drives growth, pulse
     * timing, rift due ticks and the lifetime check.
     */
    private int aliveTick;
    /**
     * Ensures finish runs only once, and is saved so a reload does not run it again.
     */
    private boolean ended;
    /**
     * Rifts scheduled against aliveTick; this list is not written to NBT.
     */
    private final List<PendingRift> pending = new ArrayList();

    public SamsaraDomainEntity(EntityType<? extends Projectile> projectile, Level level) {
        super(projectile, level);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Lifetime is measured in aliveTick, so 1500 ticks by default.
        builder.define(LIFE_TIME, 1500.0F);
        builder.define(SCALE, 0.3F);
    }

    public void tick() {
        super.tick();
        ++this.aliveTick;
        int grow = SamsaraDreamConfig.DOMAIN_GROW_TICKS.get();
        float start = SamsaraDreamConfig.DOMAIN_START_SCALE.get().floatValue();
        float end = SamsaraDreamConfig.DOMAIN_END_SCALE.get().floatValue();
        // Math.max(1, grow) avoids dividing by zero when grow is 0 or negative; e.g. grow 40 and
        // aliveTick 10 give progress 0.25, and min holds it at 1 once growth is done.
        float progress = Math.min(1.0F, (float)this.aliveTick / Math.max(1, grow));
        this.setScale(start + (end - start) * progress);
        if (!this.level().isClientSide()) {
            this.flushPending();
            // Pulses start only after growth finishes and fall on multiples of the interval; e.g.
            // grow 40 and interval 20 pulse at 40, 60, 80 and so on.
            if (this.aliveTick >= grow && this.aliveTick % SamsaraDreamConfig.DOMAIN_PULSE_TICKS.get() == 0) {
                this.pulse();
            }
        }

        // The end check runs on both sides so both discard, but only the server calls finish.
        if (this.aliveTick > this.getLifeTime()) {
            if (!this.level().isClientSide() && !this.ended) {
                this.ended = true;
                this.finish();
            }

            this.discard();
        }

    }

    private void pulse() {
        // Without a living owner the pulse does nothing and queues no rifts.
        LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
        if (owner != null) {
            double radius = SamsaraDreamConfig.DOMAIN_RADIUS.get();
            // A cube around the domain; the distanceTo filter below trims it to a sphere of the
            // configured radius.
            AABB box = new AABB(this.getX() - radius, this.getY() - radius, this.getZ() - radius, this.getX() + radius, this.getY() + radius, this.getZ() + radius);
            List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class, box, (e) -> {
                return e != owner && e.isAlive() && this.distanceTo(e) <= radius && !TargetFilter.isAlly(owner, e);
            });
            double attack = owner.getAttributeValue(Attributes.ATTACK_DAMAGE);
            Iterator targetIterator = targets.iterator();

            while(targetIterator.hasNext()) {
                LivingEntity target = (LivingEntity)targetIterator.next();
                // Each delay is 1 to 6 ticks after the previous one, so per target the order is
                // always gold, cyan, blue; e.g. rolls 0, 2, 5 give +1, +4 and +10.
                int goldDelay = 1 + this.random.nextInt(6);
                int cyanDelay = goldDelay + 1 + this.random.nextInt(6);
                int blueDelay = cyanDelay + 1 + this.random.nextInt(6);
                // Damage is the owner's attack at pulse time times each color's config ratio,
                // fixed when the rift is queued.
                this.pending.add(new PendingRift(this.aliveTick + goldDelay, target.getId(), GOLD, (float)(attack * SamsaraDreamConfig.DOMAIN_GOLD_RATIO.get()), LRDamageTypes.MOB_CUTTING));
                this.pending.add(new PendingRift(this.aliveTick + cyanDelay, target.getId(), CYAN, (float)(attack * SamsaraDreamConfig.DOMAIN_CYAN_RATIO.get()), LRDamageTypes.WIND_FLOW));
                this.pending.add(new PendingRift(this.aliveTick + blueDelay, target.getId(), BLUE, (float)(attack * SamsaraDreamConfig.DOMAIN_BLUE_RATIO.get()), LRDamageTypes.FROST_FLAME));
            }

            this.queueWhiteRifts(owner);
        }
    }

    private void queueWhiteRifts(LivingEntity owner) {
        int last = this.aliveTick;

        // White rifts start only after every already queued rift
        PendingRift rift;
        // The update clause takes the running maximum, so last ends at the latest queued tick, or
        // at aliveTick if nothing is queued.
        for(Iterator riftIterator = this.pending.iterator(); riftIterator.hasNext(); last = Math.max(last, rift.tick)) {
            rift = (PendingRift)riftIterator.next();
        }

        for(int group = 0; group < WHITE_GROUPS; ++group) {
            // Each group is due 1 to 6 ticks after the previous one; e.g. a latest tick of 110 and
            // rolls 2 then 0 put groups at 113 and 114.
            last += 1 + this.random.nextInt(6);

            for(int i = 0; i < WHITE_PER_GROUP; ++i) {
                // White rifts have no target (id -1), deal 1 player-attack damage, and all 18 in a
                // group share one due tick and get separate random points.
                this.pending.add(new PendingRift(last, -1, WHITE, 1.0F, DamageTypes.PLAYER_ATTACK, this.randomPoint(owner)));
            }
        }

    }

    private Vec3 randomPoint(LivingEntity owner) {
        double angle = this.random.nextDouble() * Math.PI * 2.0D;
        // Taking the square root of a uniform value spreads points evenly over the disc's area
        // instead of bunching them at the centre; height is 0 to 3 above the owner's position when
        // the rift is queued.
        double dist = Math.sqrt(this.random.nextDouble()) * WHITE_RADIUS;
        double x = Math.cos(angle) * dist;
        double z = Math.sin(angle) * dist;
        double y = this.random.nextDouble() * 3.0D;
        return owner.position().add(x, y, z);
    }

    private void flushPending() {
        if (!this.pending.isEmpty()) {
            LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
            if (owner == null) {
                // With no living owner, the whole queue is dropped instead of waiting.
                this.pending.clear();
                return;
            }

            Iterator<PendingRift> iterator = this.pending.iterator();

            while(iterator.hasNext()) {
                PendingRift rift = iterator.next();
                // Not yet due; it stays for a later tick.
                if (this.aliveTick < rift.tick) {
                    continue;
                }

                // Removing through the iterator lets the list shrink during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
                // Rifts with a fixed position spawn there, the others on their target
                if (rift.pos != null) {
                    this.spawnRiftAt(owner, rift.pos, rift.color, rift.damage, rift.type);
                } else if (this.level().getEntity(rift.targetId) instanceof LivingEntity target) {
                    if (target.isAlive()) {
                        this.spawnRift(owner, target, rift.color, rift.damage, rift.type);
                    }
                }
            }
        }
    }

    private void spawnRift(LivingEntity owner, LivingEntity target, int color, float damage, ResourceKey<DamageType> type) {
        SamsaraRiftEntity rift = new SamsaraRiftEntity(IEEntity.SamsaraRift.get(), this.level());
        // Random offset of up to ±0.4 blocks horizontally and anywhere up the target's height.
        double ox = (this.random.nextDouble() - 0.5) * 0.8;
        double oy = this.random.nextDouble() * target.getBbHeight();
        double oz = (this.random.nextDouble() - 0.5) * 0.8;
        rift.setPos(target.getX() + ox, target.getY() + oy, target.getZ() + oz);
        rift.setOwner(owner);
        rift.setColor(color);
        rift.setDamage(damage);
        rift.setDamageType(type);
        rift.setLifeTime(9.0F);
        // nextInt(-2, 3) yields -2 to 2, so max scale ranges from 0.03 to 0.07; width is 1.0 to
        // 1.5 and roll is a whole number of degrees from 0 to 359.
        rift.setMaxScale(0.05F + this.random.nextInt(-2, 3) * 0.01F);
        rift.setWidthScale(1.0F + this.random.nextFloat() * 0.5F);
        rift.setRotationRoll(this.random.nextInt(360));
        this.level().addFreshEntity(rift);
    }

    /**
     * Same randomized look as spawnRift, but placed exactly at the stored point with no offset.
     */
    private void spawnRiftAt(LivingEntity owner, Vec3 pos, int color, float damage, ResourceKey<DamageType> type) {
        SamsaraRiftEntity rift = new SamsaraRiftEntity(IEEntity.SamsaraRift.get(), this.level());
        rift.setPos(pos.x, pos.y, pos.z);
        rift.setOwner(owner);
        rift.setColor(color);
        rift.setDamage(damage);
        rift.setDamageType(type);
        rift.setLifeTime(9.0F);
        rift.setMaxScale(0.05F + this.random.nextInt(-2, 3) * 0.01F);
        rift.setWidthScale(1.0F + this.random.nextFloat() * 0.5F);
        rift.setRotationRoll(this.random.nextInt(360));
        this.level().addFreshEntity(rift);
    }

    private void finish() {
        LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
        // Runs only with a living owner; the flag write and the ring both depend on it.
        if (owner != null) {
            owner.getPersistentData().putBoolean("samsara_domain_active", false);
            TypedAuraRingEntity ring = new TypedAuraRingEntity(IEEntity.TypedAuraRing.get(), this.level());
            ring.setPos(this.getX(), this.getY() + 1.0, this.getZ());
            ring.setOwner(owner);
            ring.setColor(CYAN);
            ring.setMaxScale(SamsaraDreamConfig.DOMAIN_END_RING_SCALE.get().floatValue());
            // Ring damage is the owner's attack at the moment the domain ends, times the
            // configured end ratio.
            ring.setRingDamage(owner.getAttributeValue(Attributes.ATTACK_DAMAGE) * SamsaraDreamConfig.DOMAIN_END_RATIO.get());
            ring.setDamageType(LRDamageTypes.WIND_FLOW);
            this.level().addFreshEntity(ring);
        }
    }

    public int getAliveTick() {
        return this.aliveTick;
    }

    public float getLifeTime() {
        return this.entityData.get(LIFE_TIME);
    }

    public void setLifeTime(float value) {
        this.entityData.set(LIFE_TIME, value);
    }

    public float getScale() {
        return this.entityData.get(SCALE);
    }

    public void setScale(float value) {
        this.entityData.set(SCALE, value);
    }

    public Vec3 center() {
        return this.position();
    }

    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // Only aliveTick and ended are written; lifetime, scale and queued rifts are not.
        compound.putInt("AliveTick", this.aliveTick);
        compound.putBoolean("Ended", this.ended);
    }

    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.aliveTick = compound.getInt("AliveTick");
        this.ended = compound.getBoolean("Ended");
    }

    /**
     * One scheduled rift: its due aliveTick, target entity id (-1 for positional rifts), color,
     * damage, damage type, and a fixed position or null.
     */
    private static final class PendingRift {
        private final int tick;
        private final int targetId;
        private final int color;
        private final float damage;
        private final ResourceKey<DamageType> type;
        private final Vec3 pos;

        /**
         * Target-bound form; a null position sends flushPending down the target branch.
         */
        private PendingRift(int tick, int targetId, int color, float damage, ResourceKey<DamageType> type) {
            this(tick, targetId, color, damage, type, null);
        }

        private PendingRift(int tick, int targetId, int color, float damage, ResourceKey<DamageType> type, Vec3 pos) {
            this.tick = tick;
            this.targetId = targetId;
            this.color = color;
            this.damage = damage;
            this.type = type;
            this.pos = pos;
        }
    }
}
