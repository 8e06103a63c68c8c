// Stand-in for Minecraft's GuiGraphics: draws nothing, records every blit (texture, position, uv, size, pose) so a HUD's output can be read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

public class GuiGraphics {
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private final List<Draw> draws = new ArrayList<>();

    /**
     * Width and height stay fixed from construction, whereas Minecraft's GuiGraphics reads them
     * from the window's scaled GUI size.
     */
    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        // Nothing is drawn here, unlike Minecraft, which renders the quad. The blit is only
        // recorded, with a copy of the pose matrix current at the call.
        draws.add(new Draw(texture, x, y, u, v, width, height, textureWidth, textureHeight,
                new Matrix4f(pose.last().pose())));
    }

    /** What has been drawn so far, in order. */
    public List<Draw> draws() {
        return Collections.unmodifiableList(draws);
    }

    /** One recorded blit. */
    public static final class Draw {
        public final ResourceLocation texture;
        public final int x;
        public final int y;
        public final float u;
        public final float v;
        public final int width;
        public final int height;
        public final int textureWidth;
        public final int textureHeight;
        /** The pose matrix in force when drawn (e.g. a HUD's scale). */
        public final Matrix4f pose;

        Draw(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
             int textureWidth, int textureHeight, Matrix4f pose) {
            this.texture = texture;
            this.x = x;
            this.y = y;
            this.u = u;
            this.v = v;
            this.width = width;
            this.height = height;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            this.pose = pose;
        }

        @Override
        public String toString() {
            return "blit " + texture + " at " + x + "," + y + " uv " + u + "," + v + " size " + width + "x" + height;
        }
    }
}
