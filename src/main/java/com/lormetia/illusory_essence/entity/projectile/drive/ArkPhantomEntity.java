/*
 * Adds a projectile drive that a living shooter fires along its look direction, dealing damage
 * scaled by the shooter's maximum health. spawn sets up the drive and adds it to the level.
 * onHitEntity later reads the owner set there, both as the attacker and as the one who is healed.
 * Only the server does either step.
 */
package com.lormetia.illusory_essence.entity.projectile.drive;

import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.concentrationrank.IConcentrationRank;
import mods.flammpfeil.slashblade.entity.EntityDrive;
import mods.flammpfeil.slashblade.entity.Projectile;
import mods.flammpfeil.slashblade.util.KnockBacks;
import mods.flammpfeil.slashblade.util.VectorHelper;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ArkPhantomEntity extends EntityDrive {
    public ArkPhantomEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public static void spawn(LivingEntity shooter, float roll) {
        // The drive is only created on the server, so calls made on the client do nothing.
        if (shooter.level().isClientSide()) return;
        Vec3 look = shooter.getLookAngle();
        // The start point is three quarters of eye height, moved 0.3 blocks forward along the look
        // vector.
        Vec3 pos = shooter.position()
                .add(0, shooter.getEyeHeight() * 0.75, 0)
                .add(look.scale(0.3));
        // The sideways vector (yaw plus 90 degrees) is scaled by 0.0, so offset is zero and pos
        // stays unchanged.
        Vec3 offset = VectorHelper.getVectorForRotation(0, shooter.getViewYRot(0) + 90.0f).scale(0.0);
        pos = pos.add(offset);
        ArkPhantomEntity drive = new ArkPhantomEntity(IEEntity.ArkPhantom.get(), shooter.level());
        drive.setPos(pos.x, pos.y, pos.z);
        // Damage is a fraction of the shooter's maximum health, e.g. 40 max health with a ratio of
        // 0.5 gives 20.
        drive.setDamage(shooter.getMaxHealth() * ArkDreamConfig.PHANTOM_RATIO.get());
        drive.setSpeed(1.2F);
        drive.shoot(look.x, look.y, look.z, drive.getSpeed(), 0.0F);
        drive.setOwner(shooter);
        drive.setRotationRoll(roll);
        drive.setColor(0xFF2C2C);
        drive.setKnockBack(KnockBacks.cancel);
        drive.setLifetime( 12);
        // The concentration rank is read at the current game time, so the drive keeps the
        // shooter's rank as it was when fired.
        IConcentrationRank rank = shooter.getData(CapabilityConcentrationRank.RANK_POINT);
        drive.setRank(rank.getRankLevel(shooter.level().getGameTime()));
        shooter.level().addFreshEntity(drive);

    }


    @Override
    protected void onHitEntity(EntityHitResult result) {
        if (level().isClientSide()) return;
        if (!(result.getEntity() instanceof LivingEntity target)) return;
        if(this.getOwner() instanceof LivingEntity owner) {
            if(target!=owner&&!TargetFilter.isAlly(owner,target)) {
                // Invulnerability frames are cleared so that repeated phantom hits inside the
                // usual window still count.
                target.invulnerableTime = 0;
                FastMakeEntityUtil.FastHurt(target, owner, (float) this.getDamage(), DamageTypes.MAGIC);
                // The heal is a config fraction of the owner's maximum health. It is applied after
                // every hit on a non-allied target that is not the owner, whether or not the
                // damage landed.
                owner.heal(owner.getMaxHealth() * ArkDreamConfig.PHANTOM_HEAL.get().floatValue());
            }
        }
    }
}
