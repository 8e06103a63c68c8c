/*
 * Runs a server-side black hole that pulls nearby non-allied living entities toward its position
 * every tick. At a configured tick interval it also deals magic damage scaled by the owner's
 * attack, plus a random set of debuffs. tick drives both steps, and isAlly filters the targets for
 * each. The entity is discarded once getOwner returns null or aliveTick passes the synced
 * lifetime. Lifetime, color, roll and maximum scale live in synced entity data, while aliveTick is
 * kept only in the save data.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.DelusionDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DelusionBlackHoleEntity extends Projectile
{
    /**
     * Synced lifetime in ticks, compared against aliveTick in tick; defaults to the configured
     * black hole lifetime.
     */
    private static final EntityDataAccessor<Float> LIFE_TIME = SynchedEntityData.defineId(DelusionBlackHoleEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> Color = SynchedEntityData.defineId(DelusionBlackHoleEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL = SynchedEntityData.defineId(DelusionBlackHoleEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> MAX_SCALE = SynchedEntityData.defineId(DelusionBlackHoleEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Counted on each side locally and saved under AliveTick; drives both the damage interval and
     * expiry.
     */
    private int aliveTick;
    /**
     * Pool of seven effects for each damage pass; each target gets its own shuffled copy, so picks
     * differ between targets.
     */
    private static final List<Holder<MobEffect>> DELUSION_EFFECTS = List.of(MobEffects.DARKNESS, MobEffects.POISON, MobEffects.WITHER, MobEffects.BLINDNESS, LReffect.Offset, LReffect.Trauma, LReffect.UnHeal);

    public DelusionBlackHoleEntity(EntityType<? extends Projectile> projectile, Level level)
    {
        super(projectile, level);
    }

    @Override
    public void tick()
    {
        super.tick();
        aliveTick++;
        // Discarded as soon as getOwner returns null; the rest of this tick still runs afterwards.
        if (getOwner() == null) discard();

        if (!level().isClientSide())
        {
            attractLivingEntities();
            // With an interval of 20, damage and effects land on aliveTick 20, 40, 60 and so on,
            // while the pull above happens every server tick.
            if (aliveTick % DelusionDreamConfig.BLACK_HOLE_DAMAGE_INTERVAL.get() == 0) applyDamageAndEffects();
        }

        // An int counter is compared with the float lifetime, so a lifetime of 100 removes the
        // entity on tick 101.
        if (aliveTick > getLifeTime()) discard();
    }

    /**
     * True for the owner itself and for anything FastMakeEntityUtil.isFriendly pairs with a living
     * owner; with a non-living owner every other entity counts as a target.
     */
    private boolean isAlly(LivingEntity target)
    {
        if (target == getOwner()) return true;
        LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
        if (owner == null) return false;
        if (FastMakeEntityUtil.isFriendly(target, owner)) return true;
        // tamed owners: spare their master, the master's other pets and the master's friends
        if (owner instanceof OwnableEntity ownable && ownable.getOwnerUUID() != null)
        {
            if (ownable.getOwnerUUID().equals(target.getUUID())) return true;
            if (target instanceof OwnableEntity other && ownable.getOwnerUUID().equals(other.getOwnerUUID())) return true;
            LivingEntity master = ownable.getOwner();
            if (master != null && (target == master || FastMakeEntityUtil.isFriendly(target, master))) return true;
        }
        return false;
    }

    private void attractLivingEntities()
    {
        double attractionRadius = DelusionDreamConfig.BLACK_HOLE_ATTRACTION_RADIUS.get();
        // AABB.ofSize takes full widths, so doubling the radius gives a cube centred on the hole;
        // the distance check below trims it to a sphere.
        AABB area = AABB.ofSize(position(), attractionRadius * 2.0, attractionRadius * 2.0, attractionRadius * 2.0);
        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, area, e -> e != null && e.isAlive() && !isAlly(e));
        Vec3 center = position();

        for (LivingEntity target : targets)
        {
            Vec3 toTarget = center.subtract(target.position());
            double distSq = toTarget.lengthSqr();
            // Entities in the cube's corners lie outside the radius and are not pulled.
            if (distSq > attractionRadius * attractionRadius) continue;
            // The step toward the centre has the same size at any distance; a target exactly at
            // the centre gets a zero vector from normalize.
            Vec3 acceleration = toTarget.normalize().scale(DelusionDreamConfig.BLACK_HOLE_ATTRACTION_STRENGTH.get());
            Vec3 newVelocity = target.getDeltaMovement().add(acceleration);
            // Clamps the speed: with a max of 1.0, a velocity of length 1.5 is rescaled to length
            // 1.0 in the same direction.
            if (newVelocity.length() > DelusionDreamConfig.BLACK_HOLE_MAX_SPEED.get()) newVelocity = newVelocity.normalize().scale(DelusionDreamConfig.BLACK_HOLE_MAX_SPEED.get());
            target.setDeltaMovement(newVelocity);
            // hurtMarked makes the server send the changed velocity to the client, which players
            // need in order to actually move.
            target.hurtMarked = true;
        }
    }

    private void applyDamageAndEffects()
    {
        LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
        // With no living owner, or an owner lacking the attack attribute, damage is 0; attack 10
        // with a ratio of 0.5 gives 5 per pass.
        double attack = owner != null && owner.getAttribute(Attributes.ATTACK_DAMAGE) != null ? owner.getAttributeValue(Attributes.ATTACK_DAMAGE) : 0.0;
        float damage = (float) (attack * DelusionDreamConfig.BLACK_HOLE_DAMAGE_RATIO.get());
        double attractionRadius = DelusionDreamConfig.BLACK_HOLE_ATTRACTION_RADIUS.get();
        AABB area = AABB.ofSize(position(), attractionRadius * 2.0, attractionRadius * 2.0, attractionRadius * 2.0);
        // Same cube as the pull but without the spherical distance check, so corner entities are
        // damaged without being pulled.
        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, area, e -> e.isAlive() && !isAlly(e));

        for (LivingEntity target : targets)
        {
            // With no living owner, the target is named as its own attacker.
            LivingEntity attacker = owner != null ? owner : target;
            FastMakeEntityUtil.FastHurt(target, attacker, damage, DamageTypes.MAGIC);
            List<Holder<MobEffect>> shuffled = new ArrayList<>(DELUSION_EFFECTS);
            Collections.shuffle(shuffled);
            // each level of the delusion mark adds one more random effect
            int markLevel = 0;
            MobEffectInstance mark = target.getEffect(IEEffect.DelusionMark);
            if (mark != null) markLevel = mark.getAmplifier() + 1;
            // An extra-effect count of 2 and a mark at amplifier 1 give markLevel 2, so four
            // effects are applied.
            int total = DelusionDreamConfig.BLACK_HOLE_EXTRA_EFFECT_COUNT.get() + markLevel;

            for (int i = 0; i < total; i++)
            {
                // The index wraps modulo the pool size when total exceeds seven, so the same
                // effect can be applied again in one pass and stepped up further.
                Holder<MobEffect> effect = shuffled.get(i % shuffled.size());
                int level = 1;
                // New effects get level 1; existing ones get amplifier + 2, capped by the
                // max-level config, so amplifier 0 becomes level 2.
                if (target.hasEffect(effect)) level = Math.min(target.getEffect(effect).getAmplifier() + 2, DelusionDreamConfig.BLACK_HOLE_EFFECT_MAX_LEVEL.get());
                FastMakeEntityUtil.FastEffect(target, effect, level, DelusionDreamConfig.BLACK_HOLE_EFFECT_DURATION.get());
            }

            // Only a mark already present is re-applied, with level markLevel and the refresh
            // duration; targets without one never gain a mark here.
            if (mark != null) FastMakeEntityUtil.FastEffect(target, IEEffect.DelusionMark, markLevel, DelusionDreamConfig.BLACK_HOLE_MARK_REFRESH.get());
        }
    }

    public int getAliveTick()
    {
        return aliveTick;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound)
    {
        super.readAdditionalSaveData(compound);
        // A missing key reads as 0, restarting the count.
        aliveTick = compound.getInt("AliveTick");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound)
    {
        super.addAdditionalSaveData(compound);
        compound.putInt("AliveTick", aliveTick);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        // The default is read from config when the data is defined, so each new entity picks up
        // the current config value.
        builder.define(LIFE_TIME, (float) DelusionDreamConfig.BLACK_HOLE_LIFETIME.get());
        builder.define(Color, 16777215);
        builder.define(ROTATION_ROLL, 0f);
        builder.define(MAX_SCALE, 1.5f);
    }

    public float getRotationRoll()
    {
        return getEntityData().get(ROTATION_ROLL);
    }

    public void setRotationRoll(float value)
    {
        getEntityData().set(ROTATION_ROLL, value);
    }

    public float getMaxScale()
    {
        return getEntityData().get(MAX_SCALE);
    }

    public void setMaxScale(float value)
    {
        getEntityData().set(MAX_SCALE, value);
    }

    public float getLifeTime()
    {
        return getEntityData().get(LIFE_TIME);
    }

    public void setLifeTime(float value)
    {
        // Lifetimes below 1 are raised to 1.
        getEntityData().set(LIFE_TIME, Math.max(1f, value));
    }

    public int getColor()
    {
        return getEntityData().get(Color);
    }

    public void setColor(int value)
    {
        getEntityData().set(Color, value);
    }
}
