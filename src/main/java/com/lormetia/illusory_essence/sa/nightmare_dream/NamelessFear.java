/*
 * Runs a horizontal dash slash on the server that strikes every non-ally within a capsule around
 * the dash path. The attacker's Whisper Bound stacks set the damage and decide whether targets get
 * Darkness, and at one exact count, Harm. Damage is delivered through a crimson strike ring
 * spawned on each target. Afterwards the attacker gains stacks, so the gain only affects the next
 * slash.
 */
package com.lormetia.illusory_essence.sa.nightmare_dream;

import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CrimsonStrikeRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.se.nightmare_dream.WhisperBound;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.dash.SMoveUtil;

import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NamelessFear {
    /**
     * Colour given to every strike ring this slash spawns.
     */
    public static final int CRIMSON = 0x8B1020;

    public static void doSlash(LivingEntity player) {
        if (player.level().isClientSide()) return;

        // Removing the vertical part keeps the dash on the ground plane. If the player looks
        // almost straight up or down, the length is near zero, so +Z is used instead.
        Vec3 look = player.getLookAngle().multiply(1, 0, 1);
        if (look.lengthSqr() < 1.0E-4) look = new Vec3(0, 0, 1);
        look = look.normalize();

        double dash = NightmareDreamConfig.FEAR_DASH.get();
        if (player instanceof Player sp) {
            // Only players get the dash message, so other living entities hit along the path
            // without moving.
            SMoveUtil.sendDashMessage(sp, 0, dash);
        }

        Vec3 start = player.position();
        Vec3 end = start.add(look.scale(dash));
        double radius = NightmareDreamConfig.FEAR_RADIUS.get();

        // Broad box around the dash segment, widened by the radius horizontally and spanning 1
        // below to 2 above the start height. The exact capsule test comes later.
        AABB box = new AABB(
                Math.min(start.x, end.x) - radius,
                start.y - 1,
                Math.min(start.z, end.z) - radius,
                Math.max(start.x, end.x) + radius,
                start.y + 2,
                Math.max(start.z, end.z) + radius
        );

        List<LivingEntity> targets = player.level().getEntitiesOfClass(
                LivingEntity.class, box,
                target -> target != player && target.isAlive() && !TargetFilter.isAlly(player, target)
        );

        int stacks = WhisperBound.getStacks(player);
        double attack = player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        int gate = NightmareDreamConfig.FEAR_STACK_MIN.get();
        double baseRatio = NightmareDreamConfig.FEAR_BASE_RATIO.get();
        // If the gate is 3, the bonus 0.1 and the stacks 4, the damage is attack * base * (1 +
        // 4*0.1) = attack * base * 1.4. Below the gate, only attack * base is used.
        boolean hasExecute = stacks >= gate;
        float damage = (float) (attack * baseRatio);
        if (hasExecute) {
            double bonusRatio = NightmareDreamConfig.FEAR_STACK_BONUS.get();
            damage *= (float) (1.0 + stacks * bonusRatio);
        }
        // This is exact equality, so a stack count above the configured value does not trigger
        // Harm.
        boolean isExecute = stacks == NightmareDreamConfig.FEAR_INSTANT_STACKS.get();

        for (LivingEntity target : targets) {
            Vec3 closest = closest(start, end, target.position());
            // Keeps only targets whose position lies within the radius of the dash segment. This
            // trims the rectangular box corners down to a capsule.
            if (closest.distanceToSqr(target.position()) <= radius * radius) {
                if (hasExecute) {
                    FastMakeEntityUtil.FastEffect(target, MobEffects.DARKNESS, 1, 5);
                }
                if (isExecute) {
                    FastMakeEntityUtil.FastEffect(target, MobEffects.HARM, 4, 1);
                }
                CrimsonStrikeRingEntity ring = new CrimsonStrikeRingEntity(IEEntity.CrimsonStrikeRing.get(), player.level());
                ring.setPos(target.getX(), target.getY() + 1.0, target.getZ());
                ring.setOwner(player);
                ring.setColor(CRIMSON);
                ring.setMaxScale(NightmareDreamConfig.FEAR_RING_SCALE.get().floatValue());
                ring.setHitRadius(NightmareDreamConfig.FEAR_RADIUS.get().floatValue());
                ring.setRingDamage(damage);
                ring.setFlatMagic(NightmareDreamConfig.FEAR_FLAT_MAGIC.get().floatValue());
                player.level().addFreshEntity(ring);
            }
        }

        // Stacks are added after the damage is computed, so this slash uses the count from before
        // the gain.
        WhisperBound.addStacks(player, NightmareDreamConfig.FEAR_GAIN_STACKS.get());
    }

    // Closest point to the given point on the segment from start to end.
    private static Vec3 closest(Vec3 start, Vec3 end, Vec3 point) {
        // Projects the point onto the segment and clamps the parameter to [0, 1].
        Vec3 segment = end.subtract(start);
        double lengthSq = segment.lengthSqr();
        // A near-zero segment would divide by almost zero, so start is returned.
        if (lengthSq < 1.0E-4) return start;
        double t = point.subtract(start).dot(segment) / lengthSq;
        // From (0,0,0) to (10,0,0), the point (12,0,3) gives t = 1.2. That is clamped to 1, which
        // yields (10,0,0).
        t = Math.max(0, Math.min(1, t));
        return start.add(segment.scale(t));
    }

}
