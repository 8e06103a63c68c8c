// Stand-in for SlashBlade's pose-stack guard: pushes on open, pops on close.
package mods.flammpfeil.slashblade.client.renderer.util;

import com.mojang.blaze3d.vertex.PoseStack;

public class MSAutoCloser implements AutoCloseable {
    private final PoseStack poseStack;

    private MSAutoCloser(PoseStack poseStack) {
        this.poseStack = poseStack;
        poseStack.pushPose();
    }

    public static MSAutoCloser pushMatrix(PoseStack poseStack) {
        return new MSAutoCloser(poseStack);
    }

    @Override
    public void close() {
        poseStack.popPose();
    }
}
