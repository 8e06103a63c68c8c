package com.lormetia.illusory_essence.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;

/**
 * Client only, despite its package. Draws a ribbon through recorded trail points (world
 * positions, newest first), relative to the entity's position in this frame. The ribbon is widest
 * and most opaque at the newest point and thins and fades to nothing at the oldest; the texture
 * runs along it once.
 */
@OnlyIn(Dist.CLIENT)
public final class TrailRenderer {
    /** Half the ribbon's width at its newest point, in blocks. */
    private static final float HALF_WIDTH = 0.06F;

    private TrailRenderer() {
    }

    public static void renderTrail(Entity entity, List<Vec3> points, int color, ResourceLocation texture,
                                   float partialTicks, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (points == null || points.size() < 2) return;
        double ox = Mth.lerp(partialTicks, entity.xo, entity.getX());
        double oy = Mth.lerp(partialTicks, entity.yo, entity.getY());
        double oz = Mth.lerp(partialTicks, entity.zo, entity.getZ());
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        VertexConsumer consumer = buffers.getBuffer(RenderType.entityTranslucent(texture));
        Matrix4f pose = poseStack.last().pose();
        int last = points.size() - 1;
        for (int i = 0; i < last; i++) {
            Vec3 a = points.get(i).subtract(ox, oy, oz);
            Vec3 c = points.get(i + 1).subtract(ox, oy, oz);
            Vec3 side = side(c.subtract(a));
            float fa = 1.0F - i / (float) last;
            float fc = 1.0F - (i + 1) / (float) last;
            Vec3 sa = side.scale(HALF_WIDTH * fa);
            Vec3 sc = side.scale(HALF_WIDTH * fc);
            int alphaA = (int) (255 * fa);
            int alphaC = (int) (255 * fc);
            float ua = i / (float) last;
            float uc = (i + 1) / (float) last;
            vertex(consumer, pose, a.add(sa), r, g, b, alphaA, ua, 0.0F, light);
            vertex(consumer, pose, a.subtract(sa), r, g, b, alphaA, ua, 1.0F, light);
            vertex(consumer, pose, c.subtract(sc), r, g, b, alphaC, uc, 1.0F, light);
            vertex(consumer, pose, c.add(sc), r, g, b, alphaC, uc, 0.0F, light);
        }
    }

    /** A unit vector across the segment, horizontal where it can be. */
    private static Vec3 side(Vec3 dir) {
        Vec3 side = dir.cross(new Vec3(0, 1, 0));
        if (side.lengthSqr() < 1.0E-8) side = dir.cross(new Vec3(1, 0, 0));
        if (side.lengthSqr() < 1.0E-8) return new Vec3(1, 0, 0);
        return side.normalize();
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Vec3 p, int r, int g, int b, int a,
                               float u, float v, int light) {
        consumer.addVertex(pose, (float) p.x, (float) p.y, (float) p.z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(0.0F, 1.0F, 0.0F);
    }
}
