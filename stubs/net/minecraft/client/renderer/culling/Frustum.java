// Stand-in for Minecraft's Frustum: everything is visible, or what meets the view box it was built with.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private final AABB view;

    /** A frustum that sees everything. */
    public Frustum() {
        this.view = null;
    }

    public boolean isVisible(AABB box) {
        return view == null || view.intersects(box);
    }
}
