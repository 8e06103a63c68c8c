/*
 * Defines a stationary ring that, on its first server tick, heals its living owner by a configured
 * fraction of max health. It then hits non-ally living entities within a sphere of configured
 * radius for damage scaled by the owner's max health. Any Mob among them has its AI switched off
 * and gets an expiry game time stored in its persistent data. The base tick then runs, which still
 * applies lifetime removal and the base damage pass when ring damage is non-zero.
 */
package com.lormetia.illusory_essence.entity.projectile.aura_ring;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 静止不动的法环：首次 tick 时回复施法者生命，再对周围非友方单位造成魔法伤害，
 * 并使其中的 Mob 失去 AI，同时在其持久数据中记下 {@link ArkDreamConfig#CEASE_AI_SECONDS} 秒后的到期时间。
 */
public class CeaseBreathRingEntity extends AuraRingEntity {

    /**
     * This flag is held only in memory and is not written to NBT.
     */
    private boolean applied;

    public CeaseBreathRingEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
        this.setNoGravity(true);
        this.noPhysics = true;
    }

    @Override
    public void tick() {
        // Velocity is cleared before the base tick's movement, so the ring stays where it spawned.
        this.setDeltaMovement(Vec3.ZERO);
        if (!this.level().isClientSide() && !applied) {
            // The flag is set before apply, so a ring whose owner is absent or dead gives up for
            // good instead of retrying on later ticks.
            applied = true;
            apply();
        }
        super.tick();
    }

    private void apply() {
        if (!(this.getOwner() instanceof LivingEntity owner) || !owner.isAlive()) return;
        owner.heal(owner.getMaxHealth() * ArkDreamConfig.CEASE_HEAL.get().floatValue());

        double radius = ArkDreamConfig.CEASE_RADIUS.get();
        // 20 tick 每秒
        long until = this.level().getGameTime()
                + ArkDreamConfig.CEASE_AI_SECONDS.get() * 20L;

        // For example, an owner with 40 max health and a ratio of 0.5 deals 20 damage to each
        // target.
        float dmg = owner.getMaxHealth() * ArkDreamConfig.CEASE_RATIO.get().floatValue();

        var targets = this.level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(radius),
                e -> e != owner && e.isAlive()
                        && this.distanceTo(e) <= radius
                        && !TargetFilter.isAlly(owner, e));

        for (LivingEntity e : targets) {
            // Clearing invulnerableTime means a target that was hit moments ago still takes this
            // damage.
            e.invulnerableTime = 0;
            FastMakeEntityUtil.FastHurt(e, owner, dmg, DamageTypes.MAGIC);
            if (e instanceof Mob mob) {
                mob.setNoAi(true);
                mob.getPersistentData().putLong("ark_no_ai_until", until);
            }
        }
    }
}
