/*
 * Adds a wind drive projectile that uses the same hit sequence as the ice drive but with the
 * wind-flow damage type. It spawns no rift and does not multiply the base damage by the owner's
 * attack damage attribute. It also does nothing further when the hurt call fails. Allies of the
 * owner are skipped. The base damage gets the player rank bonus, SlashBlade's damage scale and
 * multiplier, and a random critical bonus.
 */
package com.lormetia.illusory_essence.entity.projectile.drive;

import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.entity.PartEntity;

public class WindDriveEntity extends EntityDrive {
    public WindDriveEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity orginTarget = result.getEntity();
        // For multipart entities, the parent is used for the ally check and last-hurt-mob, while
        // fire and damage go to the struck part.
        Entity target = (orginTarget instanceof PartEntity<?>) ? ((PartEntity<?>) orginTarget).getParent() : orginTarget;
        LivingEntity owner = getOwner() instanceof LivingEntity ? (LivingEntity) getOwner() : null;
        if (target instanceof LivingEntity) {
            // Non-living targets skip the ally check, and owner may be null when passed here.
            if (TargetFilter.isAlly(owner, (LivingEntity) target)) return;
        }
        float critical = (float) this.getDamage();
        Entity shooter = this.getShooter();
        DamageSource damage;
        // A living shooter gets a wind-flow damage source. Otherwise a thrown source is credited
        // to the shooter, or to the drive itself when there is no shooter.
        if (shooter instanceof LivingEntity) {
            damage = FastMakeEntityUtil.DamageSourceToCreat((LivingEntity) shooter, LRDamageTypes.WIND_FLOW);
            ((LivingEntity) shooter).setLastHurtMob(target);
        } else {
            damage =
                    (shooter != null)
                            ? this.damageSources().thrown(this, shooter)
                            : this.damageSources().thrown(this, this);
        }


        // A burning drive sets the target alight for 5 seconds, except endermen.
        if (this.isOnFire() && !(orginTarget instanceof EnderMan)) orginTarget.igniteForSeconds(5.0f);

        // Invulnerability frames are cleared so that hits close together each deal damage.
        orginTarget.invulnerableTime = 0;


        // The base damage is used as-is, with no attack damage multiplier before the rank bonus.
        if (this.getOwner() instanceof LivingEntity) {


            if (this.getOwner() instanceof Player) {
                Player playerentity = (Player) this.getOwner();
                IConcentrationRank rankState = playerentity.getData(CapabilityConcentrationRank.RANK_POINT);

                IConcentrationRank.ConcentrationRanks rank = rankState.getRank(this.level().getGameTime());
                // Half the rank level is added, e.g. level 4 adds 2 to a base of 10, giving 12.
                float rankDamageBonus = rank.level / 2.0f;

                // Above S rank, the bonus may rise to min(experience level, refine) times the
                // refine multiplier. A main-hand item with no blade state counts as refine 0.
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

            // This applies to every living owner after the rank bonus, e.g. 12 times a scale of
            // 1.5 with multiplier 1 gives 18.
            critical *=
                    AttackManager.getSlashBladeDamageScale((LivingEntity) this.getOwner())
                            * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get().floatValue();
        }

        if (this.getIsCritical()) {
            // The cast applies before the division, so 18 damage gives 18 / 2 + 2 = 11, and
            // nextInt adds 0 to 10.
            critical += this.random.nextInt((int) critical / 2 + 2);
        }

        // Stun, effects and sounds happen only when the hurt call succeeds; a failed hit leaves
        // nothing else changed.
        if (orginTarget.hurt(damage, critical)) {
            Entity hit = result.getEntity();
            hit = (hit instanceof PartEntity<?> ? ((PartEntity<?>) hit).getParent() : hit);
            if (hit instanceof LivingEntity) {
                LivingEntity e = (LivingEntity) hit;
                // The parent of a part entity is stunned and given the potion effects.
                StunManager.setStun(e);
                if (!this.level().isClientSide() && shooter instanceof LivingEntity) {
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

        }
    }
}
