// Stand-in for SlashBlade's VectorHelper: direction from rotations, matrix from a float array.
package mods.flammpfeil.slashblade.util;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class VectorHelper {
    /** The unit look vector of a pitch and yaw in degrees (Minecraft's convention). */
    public static Vec3 getVectorForRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        double cosP = Math.cos(p);
        return new Vec3(Math.sin(y) * cosP, -Math.sin(p), Math.cos(y) * cosP);
    }

    /** A 4x4 matrix from 16 floats in column-major order. */
    public static Matrix4f matrix4fFromArray(float[] values) {
        return new Matrix4f().set(values);
    }
}
