/*
 * Server-side special attack that drops eight frost-flame planets in a circle around the wielder
 * and one super-shine star at the centre. Damage scales with attack and with current glyph stacks,
 * which are reset afterwards. Planets land one after another and the star falls after the last;
 * spawn builds each falling entity from config.
 */
package com.lormetia.illusory_essence.sa.clear_dream;

import com.lormetia.illusory_essence.config.ClearDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.PlanetEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.se.clear_dream.ClearDream;
import com.lormetia.legendreliclib.lib.LRDamageTypes;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Constellation {
    private static final int PLANET_COUNT = 8;

    public static void doSlash(LivingEntity entity) {
        if (entity.level().isClientSide()) {
            return;
        }

        int glyph = ClearDream.GLYPH.getCurrentStacks(entity);
        // Without an attack attribute, attack is zero, so every entity spawns with zero damage.
        double attack = entity.getAttribute(Attributes.ATTACK_DAMAGE) != null ? entity.getAttributeValue(Attributes.ATTACK_DAMAGE) : 0.0D;
        // Each glyph stack adds GLYPH_BONUS to the multiplier: 3 stacks at 0.1 give 1.3.
        double bonus = 1.0D + glyph * ClearDreamConfig.GLYPH_BONUS.get();

        double baseX = entity.getX();
        double baseZ = entity.getZ();
        double groundY = entity.getY();

        // With stagger 5 and extra 10, planets fall at ticks 0 through 35 and the star at 50.
        spawn(entity, baseX, baseZ, groundY, true, (float) (attack * ClearDreamConfig.STAR_RATIO.get() * bonus), LRDamageTypes.SUPER_SHINE, PLANET_COUNT * ClearDreamConfig.STAGGER_TICKS.get() + ClearDreamConfig.STAR_EXTRA_TICKS.get());
        for (int i = 0; i < PLANET_COUNT; i++) {
            // Angles step by 2π/8, placing planets 45 degrees apart at ORBIT_RADIUS.
            double angle = i * (Math.PI * 2.0D / PLANET_COUNT);
            double x = baseX + Math.cos(angle) * ClearDreamConfig.ORBIT_RADIUS.get();
            double z = baseZ + Math.sin(angle) * ClearDreamConfig.ORBIT_RADIUS.get();
            spawn(entity, x, z, groundY, false, (float) (attack * ClearDreamConfig.PLANET_RATIO.get() * bonus), LRDamageTypes.FROST_FLAME, i * ClearDreamConfig.STAGGER_TICKS.get());
        }

        // The reset comes after damage is computed, so this cast still uses the stacks.
        ClearDream.GLYPH.resetStacks(entity);
    }

    private static void spawn(LivingEntity owner, double x, double z, double groundY, boolean star, float damage, ResourceKey<DamageType> type, int delay) {
        PlanetEntity planet = new PlanetEntity(IEEntity.Planet.get(), owner.level());
        planet.setOwner(owner);
        // Each entity starts FALL_HEIGHT above the wielder's feet and is given the feet level as
        // its target height.
        planet.setPos(x, groundY + ClearDreamConfig.FALL_HEIGHT.get(), z);
        planet.setTargetY(groundY);
        planet.setDelay(delay);
        planet.setStar(star);
        planet.setColor(star ? ClearDream.COLOR_GOLD : 0xcfe9ff);
        planet.setDamage(damage);
        planet.setDamageType(type);
        planet.setRingScale(ClearDreamConfig.RING_SCALE.get().floatValue());
        planet.setRingRadius(ClearDreamConfig.RING_RADIUS.get().floatValue());
        planet.setRingDebuff(false);
        owner.level().addFreshEntity(planet);
    }
}
