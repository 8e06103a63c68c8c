/*
 * Keeps a stationary, invulnerable barrier that grows from a start scale to an end scale while
 * counting down a synced life value. spawn creates it only on the server, at the owner's position,
 * with life set to the configured domain seconds times 20. Each tick recomputes the scale on both
 * sides. The server then removes the barrier when the owner is gone, dead or no longer holding an
 * Ark in the main hand, or when life reaches zero. Life and aliveTick are saved, while scale is
 * recomputed every tick.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.se.ark_dream.ArkDream;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DemonEyeBarrierEntity extends Projectile
{
    /**
     * Remaining ticks, synced to clients; the 660 default applies only where spawn does not set
     * it.
     */
    private static final EntityDataAccessor<Integer> LIFE = SynchedEntityData.defineId(DemonEyeBarrierEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> SCALE = SynchedEntityData.defineId(DemonEyeBarrierEntity.class, EntityDataSerializers.FLOAT);
    private int aliveTick;

    public DemonEyeBarrierEntity(EntityType<? extends Projectile> type, Level level)
    {
        super(type, level);
        // No gravity, no physics and invulnerability keep it fixed where it was placed.
        setNoGravity(true);
        noPhysics = true;
        setInvulnerable(true);
    }

    public static void spawn(LivingEntity owner)
    {
        if (owner.level().isClientSide()) return;
        DemonEyeBarrierEntity barrier = new DemonEyeBarrierEntity(IEEntity.DemonEyeBarrier.get(), owner.level());
        barrier.setPos(owner.getX(), owner.getY(), owner.getZ());
        barrier.setOwner(owner);
        // For example, 30 configured seconds gives 600 ticks.
        barrier.setLife(ArkDreamConfig.DOMAIN_SECONDS.get() * 20);
        owner.level().addFreshEntity(barrier);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        builder.define(LIFE, 660);
        builder.define(SCALE, 0.3f);
    }

    public int getLife()
    {
        return entityData.get(LIFE);
    }

    public void setLife(int life)
    {
        entityData.set(LIFE, life);
    }

    public float getScale()
    {
        return entityData.get(SCALE);
    }

    public void setScale(float scale)
    {
        entityData.set(SCALE, scale);
    }

    @Override
    public void tick()
    {
        super.tick();
        setDeltaMovement(Vec3.ZERO);
        aliveTick++;

        // grow linearly from the start scale to the end scale over the configured ticks
        int grow = ArkDreamConfig.DOMAIN_GROW.get();
        float start = ArkDreamConfig.DOMAIN_START_SCALE.get().floatValue();
        float end = ArkDreamConfig.DOMAIN_END_SCALE.get().floatValue();
        // Math.max(1, grow) avoids dividing by zero when grow is 0; with grow 40, start 0.3 and
        // end 3.0, tick 20 gives 0.3 + 2.7 * 0.5 = 1.65.
        float progress = Math.min(1f, (float) aliveTick / Math.max(1, grow));
        setScale(start + (end - start) * progress);

        // Scale comes from each side's own aliveTick, but only the server decides removal.
        if (level().isClientSide()) return;
        if (!(getOwner() instanceof LivingEntity owner) || !owner.isAlive() || !ArkDream.isArk(owner.getMainHandItem()))
        {
            discard();
            return;
        }

        int life = getLife() - 1;
        setLife(life);
        // The <= check also ends a barrier whose life was already zero or negative.
        if (life <= 0) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag)
    {
        super.addAdditionalSaveData(tag);
        tag.putInt("Life", getLife());
        tag.putInt("AliveTick", aliveTick);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag)
    {
        super.readAdditionalSaveData(tag);
        // A missing Life key reads as 0, so the next server tick sets life to -1 and discards the
        // barrier.
        setLife(tag.getInt("Life"));
        aliveTick = tag.getInt("AliveTick");
    }
}
