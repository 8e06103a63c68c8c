// Stand-in for Minecraft's PathNavigation: no pathfinding; stores where it was asked to go and walks straight there.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    @Nullable
    private Entity targetEntity;
    @Nullable
    private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * This moveTo always reports success, where Minecraft returns false when no path can be built.
     */
    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.targetEntity = entity;
        this.targetPos = entity.position();
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean isDone() {
        return this.targetPos == null;
    }

    public void stop() {
        this.targetEntity = null;
        this.targetPos = null;
    }

    /** Steps straight toward the goal at the mob's speed; done within one block. */
    public void tick() {
        if (this.targetPos == null) {
            return;
        }
        if (this.targetEntity != null) {
            this.targetPos = this.targetEntity.position();
        }
        Vec3 to = this.targetPos.subtract(this.mob.position());
        double horizontal = Math.sqrt(to.x * to.x + to.z * to.z);
        if (horizontal <= 1.0) {
            this.stop();
            return;
        }
        double step = Math.min(horizontal - 0.5, this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * this.speedModifier);
        // The mob is moved by setting its position directly, while Minecraft's navigation hands
        // each path node to the mob's move control.
        this.mob.setPos(this.mob.getX() + to.x / horizontal * step, this.mob.getY(), this.mob.getZ() + to.z / horizontal * step);
    }
}
