/*
 * Provides two server-side special attacks for a slash blade, each gated by a counter stored on
 * the held item. If the counter is short, the blade's combo is switched to a standard judgement
 * cut instead. The normal attack dashes forward and hits every non-ally near the path. It consumes
 * each target's Hoarfrost for extra freeze damage and leaves blade rifts on them. The super attack
 * spends the "ice_me" counter, pulls nearby enemies to a point ahead and drops judgement cuts and
 * a falling sword rain there.
 */
package com.lormetia.illusory_essence.sa.precognitive_dream;

import com.lormetia.illusory_essence.config.PrecognitiveDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.IceSwordRain;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;
import com.lormetia.legendreliclib.lib.util.dash.SMoveUtil;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import java.util.List;

import mods.flammpfeil.slashblade.RegistryEvents;
import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ColdDawn {

    public static void doSlash(LivingEntity player) {
        if (player.level().isClientSide()) return;
        var stack = player.getMainHandItem();
        var state = SlashBladeUtil.getState(stack);
        int eye = RelicStackNbt.getInt(stack, "heart_eye");
        // Below the required "heart_eye" value, the slash falls back to the plain judgement cut
        // combo, with no dash or damage.
        if (eye < PrecognitiveDreamConfig.COLD_DAWN_HEART_EYE_REQUIRED.get()) {
            state.updateComboSeq(player, ComboStateRegistry.JUDGEMENT_CUT.getId());
            return;
        }

        Vec3 start = player.position();
        // The vertical part is zeroed, so the dash and hit box follow the ground plane.
        Vec3 direction = player.getLookAngle().multiply(1, 0, 1).normalize();
        Vec3 end = start.add(direction.scale(PrecognitiveDreamConfig.COLD_DAWN_DASH_DISTANCE.get()));

        if (player instanceof Player sp) {
            SMoveUtil.sendDashMessage(sp, 0, PrecognitiveDreamConfig.COLD_DAWN_DASH_DISTANCE.get());
        }

        // Box spanning the dash from start to end, padded by 1 block on each axis. Every live
        // non-ally inside is hit, with no finer distance test.
        AABB box = new AABB(
                Math.min(start.x, end.x) - 1.0,
                Math.min(start.y, end.y) - 1.0,
                Math.min(start.z, end.z) - 1.0,
                Math.max(start.x, end.x) + 1.0,
                Math.max(start.y, end.y) + 1.0,
                Math.max(start.z, end.z) + 1.0
        );
        List<LivingEntity> targets = player.level().getEntitiesOfClass(LivingEntity.class, box,
                t -> t != player && t.isAlive() && !TargetFilter.isAlly(player, t));
        // If the wielder has no attack damage attribute, the base is 0. Hits still land but deal
        // zero damage.
        double baseDamage = player.getAttribute(Attributes.ATTACK_DAMAGE) != null
                ? player.getAttributeValue(Attributes.ATTACK_DAMAGE) : 0.0;
        int color = SlashBladeUtil.getColorCode(stack);
        for (LivingEntity target : targets) {
            int level = 0;
            // Hoarfrost amplifier 2 gives level 3, and the effect is removed, so it is spent by
            // this attack.
            MobEffectInstance effect = target.getEffect(IEEffect.Hoarfrost);
            if (effect != null) {
                level = effect.getAmplifier() + 1;
                target.removeEffect(IEEffect.Hoarfrost);
            }
            // With base 10, ratio 1.0, bonus 0.5 and level 3, damage is 10 * (1.0 + 1.5) = 25 per
            // hit.
            float damage = (float) (baseDamage * (PrecognitiveDreamConfig.COLD_DAWN_BASE_RATIO.get() + level * PrecognitiveDreamConfig.COLD_DAWN_BONUS_PER_LEVEL.get()));
            // The same damage value is applied the configured number of times as freeze damage.
            for (int i = 0; i < PrecognitiveDreamConfig.COLD_DAWN_HIT_COUNT.get(); i++) {
                FastMakeEntityUtil.FastHurt(target, player, damage, DamageTypes.FREEZE);
            }
            // Each target receives its own set of rifts, placed 1 block above its feet and tinted
            // with the blade's colour.
            for (int i = 0; i < PrecognitiveDreamConfig.COLD_DAWN_RIFTS_PER_TARGET.get(); i++) {
                BladeRiftEntity rift = new BladeRiftEntity(IEEntity.BladeRift.get(), player.level());
                rift.setPos(target.getX(), target.getY() + 1.0, target.getZ());
                rift.setLifeTime(PrecognitiveDreamConfig.COLD_DAWN_RIFT_LIFETIME.get());
                rift.setMaxScale(PrecognitiveDreamConfig.COLD_DAWN_RIFT_MAX_SCALE.get().floatValue());
                rift.setOwner(player);
                rift.setColor(color);
                player.level().addFreshEntity(rift);
            }
        }
    }

    public static void doSlashSuper(LivingEntity player) {
        if (player.level().isClientSide()) return;
        var stack = player.getMainHandItem();
        var state = SlashBladeUtil.getState(stack);
        // The super attack requires the "ice_me" counter on the item. If it is short, the combo
        // switches to the judgement cut end and the method returns.
        int ice = RelicStackNbt.getInt(stack, "ice_me");
        if (ice < PrecognitiveDreamConfig.COLD_DAWN_SUPER_ICE_ME_REQUIRED.get()) {
            state.updateComboSeq(player, ComboStateRegistry.JUDGEMENT_CUT_END.getId());
            return;
        }

        // Visual aura ring around the wielder, with a fixed scale of 5 and ring damage of 0.1.
        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), player.level());
        ring.setPos(player.getX(), player.getY() + 1.0, player.getZ());
        ring.setOwner(player);
        ring.setMaxScale(5.0F);
        ring.setRingDamage(0.1);
        player.level().addFreshEntity(ring);

        // The counter is reset to 0 only after the gate passes, so each super spends the whole
        // stored amount.
        RelicStackNbt.setInt(stack, "ice_me", 0, 4);

        Level world = player.level();
        Vec3 look = player.getLookAngle().multiply(1, 0, 1).normalize();
        // Anchor point ahead of the wielder on the ground plane, raised 1 block. The pull, cuts
        // and rain all centre on it.
        Vec3 anchor = player.position().add(look.scale(PrecognitiveDreamConfig.COLD_DAWN_SUPER_ANCHOR_DISTANCE.get())).add(0, 1.0, 0);
        // The pull area is the wielder's bounding box grown by the configured radius in every
        // direction.
        AABB pull = player.getBoundingBox().inflate(PrecognitiveDreamConfig.COLD_DAWN_SUPER_PULL_RADIUS.get());
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, pull,
                t -> t != player && t.isAlive() && !TargetFilter.isAlly(player, t));
        for (LivingEntity target : targets) {
            // Enemies are moved onto the anchor before any cut or sword spawns there, so they
            // stand in the strike zone.
            target.teleportTo(anchor.x, anchor.y, anchor.z);
        }

        int color = SlashBladeUtil.getColorCode(stack);
        for (int i = 0; i < PrecognitiveDreamConfig.COLD_DAWN_SUPER_JC_COUNT.get(); i++) {
            // Each judgement cut is scattered randomly up to 1 block from the anchor in X and Z.
            double offsetX = (world.random.nextDouble() - 0.5) * 2.0;
            double offsetZ = (world.random.nextDouble() - 0.5) * 2.0;
            EntityJudgementCut cut = new EntityJudgementCut(RegistryEvents.JudgementCut, world);
            cut.setPos(anchor.x + offsetX, anchor.y, anchor.z + offsetZ);
            cut.setOwner(player);
            cut.setColor(color);
            cut.setDamage(PrecognitiveDreamConfig.COLD_DAWN_SUPER_JC_DAMAGE.get());
            cut.setLifetime(20);
            world.addFreshEntity(cut);
        }

        // Swords start 7 blocks above the anchor.
        Vec3 rain = anchor.add(0, 7.0, 0);
        for (int i = 0; i < PrecognitiveDreamConfig.COLD_DAWN_SUPER_RAIN_COUNT.get(); i++) {
            IceSwordRain projectile = new IceSwordRain(IEEntity.IceSwordRain.get(), world);
            projectile.setOwner(player);
            projectile.setColor(color);
            projectile.setRoll(0.0F);
            projectile.setDamage(PrecognitiveDreamConfig.COLD_DAWN_SUPER_RAIN_DAMAGE.get());
            // Sword i receives delay i, so the swords fall one after another in spawn order rather
            // than all together.
            projectile.setDelay(i);
            // The random offsets fall within ±spread/2 of the anchor. A spread of 4 keeps each
            // sword within 2 blocks on X and Z.
            double offsetX = (world.random.nextDouble() - 0.5) * PrecognitiveDreamConfig.COLD_DAWN_SUPER_RAIN_SPREAD.get();
            double offsetZ = (world.random.nextDouble() - 0.5) * PrecognitiveDreamConfig.COLD_DAWN_SUPER_RAIN_SPREAD.get();
            projectile.setPos(rain.x + offsetX, rain.y, rain.z + offsetZ);
            projectile.setYRot(-90.0F);
            world.addFreshEntity(projectile);
        }
    }

}
