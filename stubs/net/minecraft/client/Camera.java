// Stand-in for Minecraft's Camera: a stored rotation (and position) that renderers face.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private float xRot;
    private float yRot;
    private Vec3 position = Vec3.ZERO;

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** Host/test hook: where the camera looks from. */
    public void set(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
