// Stand-in for Minecraft's Camera: the rotation renderers face (nothing turns it here, so zero).
package net.minecraft.client;

public class Camera {
    private float xRot;
    private float yRot;

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }
}
