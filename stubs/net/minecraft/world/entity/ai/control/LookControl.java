// Stand-in for Minecraft's LookControl: turns the mob's head (and pitch) to the wanted point on its tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    private boolean hasWanted;
    private double wantedX;
    private double wantedY;
    private double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * deltaYaw and deltaPitch are ignored, so tick snaps the head straight to the point;
     * Minecraft's LookControl uses them to cap how far the head turns each tick.
     */
    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {
        this.setLookAt(entity.getX(), entity.getEyeY(), entity.getZ());
    }

    public void setLookAt(double x, double y, double z) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.hasWanted = true;
    }

    public void tick() {
        if (!this.hasWanted) {
            return;
        }
        this.hasWanted = false;
        double dx = this.wantedX - this.mob.getX();
        double dy = this.wantedY - this.mob.getEyeY();
        double dz = this.wantedZ - this.mob.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5 || Math.abs(dy) > 1.0E-5) {
            this.mob.setYHeadRot((float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F);
            this.mob.setXRot((float) (-(Mth.atan2(dy, horizontal) * (180.0 / Math.PI))));
        }
    }
}
