/*
 * Draws an animated ring model behind the head of a humanoid holding the clear slash blade in its
 * main hand. render anchors the pose to the head part and draws a few groups unmoved. It then
 * hands every entry of PARTS to renderPart, with a time in seconds that loops every 40 ticks. Each
 * Part names a model group, a pivot and up to three keyframe tracks for position, rotation and
 * scale. sample linearly interpolates a track at the current time, and renderPart turns the three
 * results into a translate, a pivoted rotation and a pivoted scale. The small factory helpers only
 * pack literal numbers into (time, x, y, z) keyframe rows.
 */
package com.lormetia.illusory_essence.client.render.layer;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ClearRingLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {

    private static final ResourceLocation MODEL = Illusory_essence.prefix("model/vfx/clear_ring/clear_ring.obj");
    private static final ResourceLocation TEXTURE = Illusory_essence.prefix("model/vfx/clear_ring/texture.png");

    private static final float SCALE = 2.0f;
    private static final float OFFSET_Y = 0.3f;
    private static final float OFFSET_Z = 0.5f;

    /**
     * 40 ticks at 20 ticks per second gives a 2-second loop, matching the keyframe times, which
     * all lie between 0 and 2.
     */
    private static final float CYCLE_TICKS = 40.0f;
    /**
     * Position keyframes are counted in sixteenths of a unit, and renderPart halves them again.
     */
    private static final float PIXEL = 1.0f / 16.0f;

    /**
     * Drawn every frame without animation, using the non-luminous render call.
     */
    private static final String[] STATIC_GROUPS = {"bone", "bone10", "bone13", "bone23"};

    /**
     * Each entry gives a group name and a pivot (px, py, pz) in the model's own units, followed by
     * position, rotation and scale tracks. A null track leaves that channel at its rest value.
     */
    private static final Part[] PARTS = {
            part("bone2", 0.4954f, 0.7035f, -0.0452f,
                    pos(0, 0, 0, 1, 0, -0.3f, 2, 0, 0),
                    null, null),
            part("bone3", 0.4956f, 0.5683f, -0.0454f,
                    pos(0, 0, 0, 1, 0, 0.5f, 2, 0, 0),
                    null, null),
            part("bone4", 0.5475f, 0.5192f, -0.0227f,
                    null, null,
                    scale(0, 1, 1, 1, 1, 1.3f, 1, 2, 1, 1)),
            part("bone5", 0.4945f, 0.3669f, -0.0539f,
                    pos(0, 0, 0, 1, 0, 2, 2, 0, 0),
                    null, null),
            part("bone6", 0.4233f, 0.7085f, -0.0531f,
                    pos(0, 0, 0, 1, 0, -1.7f, 2, 0, 0),
                    null, null),
            part("bone7", 0.3568f, 0.4270f, -0.0219f,
                    null, null,
                    scale(0, 1, 1, 1, 1, 1.09f, 1.06f, 2, 1, 1)),
            part("bone8", -0.0616f, 0.2225f, -0.0219f,
                    pos(0, 0, 0, 1, -0.4f, -0.3f, 2, 0, 0),
                    null, null),
            part("bone9", 0.2198f, 0.1679f, -0.0281f,
                    keys(0, 0, 0, 0, 0.75f, 1.17f, 0.94f, 0, 1.5f, -0.69572f, -0.56398f, 0, 2, 0, 0, 0),
                    null, null),
            part("bone11", 0.0859f, 0.1172f, -0.0528f,
                    null, rot(0, 0, 0, 2, 0, 0, -358.5f),
                    null),
            part("bone12", 0.4022f, 0.8418f, -0.0531f,
                    pos(0, 0, 0, 1, -1, 1, 2, 0, 0),
                    null, null),
            part("bone14", -0.04f, 0.2354f, -0.0721f,
                    pos(0, 0, 0, 1, 0, -1, 2, 0, 0),
                    null, null),
            part("bone15", -0.0512f, 0.1626f, -0.0225f,
                    null, null,
                    scale(0, 1, 1, 1, 1, 1.1f, 1, 2, 1, 1)),
            part("bone16", -0.2282f, 0.2876f, -0.0227f,
                    null, rot(0, 0, 0, 2, 0, 0, -360),
                    null),
            part("bone17", -0.1278f, 0.3598f, -0.0531f,
                    pos(0, 0, 0, 1, 0, 2, 2, 0, 0),
                    null, null),
            part("bone18", -0.2725f, 0.5192f, -0.0227f,
                    null, null,
                    scale(0, 1, 1, 1, 1, 1, 1.21f, 2, 1, 1)),
            part("bone19", -0.2660f, 0.5796f, -0.0528f,
                    keys(0, 0, 0, 0, 1, 0.33249f, -0.45757f, 0.00868f, 2, 0, 0, 0),
                    null, null),
            part("bone20", -0.0450f, 0.8687f, -0.0225f,
                    null, null,
                    keys(0, 1, 1, 1, 0.9167f, 1.1f, 1, 1, 2, 1, 1, 1)),
            part("bone21", 0.0354f, 0.8939f, -0.0656f,
                    null, null,
                    scale(0, 1, 1, 1, 1, 1, 0.9f, 2, 1, 1)),
            part("bone22", 0.0243f, 0.8199f, -0.0656f,
                    keys(0, 0, 0, 0, 1, -2.25372f, 1.82503f, 0, 2, 0, 0, 0),
                    null, null),
            part("bone27", 0.2584f, 0.1824f, -0.0529f,
                    pos(0, 0, 0, 1, 1.5f, 1.2f, 2, 0, 0),
                    null, null),
            part("bone28", 0.4422f, 0.7566f, -0.0531f,
                    pos(0, 0, 0, 1, 0, 2, 2, 0, 0),
                    null, null)
    };

    public ClearRingLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack stack = entity.getMainHandItem();
        // Unlike the other ring layers, this tests the item itself rather than a special effect.
        // Returning before pushPose keeps the stack balanced.
        if (!stack.is(IEItem.IESlashBlade.ClearSlashBlade.get()))
            return;

        poseStack.pushPose();
        this.getParentModel().head.translateAndRotate(poseStack);

        // Fixed offsets in head space, then a half turn about X and a uniform scale of 2.
        poseStack.translate(-0.2f, OFFSET_Y, OFFSET_Z);
        poseStack.mulPose(Axis.XP.rotationDegrees(180));
        poseStack.scale(SCALE, SCALE, SCALE);

        WavefrontObject model = BladeModelManager.getInstance().getModel(MODEL);
        // Animation time in seconds within the looping cycle
        float time = (ageInTicks % CYCLE_TICKS) / 20.0f;

        for (String group : STATIC_GROUPS) {
            BladeRenderState.renderOverrided(ItemStack.EMPTY, model, group, TEXTURE, poseStack, buffer, packedLight);
        }

        // Each part pushes and pops its own pose, so the parts never affect one another.
        for (Part part : PARTS) {
            renderPart(poseStack, buffer, packedLight, model, part, time);
        }
        poseStack.popPose();
    }

    private static void renderPart(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                                   WavefrontObject model, Part part, float time) {
        // Missing tracks fall back to 0 for position and rotation and to 1 for scale, meaning no
        // change.
        float[] pos = sample(time, part.pos, 0);
        float[] rot = sample(time, part.rot, 0);
        float[] scale = sample(time, part.scale, 1);

        poseStack.pushPose();

        // This is applied first, outside the pivot block, so the offset is not turned or scaled by
        // the part's own rotation or scale. For example, bone2 at 1.5 seconds has y -0.15, which
        // moves it by -0.15/32, about -0.0047.
        poseStack.translate(
                pos[0] * PIXEL / 2.0f,
                pos[1] * PIXEL / 2.0f,
                pos[2] * PIXEL / 2.0f
        );
        // Rotate and scale around the part's pivot
        poseStack.translate(part.px, part.py, part.pz);
        // Because each mulPose multiplies onto the pose, vertices get the X rotation first, then
        // Y, then Z.
        poseStack.mulPose(Axis.ZP.rotationDegrees(rot[2]));
        poseStack.mulPose(Axis.YP.rotationDegrees(rot[1]));
        poseStack.mulPose(Axis.XP.rotationDegrees(rot[0]));
        poseStack.scale(scale[0], scale[1], scale[2]);
        // Moving to the pivot, transforming and moving back makes the pivot the fixed point of the
        // rotation and scale.
        poseStack.translate(-part.px, -part.py, -part.pz);

        BladeRenderState.renderOverridedLuminous(ItemStack.EMPTY, model, part.group, TEXTURE, poseStack, buffer, packedLight);

        poseStack.popPose();
    }

    /**
     * Interpolates linearly between the two keyframes that bracket the given time, and relies on
     * the keys being sorted by time. Before the first key it holds the first values; after the
     * last key it holds the last. For example, bone4's scale at 0.5 s lies between (0,1,1,1) and
     * (1,1.3,1,1), giving x 1.15.
     */
    private static float[] sample(float time, float[][] keys, float fallback) {
        if (keys == null || keys.length == 0) {
            return new float[]{fallback, fallback, fallback};
        }
        if (time <= keys[0][0]) {
            return new float[]{keys[0][1], keys[0][2], keys[0][3]};
        }
        for (int i = 1; i < keys.length; i++) {
            if (time <= keys[i][0]) {
                float span = keys[i][0] - keys[i - 1][0];
                // Two keys with the same time would make span zero; t=1 then picks the later key
                // instead of dividing by zero.
                float t = span <= 0.0001f ? 1.0f : (time - keys[i - 1][0]) / span;
                return new float[]{
                        Mth.lerp(t, keys[i - 1][1], keys[i][1]),
                        Mth.lerp(t, keys[i - 1][2], keys[i][2]),
                        Mth.lerp(t, keys[i - 1][3], keys[i][3])
                };
            }
        }
        float[] end = keys[keys.length - 1];
        return new float[]{end[1], end[2], end[3]};
    }

    private static Part part(String group, float px, float py, float pz,
                             float[][] pos, float[][] rot, float[][] scale) {
        return new Part(group, px, py, pz, pos, rot, scale);
    }

    /**
     * Builds three position keys with z fixed at 0.
     */
    private static float[][] pos(float t0, float x0, float y0,
                                 float t1, float x1, float y1,
                                 float t2, float x2, float y2) {
        return keys(t0, x0, y0, 0, t1, x1, y1, 0, t2, x2, y2, 0);
    }

    /**
     * Only two keys, and the first key's z is always 0. For example, bone11 goes from 0 to -358.5
     * degrees about Z over 2 seconds, reaching about -179.25 at 1 second.
     */
    private static float[][] rot(float t0, float x0, float y0,
                                 float t1, float x1, float y1, float z1) {
        return new float[][]{{t0, x0, y0, 0}, {t1, x1, y1, z1}};
    }

    /**
     * z0 is reused as the z value of all three keys, so only x and y of the later keys can differ.
     */
    private static float[][] scale(float t0, float x0, float y0, float z0,
                                   float t1, float x1, float y1,
                                   float t2, float x2, float y2) {
        return keys(t0, x0, y0, z0, t1, x1, y1, z0, t2, x2, y2, z0);
    }

    // Groups the flat values into keyframes of (time, x, y, z)
    private static float[][] keys(float... values) {
        // Integer division drops any trailing values that do not fill a whole keyframe. bone9's 16
        // values give four keys, at 0, 0.75, 1.5 and 2 seconds.
        int count = values.length / 4;
        float[][] keys = new float[count][4];
        for (int i = 0; i < count; i++) {
            keys[i][0] = values[i * 4];
            keys[i][1] = values[i * 4 + 1];
            keys[i][2] = values[i * 4 + 2];
            keys[i][3] = values[i * 4 + 3];
        }
        return keys;
    }

    /**
     * Holds one animated group. The arrays are kept as passed, and any of pos, rot and scale may
     * be null.
     */
    private static final class Part {
        private final String group;
        private final float px;
        private final float py;
        private final float pz;
        private final float[][] pos;
        private final float[][] rot;
        private final float[][] scale;

        private Part(String group, float px, float py, float pz,
                     float[][] pos, float[][] rot, float[][] scale) {
            this.group = group;
            this.px = px;
            this.py = py;
            this.pz = pz;
            this.pos = pos;
            this.rot = rot;
            this.scale = scale;
        }
    }
}
