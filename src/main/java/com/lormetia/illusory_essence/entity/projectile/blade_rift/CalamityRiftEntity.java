/*
 * Rift variant that makes a single area strike on the server once it is two ticks old. It scales
 * the owner's attack damage by a configured ratio, hits every living non-ally near the rift with
 * magic damage, and removes one random active effect from each target hit. Ageing and discarding
 * come from the parent tick.
 */
package com.lormetia.illusory_essence.entity.projectile.blade_rift;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class CalamityRiftEntity extends BladeRiftEntity {

    private boolean dealt;

    public CalamityRiftEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        // The parent tick has already advanced the age, so the strike happens on the second tick;
        // the client only runs the parent logic.
        if (level().isClientSide() || dealt || getAliveTick() < 2) {
            return;
        }

        // Set before the owner check, so a rift without a living owner gives up its strike rather
        // than retrying on later ticks.
        dealt = true;
        if (!(getOwner() instanceof LivingEntity attacker)) {
            return;
        }

        // For example, an attacker with 10 attack damage and a ratio of 0.5 deals 5 damage to each
        // target.
        float damage = (float) (attacker.getAttributeValue(Attributes.ATTACK_DAMAGE)
                * ArkDreamConfig.RIFT_RATIO.get());
        // The search box is the rift's bounding box grown by 1.5 blocks on every side; the
        // attacker, dead entities and allies are excluded.
        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class,
                this.getBoundingBox().inflate(1.5D),
                e -> e != attacker && e.isAlive() && !TargetFilter.isAlly(attacker, e));

        for (LivingEntity target : targets) {
            // Clearing the hurt cooldown lets the hit land even if the target was damaged moments
            // before.
            target.invulnerableTime = 0;
            FastMakeEntityUtil.FastHurt(target, attacker, damage, DamageTypes.MAGIC);
            // strip one random active effect from the target
            List<MobEffectInstance> effects = new ArrayList<>(target.getActiveEffects());
            if (!effects.isEmpty()) {
                target.removeEffect(effects.get(target.getRandom().nextInt(effects.size())).getEffect());
            }
        }
    }
}
