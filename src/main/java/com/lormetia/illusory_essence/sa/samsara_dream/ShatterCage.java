/*
 * Spawns judgement-cut entities on nearby living entities and splits one damage pool among them.
 * It does nothing while the holder's samsara_domain_active flag, which ReturnDomain sets, is true.
 * doSlash gathers and counts the targets and works out the per-cut share. It then hands each point
 * to spawn, which builds and adds one entity.
 */
package com.lormetia.illusory_essence.sa.samsara_dream;

import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraJudgementCutEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.TargetFilter;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 削魂千剑 · 千冥禁笼。
 *
 * 仅在域未激活（owner.persistentData["samsara_domain_active"] 为假）时生效。
 * 范围：CAGE_RANGE 内存活、非 MISC、非队友的生物。
 * 落点：最多 CAGE_CAP 个，落在各目标中心；无目标时落在视线前方 4 格。
 * 伤害：attack * CAGE_TOTAL_RATIO 总量按落点数平分。
 */
public class ShatterCage {
    public static void doSlash(LivingEntity attacker) {
        if (attacker.level().isClientSide()) return;
        // 域激活期间不释放
        if (attacker.getPersistentData().getBoolean("samsara_domain_active")) {
            return;
        }
        Level level = attacker.level();
        double range = SamsaraDreamConfig.CAGE_RANGE.get();
        // The inflated box is a cube, so the predicate also checks true distance to drop entities
        // in its corners.
        AABB box = attacker.getBoundingBox().inflate(range);
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != attacker && e.isAlive()
                        && e.getType().getCategory() != MobCategory.MISC
                        && attacker.distanceTo(e) <= range
                        && !TargetFilter.isAlly(attacker, e));
        // The count is at least 1 even with no targets, so the division below has a nonzero
        // divisor for a positive cap. For example, cap 5 gives 5 with 8 targets and 1 with none.
        int targetCount = Math.min(SamsaraDreamConfig.CAGE_CAP.get(), Math.max(1, targets.size()));
        double attack = attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        double total = attack * SamsaraDreamConfig.CAGE_TOTAL_RATIO.get();
        // Example: attack 10 and ratio 3.0 give a pool of 30, so 4 targets get 7.5 each.
        float each = (float) (total / targetCount);
        float cutScale = SamsaraDreamConfig.CAGE_CUT_SCALE.get().floatValue();

        // With no targets, the whole pool goes to a single cut 4 blocks along the look vector from
        // the eyes.
        if (targets.isEmpty()) {
            Vec3 look = attacker.getLookAngle();
            Vec3 point = attacker.getEyePosition().add(look.scale(4.0));
            spawn(attacker, point, each, cutScale);
            return;
        }
        int spawned = 0;
        for (LivingEntity t : targets) {
            // Targets past the cap get no cut. Which targets are kept follows the order
            // getEntitiesOfClass returns.
            if (spawned >= targetCount) break;
            // Each cut is centred at half the target's hitbox height.
            Vec3 point = t.position().add(0, t.getBbHeight() * 0.5, 0);
            spawn(attacker, point, each, cutScale);
            spawned++;
        }
    }

    private static void spawn(LivingEntity attacker, Vec3 point, float damage, float cutScale) {
        SamsaraJudgementCutEntity cut = new SamsaraJudgementCutEntity(IEEntity.SamsaraJudgementCut.get(), attacker.level());
        cut.setPos(point.x, point.y, point.z);
        cut.setOwner(attacker);
        // The share is divided by 15 before it is stored, so 7.5 becomes 0.5.
        cut.setDamage(damage / 15.0F);
        cut.setScale(cutScale);
        // The roll is a random whole number of degrees from 0 to 359.
        cut.setRotationRoll(attacker.getRandom().nextInt(360));
        attacker.level().addFreshEntity(cut);
    }
}
