/*
 * Spawns summoned-sword entities on the server in several patterns: one aimed sword, six-sword
 * rings of spiral, storm or blistering swords, and a heavy-rain volley. Each spawner colors its
 * swords from the user's main-hand blade state, sets owner and damage, adds them to the level,
 * then plays a teleport sound. Ring swords ride the user, or the target for storm, with staggered
 * delays. fireSpiral and fireBlistering later trigger the swords riding the user. On the client,
 * each public method returns without effect.
 */
package com.lormetia.illusory_essence.util.slashblade;

import mods.flammpfeil.slashblade.RegistryEvents;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.entity.EntityBlisteringSwords;
import mods.flammpfeil.slashblade.entity.EntityHeavyRainSwords;
import mods.flammpfeil.slashblade.entity.EntitySpiralSwords;
import mods.flammpfeil.slashblade.entity.EntityStormSwords;
import mods.flammpfeil.slashblade.util.VectorHelper;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SummonedSwordArts {
    /**
     * Swords per spiral, storm or blistering ring.
     */
    private static final int RING_COUNT = 6;
    /**
     * Heavy rain adds 9 waves of 2 spread swords, 18 in all, to one centered sword.
     */
    private static final int HEAVY_RAIN_WAVES = 9;
    private static final int HEAVY_RAIN_PER_WAVE = 2;

    private SummonedSwordArts() {
    }

    public static void summoned(LivingEntity user, LivingEntity target, double damage) {
        Level world = user.level();
        if (world.isClientSide()) return;

        // Tick parity alternates the spawn side, so swords summoned on consecutive ticks come from
        // opposite sides of the user.
        boolean right = user.tickCount % 2 == 0;
        // Yaw plus 90 points sideways from the view, flipped when right is false; the origin is
        // the eye position shifted that way.
        Vec3 side = VectorHelper.getVectorForRotation(0.0f, user.getViewYRot(0.0f) + 90.0f)
                .scale(right ? 1.0 : -1.0);
        Vec3 origin = user.getEyePosition(1.0f).add(side);

        // With no living target, the aim point is 12 blocks ahead along the look vector.
        Vec3 targetPos = (target != null && target.isAlive()) ? target.getEyePosition(1.0f) : origin.add(user.getLookAngle().scale(12.0));
        Vec3 dir = targetPos.subtract(origin);
        // Falls back to the look direction when the aim point sits on the origin, so a near-zero
        // vector is never normalized.
        if (dir.lengthSqr() < 0.0001d) dir = user.getLookAngle();
        dir = dir.normalize();

        EntityAbstractSummonedSword sword = new EntityAbstractSummonedSword(RegistryEvents.SummonedSword, world);
        sword.setPos(origin.x, origin.y, origin.z);
        sword.setDamage(damage);
        sword.shoot(dir.x, dir.y, dir.z, 3.0f, 0.0f);
        sword.setOwner(user);
        sword.setColor(colorOf(user));
        sword.setRoll(user.getRandom().nextFloat() * 360.0f);
        world.addFreshEntity(sword);

        play(user);
    }

    public static void spiral(LivingEntity user, double damage) {
        Level world = user.level();
        if (world.isClientSide()) return;

        int color = colorOf(user);
        for (int i = 0; i < RING_COUNT; i++) {
            EntitySpiralSwords s = new EntitySpiralSwords(RegistryEvents.SpiralSwords, world);
            s.setPos(user.position());
            s.setOwner(user);
            s.setColor(color);
            s.setRoll(0.0f);
            s.setDamage(damage);
            // Riding keeps the swords attached to the user, and fireSpiral later finds them among
            // the user's passengers.
            s.startRiding(user, true);
            // Delays 0, 60, 120, 180, 240 and 300 stagger the six swords.
            s.setDelay(60 * i);
            world.addFreshEntity(s);
        }

        play(user);
    }

    public static void storm(LivingEntity user, Entity target, double damage) {
        // A null, dead or removed target cancels the art before the client check.
        if (target == null || !target.isAlive() || target.isRemoved()) return;
        if (user.level().isClientSide()) return;

        Level world = user.level();
        int color = colorOf(user);
        for (int i = 0; i < RING_COUNT; i++) {
            EntityStormSwords s = new EntityStormSwords(RegistryEvents.StormSwords, world);
            s.setPos(user.position());
            s.setOwner(user);
            s.setColor(color);
            s.setRoll(0.0f);
            s.setDamage(damage);
            // These ride the target, not the user, so fireSpiral and fireBlistering, which scan
            // the user's passengers, do not reach them.
            s.startRiding(target, true);
            s.setDelay(60 * i);
            world.addFreshEntity(s);
        }

        play(user);
    }

    public static void fireSpiral(LivingEntity user) {
        if (user.level().isClientSide()) return;
        // Only spiral swords still riding the user are triggered; if there are none, nothing
        // happens.
        for (Entity passenger : user.getPassengers()) {
            if (passenger instanceof EntitySpiralSwords sword) {
                sword.doFire();
            }
        }
    }

    public static void fireBlistering(LivingEntity user) {
        if (user.level().isClientSide()) return;
        for (Entity passenger : user.getPassengers()) {
            if (passenger instanceof EntityBlisteringSwords sword) {
                sword.doFire();
            }
        }
    }

    public static void blistering(LivingEntity user, double damage) {
        Level world = user.level();
        if (world.isClientSide()) return;

        int color = colorOf(user);
        for (int i = 0; i < RING_COUNT; i++) {
            EntityBlisteringSwords s = new EntityBlisteringSwords(RegistryEvents.BlisteringSwords, world);
            s.setPos(user.position());
            s.setOwner(user);
            s.setColor(color);
            s.setRoll(0.0f);
            s.setDamage(damage);
            s.startRiding(user, true);
            // Unlike spiral and storm, the delays here run from 0 to 5.
            s.setDelay(i);
            world.addFreshEntity(s);
        }

        play(user);
    }

    public static void heavyRain(LivingEntity user, Entity target, double damage) {
        Level world = user.level();
        if (world.isClientSide()) return;

        // Without a target, the center is 5 blocks ahead of the user and is then raised 7 blocks.
        Vec3 center = (target != null)
                ? target.position()
                : user.position().add(user.getLookAngle().scale(5.0));
        center = center.add(0.0, 7.0, 0.0);

        int color = colorOf(user);

        // One sword sits at the exact center with delay 0, then 2 spread swords follow for each
        // wave delay from 0 to 8, 19 swords in total.
        spawnHeavyRain(user, world, center, color, damage, 0, false);
        for (int i = 0; i < HEAVY_RAIN_WAVES; i++) {
            for (int j = 0; j < HEAVY_RAIN_PER_WAVE; j++) {
                spawnHeavyRain(user, world, center, color, damage, i, true);
            }
        }

        play(user);
    }

    /**
     * setSpread places the spread swords around the center, while the one non-spread sword sits
     * exactly on it; each rides the user with pitch fixed at -90.
     */
    private static void spawnHeavyRain(LivingEntity user, Level world, Vec3 center, int color,
                                       double damage, int delay, boolean spread) {
        EntityHeavyRainSwords s = new EntityHeavyRainSwords(RegistryEvents.HeavyRainSwords, world);
        s.setOwner(user);
        s.setColor(color);
        s.setRoll(0.0f);
        s.setDamage(damage);
        s.startRiding(user, true);
        s.setDelay(delay);
        if (spread) s.setSpread(center);
        else s.setPos(center);
        s.setXRot(-90.0f);
        world.addFreshEntity(s);
    }

    private static int colorOf(LivingEntity user) {
        // Falls back to 0x57006F when the main-hand item has no blade state.
        return BladeStateAccess.of(user.getMainHandItem())
                .map(ISlashBladeState::getColorCode)
                .orElse(0x57006F);
    }

    private static void play(LivingEntity user) {
        // A null player sends the sound to every nearby player, including the user.
        user.level().playSound(null, user.blockPosition(), SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.HOSTILE, 0.2F, 1.45F);
    }
}
