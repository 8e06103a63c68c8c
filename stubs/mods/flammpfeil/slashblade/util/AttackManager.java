// Stand-in for SlashBlade's AttackManager: slashes (DoSlashEvent, slash effect, hits), melee hits (HitEvent then damage) and the judgement-cut arts.
package mods.flammpfeil.slashblade.util;

import java.util.List;

import mods.flammpfeil.slashblade.RegistryEvents;
import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.ModAttributes;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

public class AttackManager {
    /** Rank points a landed hit adds. */
    private static final long HIT_RANK_POINT = 10L;
    private static final double JUDGEMENT_CUT_RANGE = 20.0;
    private static final double JUDGEMENT_CUT_END_RANGE = 12.0;

    /** The holder's slashblade_damage attribute (1 without one). */
    public static float getSlashBladeDamageScale(LivingEntity entity) {
        if (entity == null) return 1.0f;
        AttributeInstance scale = entity.getAttribute(ModAttributes.SLASHBLADE_DAMAGE);
        return scale == null ? 1.0f : (float) scale.getValue();
    }

    /** Damage of one full blade hit of the attacker: attack damage × slashblade_damage × the config multiplier. */
    public static float getBladeDamage(LivingEntity attacker) {
        AttributeInstance attack = attacker.getAttribute(Attributes.ATTACK_DAMAGE);
        double base = attack == null ? 1.0 : attack.getValue();
        return (float) (base * getSlashBladeDamageScale(attacker) * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get());
    }

    public static void doSlash(LivingEntity user, float roll) {
        doSlash(user, roll, false, 1.0, KnockBacks.cancel);
    }

    /**
     * One slash (server): DoSlashEvent (cancel = no slash), a slash effect (visual, damage 0) spawned at the
     * user, then a hit on every target within reach.
     */
    public static void doSlash(LivingEntity user, float roll, boolean critical, double damageRatio, KnockBacks knockback) {
        Level level = user.level();
        if (level.isClientSide()) return;
        ItemStack stack = user.getMainHandItem();
        ISlashBladeState state = BladeStateAccess.of(stack).orElse(null);
        if (state == null) return;
        SlashBladeEvent.DoSlashEvent event = NeoForge.EVENT_BUS.post(
                new SlashBladeEvent.DoSlashEvent(stack, state, user, roll, critical, damageRatio));
        if (event.isCanceled()) return;

        EntitySlashEffect effect = new EntitySlashEffect(RegistryEvents.SlashEffect, level);
        Vec3 pos = user.getEyePosition().add(user.getLookAngle().scale(1.0));
        effect.setPos(pos.x, pos.y, pos.z);
        effect.setOwner(user);
        effect.setShooter(user);
        effect.setRotationRoll(event.getRoll());
        effect.setYRot(user.getYRot());
        effect.setXRot(user.getXRot());
        effect.setColor(state.getColorCode());
        effect.setIsCritical(critical);
        effect.setDamage(0.0);
        effect.setKnockBack(knockback);
        effect.setLifetime(10);
        level.addFreshEntity(effect);

        areaAttack(user, knockback, (float) event.getDamage());
    }

    /** Hits every target within the user's reach; returns them. */
    public static List<Entity> areaAttack(LivingEntity user, KnockBacks knockback, float ratio) {
        List<Entity> targets = TargetSelector.getTargettableEntitiesWithinAABB(user.level(), user);
        for (Entity target : targets) {
            doMeleeAttack(user, target, ratio, knockback);
        }
        return targets;
    }

    /**
     * One blade hit (server): HitEvent for a living target (cancel = no hit), then damage
     * (blade damage × ratio); a landed hit knocks back, adds rank points
     * and, on a kill, the blade's kill count and proud souls.
     */
    public static boolean doMeleeAttack(LivingEntity attacker, Entity target, float ratio, KnockBacks knockback) {
        Level level = attacker.level();
        if (level.isClientSide()) return false;
        ItemStack stack = attacker.getMainHandItem();
        ISlashBladeState state = BladeStateAccess.of(stack).orElse(null);
        if (state != null && target instanceof LivingEntity living) {
            SlashBladeEvent.HitEvent hit = NeoForge.EVENT_BUS.post(
                    new SlashBladeEvent.HitEvent(stack, state, living, attacker));
            if (hit.isCanceled()) return false;
        }
        float damage = getBladeDamage(attacker) * ratio;
        DamageSource source = attacker instanceof Player player
                ? attacker.damageSources().playerAttack(player)
                : attacker.damageSources().mobAttack(attacker);
        if (target instanceof LivingEntity living) {
            living.invulnerableTime = 0;
        }
        boolean hurt = target.hurt(source, damage);
        if (hurt && target instanceof LivingEntity living) {
            if (knockback != null) knockback.action.accept(living);
            attacker.getData(CapabilityConcentrationRank.RANK_POINT).addRankPoint(level.getGameTime(), HIT_RANK_POINT);
            if (state != null && !living.isAlive()) {
                state.setKillCount(state.getKillCount() + 1);
                state.setProudSoulCount(state.getProudSoulCount() + Math.max(1, (int) living.getMaxHealth() / 5));
            }
        }
        return hurt;
    }

    /** The living entity the user aims at: its blade's target, else the nearest one along its look. */
    public static LivingEntity getAimTarget(LivingEntity user, double range) {
        ISlashBladeState state = BladeStateAccess.of(user.getMainHandItem()).orElse(null);
        if (state != null) {
            Entity target = state.getTargetEntity(user.level());
            if (target instanceof LivingEntity living && living.isAlive() && target.distanceTo(user) <= range) {
                return living;
            }
        }
        Vec3 eye = user.getEyePosition();
        Vec3 look = user.getLookAngle().normalize();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        List<LivingEntity> found = user.level().getEntitiesOfClass(LivingEntity.class,
                new AABB(eye, eye).inflate(range), e -> e != user && e.isAlive() && !user.isAlliedTo(e));
        for (LivingEntity e : found) {
            Vec3 to = e.position().add(0, e.getBbHeight() * 0.5, 0).subtract(eye);
            double dist = to.length();
            if (dist > range || dist < 1.0E-4 || to.scale(1.0 / dist).dot(look) < 0.9) continue;
            if (dist < bestDist) {
                bestDist = dist;
                best = e;
            }
        }
        return best;
    }

    /** Judgement cut: a cut at the aimed target (or 5 blocks ahead) dealing one blade hit. */
    public static void doJudgementCut(LivingEntity user) {
        Level level = user.level();
        if (level.isClientSide()) return;
        LivingEntity target = getAimTarget(user, JUDGEMENT_CUT_RANGE);
        Vec3 pos = target != null
                ? target.position().add(0, target.getBbHeight() * 0.5, 0)
                : user.getEyePosition().add(user.getLookAngle().scale(5.0));
        spawnJudgementCut(user, pos, getBladeDamage(user));
    }

    /** Judgement cut end: a cut on every target within 12 blocks, each dealing 1.5 blade hits. */
    public static void doJudgementCutEnd(LivingEntity user) {
        Level level = user.level();
        if (level.isClientSide()) return;
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class,
                user.getBoundingBox().inflate(JUDGEMENT_CUT_END_RANGE),
                e -> e != user && e.isAlive() && !user.isAlliedTo(e));
        float damage = getBladeDamage(user) * 1.5f;
        for (LivingEntity target : targets) {
            spawnJudgementCut(user, target.position().add(0, target.getBbHeight() * 0.5, 0), damage);
        }
    }

    /** Wave edge: a vertical slash of 1.5 blade hits. */
    public static void doWaveEdge(LivingEntity user) {
        doSlash(user, 90f, true, 1.5, KnockBacks.cancel);
    }

    private static void spawnJudgementCut(LivingEntity user, Vec3 pos, double damage) {
        EntityJudgementCut cut = new EntityJudgementCut(RegistryEvents.JudgementCut, user.level());
        cut.setPos(pos.x, pos.y, pos.z);
        cut.setOwner(user);
        cut.setColor(BladeStateAccess.of(user.getMainHandItem()).map(ISlashBladeState::getColorCode).orElse(0x3333FF));
        cut.setDamage(damage);
        cut.setLifetime(10);
        user.level().addFreshEntity(cut);
    }
}
