// Stand-in for SlashBlade's Projectile: the base of its projectiles on top of Minecraft's Projectile; the owner stays Minecraft's (not saved), no movement of its own; hit helpers its subclasses share.
package mods.flammpfeil.slashblade.entity;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class Projectile extends net.minecraft.world.entity.projectile.Projectile {

    public Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
    }

    /** Hurts the target by thrown damage from this, caused by the shooter (by this itself without one). */
    protected boolean hurtAsThrown(Entity target, @Nullable Entity shooter, float amount) {
        return target.hurt(this.damageSources().thrown(this, shooter != null ? shooter : this), amount);
    }

    /** Notes each target as hit and hands it to onHitEntity, until this is removed; returns whether it is still there. */
    protected boolean hitEntities(List<? extends Entity> targets, Set<Integer> alreadyHit) {
        for (Entity target : targets) {
            if (this.isRemoved()) {
                return false;
            }
            alreadyHit.add(target.getId());
            this.onHitEntity(new EntityHitResult(target));
        }
        return !this.isRemoved();
    }
}
