// Stand-in for SlashBlade's OBJ face: the static alpha and UV settings the next draw would use, stored only.
package mods.flammpfeil.slashblade.client.renderer.model.obj;

import java.util.function.IntUnaryOperator;

public class Face {
    public static final IntUnaryOperator alphaOverrideYZZ = alpha -> alpha;

    private static IntUnaryOperator alphaOverride = alpha -> alpha;
    private static float[] uvOperator = {1.0F, 1.0F, 0.0F, 0.0F};

    public static void setAlphaOverride(IntUnaryOperator override) {
        alphaOverride = override;
    }

    public static void setUvOperator(float uScale, float vScale, float uOffset, float vOffset) {
        uvOperator = new float[] {uScale, vScale, uOffset, vOffset};
    }
}
