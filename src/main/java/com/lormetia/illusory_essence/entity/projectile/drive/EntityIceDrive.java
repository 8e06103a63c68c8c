/*
 * Adds an ice drive projectile. On an entity hit it skips allies of the owner, spawns a small
 * blade rift at the struck entity and deals freeze-type damage. The damage starts as the drive's
 * base damage and is multiplied by the owner's attack damage. Players then get a
 * concentration-rank bonus. After that come SlashBlade's damage scale and config multiplier, then
 * an optional random critical bonus. If the hurt call succeeds, the living target is stunned,
 * enchantment and potion effects run and sounds play; if it fails, the target's frozen ticks are
 * restored.
 */
package com.lormetia.illusory_essence.entity.projectile.drive;

import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.concentrationrank.IConcentrationRank;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.entity.EntityDrive;
import mods.flammpfeil.slashblade.entity.Projectile;
import mods.flammpfeil.slashblade.util.AttackManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.entity.PartEntity;

public class EntityIceDrive extends EntityDrive {
    public EntityIceDrive(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity orginTarget = result.getEntity();
        // For multipart entities, the parent is used for the ally check and for last-hurt-mob,
        // while the rift, fire and damage use the struck part itself.
        Entity target = (orginTarget instanceof PartEntity<?>) ? ((PartEntity<?>) orginTarget).getParent() : orginTarget;
        LivingEntity owner = getOwner() instanceof LivingEntity ? (LivingEntity) getOwner() : null;
        if (target instanceof LivingEntity) {
            // Non-living targets skip the ally check, and owner may be null when passed here.
            if (TargetFilter.isAlly(owner, (LivingEntity) target)) return;
        }
        float critical = (float) this.getDamage();
        Entity shooter = this.getShooter();
        BladeRiftEntity rift = new BladeRiftEntity(IEEntity.BladeRift.get(), this.level());
        // The rift sits one block above the struck entity's position.
        rift.setPos(orginTarget.getX(), orginTarget.getY() + 1, orginTarget.getZ());
        rift.setLifeTime(11);
        rift.setMaxScale(0.06f);
        rift.setRotationRoll(this.getRotationRoll());
        rift.setOwner(this.getOwner());
        rift.setColor(this.getColor());
        // The rift is added before any damage is worked out, so it appears even when the hurt call
        // below is rejected.
        this.level().addFreshEntity(rift);
        DamageSource damage;
        // A living shooter gets a freeze damage source and is recorded as having hurt the target.
        // Otherwise a thrown source is credited to the shooter or, if there is none, to the drive
        // itself.
        if (shooter instanceof LivingEntity) {
            damage = FastMakeEntityUtil.DamageSourceToCreat((LivingEntity) shooter, DamageTypes.FREEZE);
            ((LivingEntity) shooter).setLastHurtMob(target);
        } else {
            damage =
                    (shooter != null)
                            ? this.damageSources().thrown(this, shooter)
                            : this.damageSources().thrown(this, this);
        }

        // Frozen ticks are saved here so that the else branch can put them back if hurt returns
        // false.
        int frozenTicks = orginTarget.getTicksFrozen();

        // A burning drive sets the target alight for 5 seconds, except endermen.
        if (this.isOnFire() && !(orginTarget instanceof EnderMan)) orginTarget.igniteForSeconds(5.0f);

        orginTarget.invulnerableTime = 0;


        if (this.getOwner() instanceof LivingEntity) {
            // The base damage scales the owner's attack damage attribute, e.g. a base of 1.5 with
            // attack 8 gives 12.
            critical *=
                    (float) ((LivingEntity) this.getOwner()).getAttributeValue(Attributes.ATTACK_DAMAGE);

            if (this.getOwner() instanceof Player) {
                Player playerentity = (Player) this.getOwner();
                IConcentrationRank rankState = playerentity.getData(CapabilityConcentrationRank.RANK_POINT);

                IConcentrationRank.ConcentrationRanks rank = rankState.getRank(this.level().getGameTime());
                // The rank bonus is half the rank level, e.g. level 4 adds 2.
                float rankDamageBonus = rank.level / 2.0f;

                // Above S rank, the bonus becomes the larger of the half-level bonus and
                // min(experience level, refine) times the refine multiplier. A main-hand item with
                // no blade state counts as refine 0.
                if (IConcentrationRank.ConcentrationRanks.S.level < rank.level) {
                    int refine = BladeStateAccess.of(playerentity.getMainHandItem()).map(state -> {
                        return state.getRefine();
                    }).orElse(0);

                    rankDamageBonus =
                            (float)
                                    Math.max(
                                            rankDamageBonus,
                                            Math.min(
                                                    playerentity.experienceLevel,
                                                    refine
                                            )
                                                    * SlashBladeConfig.REFINE_DAMAGE_MULTIPLIER.get());
                }

                critical += rankDamageBonus;
            }

            // This scaling applies to every living owner, player or not, after any rank bonus is
            // added.
            critical *=
                    AttackManager.getSlashBladeDamageScale((LivingEntity) this.getOwner())
                            * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get().floatValue();
        }

        if (this.getIsCritical()) {
            // The cast applies before the division, so 21.7 damage gives 21 / 2 + 2 = 12, and
            // nextInt adds 0 to 11.
            critical += this.random.nextInt((int) critical / 2 + 2);
        }

        if (orginTarget.hurt(damage, critical)) {
            Entity hit = result.getEntity();
            hit = (hit instanceof PartEntity<?> ? ((PartEntity<?>) hit).getParent() : hit);
            if (hit instanceof LivingEntity) {
                LivingEntity e = (LivingEntity) hit;
                StunManager.setStun(e);
                if (!this.level().isClientSide() && shooter instanceof LivingEntity) {
                    // Post-attack enchantment effects run only on the server with a living
                    // shooter, where the level is a ServerLevel.
                    EnchantmentHelper.doPostAttackEffects(((ServerLevel) this.level()), e, damage);
                }

                this.affectEntity(e, this.getPotionEffects(), 1.0d);

                // A player shooter hears a quiet hit sound when the drive strikes another player.
                if (e != shooter && e instanceof Player && shooter instanceof ServerPlayer) {
                    ((ServerPlayer) shooter)
                            .playNotifySound(
                                    this.getHitEntityPlayerSound(), SoundSource.PLAYERS, 0.18F, 0.45F);
                }
            }

            // The pitch is 1.2 divided by a value from 0.9 to 1.1, so it falls between about 1.09
            // and 1.33.
            this.playSound(
                    this.getHitEntitySound(),
                    1.0F,
                    1.2F / (this.random.nextFloat() * 0.2F + 0.9F));

        } else {
            // The hurt call was rejected, so the frozen ticks saved before the attack are written
            // back.
            orginTarget.setTicksFrozen(frozenTicks);
        }
    }
}
