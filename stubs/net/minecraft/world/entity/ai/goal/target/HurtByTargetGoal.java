// Stand-in for Minecraft's HurtByTargetGoal: target whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp = -1;

    public HurtByTargetGoal(PathfinderMob mob) {
        super(mob);
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    /**
     * Only the attacker's liveness and alliance are checked here; Minecraft's goal tests it
     * against its full targeting conditions.
     */
    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        return attacker != null && attacker.isAlive()
                && this.mob.getLastHurtByMobTimestamp() != this.timestamp
                && !this.mob.isAlliedTo(attacker);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.mob.getLastHurtByMob());
        this.targetMob = this.mob.getTarget();
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
        super.start();
    }
}
