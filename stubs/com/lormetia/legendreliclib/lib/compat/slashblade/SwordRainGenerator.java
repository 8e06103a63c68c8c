// Replacement for com.lormetia.legendreliclib's SwordRainGenerator: spawns five falling swords in a five-point pattern.
package com.lormetia.legendreliclib.lib.compat.slashblade;

import java.util.ArrayList;
import java.util.List;

import com.lormetia.legendreliclib.LegendRelicLib;
import com.lormetia.legendreliclib.lib.compat.slashblade.entity.swordrain.BaseSwordRainEntity;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SwordRainGenerator {
    /** Registered by LegendRelicLib.init(modBus). */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, LegendRelicLib.MODID);

    public static final DeferredHolder<EntityType<?>, EntityType<BaseSwordRainEntity>> SWORD_RAIN = ENTITY_TYPES.register("sword_rain",
            () -> EntityType.Builder.of(BaseSwordRainEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("sword_rain"));

    /** Distance of the pattern's centre ahead of the user. */
    private static final double AHEAD = 4.0;
    /** Radius of the five points around the centre. */
    private static final double RADIUS = 2.0;
    /** Height above the user's feet the swords start from. */
    private static final double HEIGHT = 7.0;

    private SwordRainGenerator() {
    }

    /**
     * On the server, spawns five swords on the corners of a pentagon around the point {@value #AHEAD}
     * blocks ahead of the user, {@value #HEIGHT} blocks up, falling one after another (delays 0, 2, 4,
     * 6, 8 ticks), owned by the user, in its blade colour, each dealing {@code damage}. On the client
     * nothing is spawned and the list is empty.
     */
    public static List<BaseSwordRainEntity> generateFivePointSwordRain(LivingEntity user, Level level, int damage) {
        List<BaseSwordRainEntity> swords = new ArrayList<>();
        if (user == null || level == null || level.isClientSide()) return swords;
        Vec3 look = user.getLookAngle().multiply(1, 0, 1);
        if (look.lengthSqr() < 1.0E-4) look = new Vec3(0, 0, 1);
        Vec3 centre = user.position().add(look.normalize().scale(AHEAD)).add(0, HEIGHT, 0);
        int color = SlashBladeUtil.getColorCode(user.getMainHandItem());
        for (int i = 0; i < 5; i++) {
            double angle = Math.toRadians(user.getYRot() + i * 72.0);
            BaseSwordRainEntity sword = new BaseSwordRainEntity(SWORD_RAIN.get(), level);
            sword.setOwner(user);
            sword.setColor(color);
            sword.setRoll(0.0F);
            sword.setDamage(damage);
            sword.setDelay(i * 2);
            sword.setPos(centre.x - Math.sin(angle) * RADIUS, centre.y, centre.z + Math.cos(angle) * RADIUS);
            sword.setYRot(-90.0F);
            sword.setXRot(90.0F);
            level.addFreshEntity(sword);
            swords.add(sword);
        }
        return swords;
    }
}
