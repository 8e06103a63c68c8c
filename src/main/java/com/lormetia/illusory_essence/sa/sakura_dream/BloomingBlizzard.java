/*
 * Runs the normal blizzard attack as bursts of butterfly projectiles. It also runs the super
 * attack, which spends six stacks of the blade's sakura_film count on a set of timed effects or
 * switches the combo when stacks fall short. doSlash fires the first batch at once and queues the
 * rest through WaitingTick at growing delays. Every batch goes through spawnBatch, which rereads
 * its config values on each call, so a config change affects waves already queued. Both entry
 * points return early on the client, so spawning and NBT writes run only on the server.
 */
package com.lormetia.illusory_essence.sa.sakura_dream;

import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.bullet.PhantomButterflyEntity;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.WaitingTick;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 冻寂 · 花雪落尽 的完整逻辑。
 *
 * 普通：按 BLIZZARD_BATCH 一批一批逐步释放幻蝶弹，共 BLIZZARD_COUNT 颗。
 * 超杀：需 6 层樱吹雪，一次性施加 Recorded + 一组超级 buff。
 */
public class BloomingBlizzard {
    /** 普通攻击：分批（每批间隔 BLIZZARD_BATCH_INTERVAL tick）按朝向散射幻蝶弹。 */
    public static void doSlash(LivingEntity attacker) {
        if (attacker.level().isClientSide()) return;
        int total = SakuraDreamConfig.BLIZZARD_COUNT.get();
        int batch = SakuraDreamConfig.BLIZZARD_BATCH.get();
        int interval = SakuraDreamConfig.BLIZZARD_BATCH_INTERVAL.get();
        int sent = 0;
        // The first batch is capped by the total: with total 5 and batch 8, only 5 spawn and the
        // loop below never runs.
        int firstBatch = Math.min(batch, total);
        spawnBatch(attacker, firstBatch);
        sent += firstBatch;
        // Delays accumulate. With total 20, batch 6 and interval 4, the first 6 fire now, and
        // waves of 6, 6 and 2 are scheduled at 4, 8 and 12 ticks.
        int delay = interval;
        // Each pass adds waveSize to sent, so the loop ends only when the batch size is positive.
        while (sent < total) {
            // The last wave takes only the remainder, so the scheduled counts add up to total
            // exactly.
            int waveSize = Math.min(batch, total - sent);
            // waveSize is a fresh effectively-final local on each pass, which is why the lambda
            // can capture it while sent and delay, which keep changing, cannot be captured.
            WaitingTick.schedule(delay, () -> {
                // Liveness is checked when the wave runs, not when it is queued, so an attacker
                // that dies during the delay gets no projectiles from that wave.
                if (attacker.isAlive()) spawnBatch(attacker, waveSize);
            });
            sent += waveSize;
            delay += interval;
        }
    }

    public static void spawnBatch(LivingEntity attacker, int count) {
        Level level = attacker.level();
        Vec3 look = attacker.getLookAngle();
        // Projectiles start 0.4 blocks ahead of the eyes along the look vector.
        Vec3 origin = attacker.getEyePosition().add(look.scale(0.4));
        // Color is read from the main-hand item each time a batch spawns, so later waves follow
        // whatever is held at that moment.
        int color = SlashBladeUtil.getColorCode(attacker.getMainHandItem());
        float dmg = SakuraDreamConfig.BLIZZARD_DAMAGE.get().floatValue();
        float speed = SakuraDreamConfig.BLIZZARD_SPEED.get().floatValue();
        float life = SakuraDreamConfig.BLIZZARD_LIFETIME.get().floatValue();
        float spreadYaw = SakuraDreamConfig.BLIZZARD_SPREAD_YAW.get().floatValue();
        float spreadPitch = SakuraDreamConfig.BLIZZARD_SPREAD_PITCH.get().floatValue();
        for (int i = 0; i < count; i++) {
            // Each angle offset is uniform in [-spread/2, spread/2). For example, spreadYaw 0.6
            // gives yaw offsets from -0.3 to 0.3, applied through Vec3.yRot, which takes radians.
            double yaw = (attacker.getRandom().nextDouble() - 0.5) * spreadYaw;
            double pitch = (attacker.getRandom().nextDouble() - 0.5) * spreadPitch;
            Vec3 dir = look.yRot((float) yaw).xRot((float) pitch);
            // The spawn jitter is up to 0.8 blocks either way horizontally and 0 to 1.4 upward,
            // never below the origin height.
            double ox = (attacker.getRandom().nextDouble() - 0.5) * 1.6;
            double oy = attacker.getRandom().nextDouble() * 1.4;
            double oz = (attacker.getRandom().nextDouble() - 0.5) * 1.6;
            PhantomButterflyEntity butterfly = new PhantomButterflyEntity(IEEntity.PhantomButterfly.get(), level);
            butterfly.setPos(origin.x + ox, origin.y + oy, origin.z + oz);
            butterfly.setOwner(attacker);
            butterfly.setColor(color);
            butterfly.setDamage(dmg);
            butterfly.setLifeTime(life);
            // Speed is multiplied by a random factor in [0.75, 1.25).
            butterfly.shoot(dir, speed * (0.75f + attacker.getRandom().nextFloat() * 0.5f));
            level.addFreshEntity(butterfly);
        }
    }

    /** 超杀：6层樱吹雪 -> Recorded + 一组超级buff，一次性。不足则切入 JUDGEMENT_CUT_END 连招。 */
    public static void doSlashSuper(LivingEntity attacker) {
        if (attacker.level().isClientSide()) return;
        ItemStack blade = attacker.getMainHandItem();
        // The sakura_film count stored on the blade gates the super attack.
        int films = RelicStackNbt.getInt(blade, "sakura_film");
        // With fewer than six stacks nothing is consumed, and the blade's combo is switched
        // instead.
        if (films < 6) {
            ISlashBladeState state = SlashBladeUtil.getState(blade);
            state.updateComboSeq(attacker, ComboStateRegistry.JUDGEMENT_CUT_END.getId());
            return;
        }
        // Stacks reset to 0 before any effect is granted, with FILM_MAX passed as the cap for the
        // write.
        RelicStackNbt.setInt(blade, "sakura_film", 0, SakuraDreamConfig.FILM_MAX.get());
        // All seven effects share this duration in seconds. The hero and speed levels come from
        // config, and the rest use level 1.
        int sec = SakuraDreamConfig.SUPER_DURATION_SECONDS.get();
        FastMakeEntityUtil.FastEffect(attacker, IEEffect.Recorded, 1, sec);
        FastMakeEntityUtil.FastEffect(attacker, MobEffects.HERO_OF_THE_VILLAGE, SakuraDreamConfig.SUPER_HERO_LEVEL.get(), sec);
        FastMakeEntityUtil.FastEffect(attacker, MobEffects.NIGHT_VISION, 1, sec);
        FastMakeEntityUtil.FastEffect(attacker, LReffect.SuperSpeed, SakuraDreamConfig.SUPER_SPEED_LEVEL.get(), sec);
        FastMakeEntityUtil.FastEffect(attacker, MobEffects.SATURATION, 1, sec);
        FastMakeEntityUtil.FastEffect(attacker, MobEffects.FIRE_RESISTANCE, 1, sec);
        FastMakeEntityUtil.FastEffect(attacker, LReffect.SuperLucky, 1, sec);
    }
}
