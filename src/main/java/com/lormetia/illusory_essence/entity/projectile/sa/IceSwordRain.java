/*
 * Runs a summoned sword that hovers in place until its delay passes, then falls straight down with
 * a pierce value of 5. The server sets the synced FIRED flag and shoots the sword once, which ends
 * the hover. A block hit, an entity hit or the first tryDespawn call each try to spawn an aura
 * ring, but ringSpawned lets only the first of these succeed. Hits on non-allies cancel knockback
 * and stun the target before the parent hit logic runs.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.TargetFilter;

import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.entity.Projectile;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class IceSwordRain extends EntityAbstractSummonedSword
{
    private static final EntityDataAccessor<Boolean> FIRED = SynchedEntityData.defineId(IceSwordRain.class, EntityDataSerializers.BOOLEAN);
    /**
     * Speed and spread passed to shoot when the sword starts falling.
     */
    private static final float FALL_SPEED = 4.0F;
    private static final float FALL_SPREAD = 1.0F;
    /**
     * Number of tryDespawn calls in the ground before the sword bursts.
     */
    private static final int GROUND_LIFE_TICKS = 20;
    private int ticksInGround;
    /**
     * Latch that limits the sword to one aura ring; it is not saved, so it resets if the entity is
     * reloaded.
     */
    private boolean ringSpawned;

    public IceSwordRain(EntityType<? extends Projectile> entityTypeIn, Level worldIn)
    {
        super(entityTypeIn, worldIn);
        this.setPierce((byte) 5);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        builder.define(FIRED, false);
    }

    public boolean isFired() { return this.entityData.get(FIRED); }

    public void fire()
    {
        this.entityData.set(FIRED, true);
    }

    @Override
    public void tick()
    {
        // hover in place until the delay passes, then fall straight down
        if (!this.level().isClientSide() && !isFired())
        {
            this.setDeltaMovement(0, 0, 0);
            // The delay is measured against tickCount, so a delay of 10 fires once tickCount
            // reaches 10; afterwards FIRED keeps this block from running again.
            if (this.tickCount >= this.getDelay())
            {
                fire();
                this.shoot(0, -1.0, 0, FALL_SPEED, FALL_SPREAD);
            }
        }
        // The parent tick runs after the hover or fire step, so it moves the sword with the
        // velocity just set.
        super.tick();
    }

    @Override
    protected void onHitBlock(BlockHitResult blockraytraceresult)
    {
        super.onHitBlock(blockraytraceresult);
        spawnAuraRing();
    }

    @Override
    protected void onHitEntity(EntityHitResult result)
    {
        Entity target = result.getEntity();
        if (target instanceof LivingEntity living)
        {
            // Allies are ignored completely: no stun, no ring and no parent hit handling.
            if (TargetFilter.isAlly(this.getOwner() instanceof LivingEntity owner ? owner : null, living)) return;
            KnockBacks.cancel.action.accept(living);
            StunManager.setStun(living);
        }
        // The ring spawns before the parent hit logic runs.
        spawnAuraRing();
        super.onHitEntity(result);
    }

    protected void tryDespawn()
    {
        // The post-increment compares the old value, so only the first call tries to spawn a ring;
        // the twentieth call reaches GROUND_LIFE_TICKS and bursts the sword.
        if (this.ticksInGround++ == 0) spawnAuraRing();
        if (this.ticksInGround >= GROUND_LIFE_TICKS) this.burst();
    }

    private void spawnAuraRing()
    {
        // Rings are spawned only on the server, and only once per sword.
        if (ringSpawned || this.level().isClientSide()) return;
        ringSpawned = true;
        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), this.level());
        ring.setPos(this.getX(), this.getY(), this.getZ());
        ring.setOwner(this.getOwner());
        ring.setColor(this.getColor());
        // Ring damage is a quarter of the sword's damage, so 8 becomes 2.
        ring.setRingDamage(this.getDamage() * 0.25);
        this.level().addFreshEntity(ring);
    }
}
