/*
 * A stationary eye that pulls nearby non-allied mobs toward itself and can burst for magic damage
 * when its life runs out, or, in domain mode, damages and roots monsters inside a box while its
 * owner holds the Ark item. Both static spawn helpers route through spawn, which fills the synced
 * fields before adding the entity. Each server tick, tick picks tickSilence or tickDomain by the
 * DOMAIN flag, and both count LIFE down by one. In domain mode the slowed list tracks which
 * entities currently carry the slow modifier, so it can be lifted when they leave, when the domain
 * ends or when the entity is removed; the list is saved with the entity.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** 灾厄之眼：普通眼在准星落点静止，寿命结束时爆开；大招眼展开成领域。 */
public class CalamityEyeEntity extends Projectile {
    /**
     * Ticks left; both modes decrement it once per server tick and end at zero or below.
     */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.defineId(CalamityEyeEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.defineId(CalamityEyeEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> BURST = SynchedEntityData.defineId(CalamityEyeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DOMAIN = SynchedEntityData.defineId(CalamityEyeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> OFFSET = SynchedEntityData.defineId(CalamityEyeEntity.class, EntityDataSerializers.FLOAT);

    /**
     * UUIDs of the monsters that got the -1.0 slow on the latest domain tick; it is replaced
     * wholesale each tick by applySlow.
     */
    private final List<UUID> slowed = new ArrayList<>();

    public CalamityEyeEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        // No gravity, no physics and invulnerability keep the eye fixed where it was placed, even
        // under damage.
        this.setNoGravity(true);
        this.noPhysics = true;
        this.setInvulnerable(true);
    }

    /** 普通改造：召唤在玩家准星命中的方块前方，未命中时放在最大距离处。 */
    public static void spawnAtCrosshair(LivingEntity owner, float scale, int life, boolean burst) {
        if (owner.level().isClientSide()) return;
        double range = ArkDreamConfig.EYE_MISS_RANGE.get();
        Vec3 eye = owner.getEyePosition();
        Vec3 look = owner.getLookAngle();
        Vec3 end = eye.add(look.scale(range));
        HitResult hit = owner.level().clip(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, owner));
        // The block ray uses the configured miss range, so a miss puts the eye at full range; for
        // example, with range 32 and a wall 10 blocks away, the hit is at 10 and the eye lands 8.5
        // blocks out.
        Vec3 pos = hit.getType() == HitResult.Type.MISS ? end : hit.getLocation();
        if (hit.getType() != HitResult.Type.MISS) {
            Vec3 back = eye.subtract(pos);
            // Guards normalize against a near-zero vector when the hit point sits on the eye
            // position; the eye then stays at the hit point.
            if (back.lengthSqr() > 0.0001) {
                // Steps 1.5 blocks back toward the player so the eye hangs in front of the block
                // face rather than inside it.
                pos = pos.add(back.normalize().scale(1.5D));
            }
        }
        spawn(owner, pos, scale, life, burst, false, 0.0F);
    }

    /** 大招改造：在持有者位置以领域模式召唤。 */
    public static void spawnDomain(LivingEntity owner) {
        if (owner.level().isClientSide()) return;
        // Seconds become ticks; for example, 10 seconds gives a LIFE of 200.
        int life = ArkDreamConfig.DOMAIN_SECONDS.get() * 20;
        // Domain eyes never burst, and the configured height goes into OFFSET, which only this
        // entity's synced data carries.
        spawn(owner, owner.position(), ArkDreamConfig.GIANT_EYE_SCALE.get().floatValue(),
                life, false, true, ArkDreamConfig.GIANT_EYE_HEIGHT.get().floatValue());
    }

    public static void spawn(LivingEntity owner, Vec3 pos, float scale, int life,
                             boolean burst, boolean domain, float offset) {
        CalamityEyeEntity eye = new CalamityEyeEntity(IEEntity.CalamityEye.get(), owner.level());
        eye.setPos(pos.x, pos.y, pos.z);
        eye.setOwner(owner);
        eye.setScale(scale);
        eye.setLife(life);
        eye.setBurst(burst);
        eye.setDomain(domain);
        eye.setVisualOffset(offset);
        owner.level().addFreshEntity(eye);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // These defaults hold until spawn or readAdditionalSaveData overwrites them.
        builder.define(LIFE, 80);
        builder.define(SCALE, 0.04F);
        builder.define(BURST, true);
        builder.define(DOMAIN, false);
        builder.define(OFFSET, 0.0F);
    }

    public int getLife() { return this.entityData.get(LIFE); }
    public void setLife(int value) { this.entityData.set(LIFE, value); }
    public float getScale() { return this.entityData.get(SCALE); }
    public void setScale(float value) { this.entityData.set(SCALE, value); }
    public boolean isBurst() { return this.entityData.get(BURST); }
    public void setBurst(boolean value) { this.entityData.set(BURST, value); }
    public boolean isDomain() { return this.entityData.get(DOMAIN); }
    public void setDomain(boolean value) { this.entityData.set(DOMAIN, value); }
    public float getVisualOffset() { return this.entityData.get(OFFSET); }
    public void setVisualOffset(float value) { this.entityData.set(OFFSET, value); }

    @Override
    public void tick() {
        super.tick();
        // Velocity is zeroed every tick on both sides so nothing drifts the eye.
        this.setDeltaMovement(Vec3.ZERO);
        // All gameplay logic runs on the server only; clients just see the synced fields.
        if (this.level().isClientSide()) return;

        if (this.isDomain()) {
            this.tickDomain();
        } else {
            this.tickSilence();
        }
    }

    private void tickSilence() {
        int life = this.getLife() - 1;
        this.setLife(life);

        double pull = ArkDreamConfig.EYE_PULL.get();
        Vec3 center = this.position();
        LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(pull),
                entity -> entity != owner && entity.isAlive() && entity.distanceTo(this) <= pull
                        && !TargetFilter.isAlly(owner, entity));
        for (LivingEntity target : targets) {
            Vec3 delta = center.subtract(target.position());
            // 拉力只改速度，不直接传送。
            if (delta.lengthSqr() > 0.04) {
                // Each tick adds 0.15 toward the centre on top of current velocity, so the pull
                // builds over consecutive ticks.
                target.setDeltaMovement(target.getDeltaMovement().add(delta.normalize().scale(0.15)));
                // hurtMarked makes the server send the changed velocity to the client, which
                // players need to feel the pull.
                target.hurtMarked = true;
            }
        }

        if (life <= 0) {
            // burst runs before discard while the eye is still in the level, so its bounding box
            // search still works.
            this.burst();
            this.discard();
        }
    }

    private void tickDomain() {
        // Losing the Ark from the main hand, or the owner dying or unloading, ends the domain at
        // once, even with life left.
        if (!this.holdingArk()) {
            this.endDomain();
            return;
        }
        int life = this.getLife() - 1;
        this.setLife(life);
        if (life <= 0) {
            this.endDomain();
            return;
        }

        List<LivingEntity> inside = this.inside();
        // Damage ticks only every DOMAIN_INTERVAL ticks, but applySlow below runs every tick, so
        // entities entering are slowed immediately.
        if (this.tickCount % ArkDreamConfig.DOMAIN_INTERVAL.get() == 0
                && this.getOwner() instanceof LivingEntity owner) {
            float attack = (float) (owner.getAttributeValue(Attributes.ATTACK_DAMAGE)
                    * ArkDreamConfig.DOMAIN_ATTACK_RATIO.get());
            for (LivingEntity target : inside) {
                // Invulnerability frames are cleared so the interval hit is not absorbed by an
                // earlier hit.
                target.invulnerableTime = 0;
                // 领域每跳分别按攻击力和持有者最大血量比例造成两次伤害。
                FastMakeEntityUtil.FastHurt(target, owner, attack, DamageTypes.MAGIC);
                FastMakeEntityUtil.FastHurt(target, owner,
                        owner.getMaxHealth() * ArkDreamConfig.DOMAIN_HP_RATIO.get().floatValue(),
                        DamageTypes.MAGIC);
            }
        }
        this.applySlow(inside);
    }

    private List<LivingEntity> inside() {
        double half = ArkDreamConfig.DOMAIN_HALF.get();
        // The box is 2*half wide on both horizontal axes and spans 4 blocks below to 8 above the
        // eye; half = 8 gives 16 by 12 by 16.
        AABB box = new AABB(this.getX() - half, this.getY() - 4.0D, this.getZ() - half,
                this.getX() + half, this.getY() + 8.0D, this.getZ() + half);
        LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
        return this.level().getEntitiesOfClass(LivingEntity.class, box,
                entity -> entity != owner && entity.isAlive() && !TargetFilter.isAlly(owner, entity));
    }

    /**
     * Diffs this tick's monsters against the previous set: new and remaining ones get -1.0, those
     * that left get 0.0.
     */
    private void applySlow(List<LivingEntity> inside) {
        List<UUID> now = new ArrayList<>();
        for (LivingEntity target : inside) {
            // 速度 debuff 只作用于怪物类别的目标。
            if (target.getType().getCategory() != MobCategory.MONSTER) {
                continue;
            }
            now.add(target.getUUID());
            // Under ADD_MULTIPLIED_TOTAL an amount of -1.0 multiplies the final speed by 1 + (-1)
            // = 0.
            ArkDream.setModifier(target, Attributes.MOVEMENT_SPEED,
                    ArkDream.DOMAIN_SLOW, "ark_domain_slow", -1.0D,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        }
        for (UUID id : slowed) {
            if (now.contains(id)) {
                continue;
            }
            LivingEntity living = this.find(id);
            if (living != null) {
                // Amount 0.0 under the same operation multiplies by 1, restoring normal speed for
                // a monster that left the box.
                ArkDream.setModifier(living, Attributes.MOVEMENT_SPEED,
                        ArkDream.DOMAIN_SLOW, "ark_domain_slow", 0.0D,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            }
        }
        this.slowed.clear();
        // slowed now holds only UUIDs that got -1.0 this tick.
        this.slowed.addAll(now);
    }

    private void endDomain() {
        // Slows are lifted before discard; the remove override then finds an empty list.
        this.clearSlows();
        this.discard();
    }

    private void clearSlows() {
        for (UUID id : this.slowed) {
            LivingEntity living = this.find(id);
            if (living != null) {
                ArkDream.setModifier(living, Attributes.MOVEMENT_SPEED,
                        ArkDream.DOMAIN_SLOW, "ark_domain_slow", 0.0D,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            }
        }
        this.slowed.clear();
    }

    private LivingEntity find(UUID id) {
        // Resolves only on a server level; an entity that is gone or not loaded gives null, and
        // its reset is skipped.
        return this.level() instanceof ServerLevel server && server.getEntity(id) instanceof LivingEntity living
                ? living : null;
    }

    private boolean holdingArk() {
        return this.getOwner() instanceof LivingEntity owner
                && owner.isAlive()
                && ArkDream.isArk(owner.getMainHandItem());
    }

    private void burst() {
        // Burst-less eyes and eyes whose owner is not a loaded LivingEntity just vanish without
        // damage.
        if (!this.isBurst() || !(this.getOwner() instanceof LivingEntity attacker)) {
            return;
        }
        double pull = ArkDreamConfig.EYE_PULL.get();
        // Damage scales with the owner's attack at burst time; for example, attack 10 and
        // EYE_BURST 2.5 deal 25.
        float damage = (float) (attacker.getAttributeValue(Attributes.ATTACK_DAMAGE)
                * ArkDreamConfig.EYE_BURST.get());
        List<LivingEntity> targets = this.level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(pull),
                entity -> entity != attacker && entity.isAlive() && entity.distanceTo(this) <= pull
                        && !TargetFilter.isAlly(attacker, entity));
        for (LivingEntity target : targets) {
            target.invulnerableTime = 0;
            FastMakeEntityUtil.FastHurt(target, attacker, damage, DamageTypes.MAGIC);
        }
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // Covers every removal path, such as unloading or kill commands, so a domain eye never
        // leaves monsters at zero speed through those paths.
        if (!this.level().isClientSide() && this.isDomain()) {
            this.clearSlows();
        }
        super.remove(reason);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.setLife(tag.getInt("Life"));
        this.setScale(tag.getFloat("Scale"));
        this.setBurst(tag.getBoolean("Burst"));
        this.setDomain(tag.getBoolean("Domain"));
        this.setVisualOffset(tag.getFloat("Offset"));
        // The list is cleared first so a reload never mixes in UUIDs from before.
        this.slowed.clear();
        // Entries are UUIDs written by addAdditionalSaveData, and a malformed one makes
        // UUID.fromString throw.
        ListTag list = tag.getList("Slowed", Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            this.slowed.add(UUID.fromString(list.getString(i)));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Life", this.getLife());
        tag.putFloat("Scale", this.getScale());
        tag.putBoolean("Burst", this.isBurst());
        tag.putBoolean("Domain", this.isDomain());
        tag.putFloat("Offset", this.getVisualOffset());
        ListTag list = new ListTag();
        for (UUID id : this.slowed) {
            list.add(StringTag.valueOf(id.toString()));
        }
        // UUIDs are stored as strings so a reloaded domain can still lift slows it applied before
        // saving.
        tag.put("Slowed", list);
    }
}
