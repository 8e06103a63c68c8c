/*
 * Runs a server-side attack loop for a slash-blade mob with a living target, built around frequent
 * teleports. Each tick it counts down its cooldowns and faces the target. It blinks to a spot near
 * the target, usually behind it, whenever the blink cooldown is clear, then fires staged sword
 * volleys and casts a summoned-sword art every six ticks before handing over to the superclass
 * tick. Each art is drawn from those missing from the last three used. Melee combos are picked
 * afresh each time from one of three weighted pools, with no locking.
 */
package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.entity.living_entity.ai.combos.PrecognitiveSlashCombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;
import com.lormetia.illusory_essence.util.slashblade.SummonedSwordArts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntitySpiralSwords;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PrecognitiveAttackGoal<T extends PathfinderMob & ISlashBladeMob> extends SimpleSlashGoal<T> {
    /**
     * Values are tick counts: an art fires every 6 ticks, a blink happens at most every 6 ticks,
     * and a staged volley launches 4 ticks after it is set.
     */
    private static final int ART_COOLDOWN = 6;
    private static final int BLINK_COOLDOWN = 6;
    private static final int FIRE_DELAY = 4;

    private int artCooldown;
    private int blinkCooldown;
    private int blisterFire;
    private int spiralFire;
    /**
     * Holds up to three recent art indices, oldest first; pickArt keeps this bound.
     */
    private final ArrayDeque<Integer> recentArts = new ArrayDeque<>();

    public PrecognitiveAttackGoal(T entity) {
        super(entity, 1.7, 3, true, false, true, false, false, false, true);
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.entity.getTarget();
        return target != null && target.isAlive() && SlashBladeAttack.isHoldingSlashBlade(this.entity);
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void tick() {
        if (this.artCooldown > 0) {
            this.artCooldown--;
        }
        if (this.blinkCooldown > 0) {
            this.blinkCooldown--;
        }
        LivingEntity target = this.entity.getTarget();
        if (target == null || !target.isAlive() || this.entity.level().isClientSide()) {
            super.tick();
            return;
        }
        this.entity.getLookControl().setLookAt(target, 40.0F, 40.0F);
        this.entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());

        // blinkAt may return without teleporting, which leaves the cooldown at zero, so the blink
        // is tried again on the next tick.
        if (this.blinkCooldown <= 0) {
            this.blinkAt(target);
        }
        if (this.blisterFire > 0 && --this.blisterFire == 0) {
            SummonedSwordArts.fireBlistering(this.entity);
        }
        if (this.spiralFire > 0 && --this.spiralFire == 0) {
            SummonedSwordArts.fireSpiral(this.entity);
        }
        if (this.artCooldown <= 0) {
            this.useArt(target);
            this.artCooldown = ART_COOLDOWN;
        }
        // Uses full 3D distance, unlike the horizontal-only checks in the blink code.
        if (this.entity.distanceTo(target) < 2.8D) {
            this.entity.getNavigation().stop();
        }
        super.tick();
    }

    @Override
    protected void doSlashBladeAttack(LivingEntity target) {
        if (this.entity.distanceTo(target) > TargetSelector.getResolvedReach(this.entity) * 1.8) {
            return;
        }
        BladeStateAccess.of(this.entity.getMainHandItem()).ifPresent(state -> {
            state.setTargetEntityId(target);
            if (!this.settled(state) || !SlashBladeAttack.canInterruptCombo(this.entity, true)) {
                return;
            }
            this.entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
            // Split: below 0.42 gives slash arts (42%), 0.42 to 0.68 gives advance-charge (26%),
            // and the rest gives the ground combo (32%). Only a failed ground-combo start falls
            // back to the superclass attack; a failure in the other two pools starts nothing on
            // this call.
            float roll = this.entity.getRandom().nextFloat();
            if (roll < 0.42F) {
                this.startFresh(state, PrecognitiveSlashCombo.SLASH_ARTS);
            } else if (roll < 0.68F) {
                this.startFresh(state, PrecognitiveSlashCombo.ADVANCE_CHARGE_COMBO);
            } else if (!this.startFresh(state, PrecognitiveSlashCombo.OnGroundCombo)) {
                super.doSlashBladeAttack(target);
            }
        });
    }

    private void useArt(LivingEntity target) {
        // Art damage is half of attack damage, at least 1: attack damage 6 gives 3.0.
        double damage = Math.max(1.0D, this.entity.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.5D);
        int art = this.pickArt();
        switch (art) {
            case 0 -> SummonedSwordArts.summoned(this.entity, target, damage);
            case 1 -> SummonedSwordArts.spiral(this.entity, damage);
            case 2 -> {
                if (target.isAlive()) {
                    SummonedSwordArts.storm(this.entity, target, damage);
                }
            }
            // The blistering launch is staged for FIRE_DELAY ticks later and fires from tick.
            case 3 -> {
                SummonedSwordArts.blistering(this.entity, damage);
                this.blisterFire = FIRE_DELAY;
            }
            case 4 -> SummonedSwordArts.heavyRain(this.entity, target, damage);
            case 5 -> {
                // Spiral swords already riding the mob launch at once; otherwise new ones are
                // summoned and their launch is staged.
                if (this.riding(EntitySpiralSwords.class)) {
                    SummonedSwordArts.fireSpiral(this.entity);
                } else {
                    SummonedSwordArts.spiral(this.entity, damage);
                    this.spiralFire = FIRE_DELAY;
                }
            }
        }
    }

    // Prefers arts that are not among the last three used.
    private int pickArt() {
        List<Integer> fresh = new ArrayList<>();
        // With three recent arts, three stay eligible: recent [1, 4, 2] leaves {0, 3, 5}.
        for (int i = 0; i < 6; i++) {
            if (!this.recentArts.contains(i)) {
                fresh.add(i);
            }
        }
        if (fresh.isEmpty()) {
            fresh.add(this.entity.getRandom().nextInt(6));
        }
        int art = fresh.get(this.entity.getRandom().nextInt(fresh.size()));
        // The chosen art moves to the newest end, and entries beyond three are dropped from the
        // oldest end.
        this.recentArts.remove(Integer.valueOf(art));
        this.recentArts.addLast(art);
        while (this.recentArts.size() > 3) {
            this.recentArts.removeFirst();
        }
        return art;
    }

    // Teleports next to the target, most often behind it.
    private void blinkAt(LivingEntity target) {
        double distance = this.entity.distanceTo(target);
        double yGap = Math.abs(this.entity.getY() - target.getY());
        // When the mob is already within 2.2 blocks and 1.2 vertically, the blink is skipped
        // whenever the roll exceeds 0.55, about 45% of attempts.
        if (distance < 2.2 && yGap < 1.2 && this.entity.getRandom().nextFloat() > 0.55F) {
            return;
        }
        // The base direction is the target's horizontal facing, then the target-to-mob direction,
        // then +Z.
        Vec3 flat = new Vec3(target.getLookAngle().x, 0.0, target.getLookAngle().z);
        if (flat.lengthSqr() < 0.0001) {
            flat = new Vec3(this.entity.getX() - target.getX(), 0.0, this.entity.getZ() - target.getZ());
        }
        if (flat.lengthSqr() < 0.0001) {
            flat = new Vec3(0.0, 0.0, 1.0);
        }
        flat = flat.normalize();
        // In 70% of blinks the direction is reversed, which puts the spot behind the target;
        // otherwise it lies in front.
        if (this.entity.getRandom().nextFloat() < 0.7F) {
            flat = flat.scale(-1.0);
        }
        Vec3 side = new Vec3(-flat.z, 0.0, flat.x);
        double lateral = (this.entity.getRandom().nextDouble() - 0.5) * 1.6;
        // The radius runs from 0.6 to 1.8 and the sideways offset stays within ±0.8. For a target
        // at the origin facing +Z, a reversed direction, radius 1.0 and no offset land the mob at
        // z = -1.0. Y is the target's own height, with no ground scan.
        double radius = 0.6 + this.entity.getRandom().nextDouble() * 1.2;
        this.place(target.getX() + flat.x * radius + side.x * lateral, target.getY(), target.getZ() + flat.z * radius + side.z * lateral, target);
    }

    private void place(double x, double y, double z, LivingEntity target) {
        // The mob leaves any vehicle, then its velocity and fall distance are cleared so the blink
        // carries no momentum or fall damage.
        this.entity.stopRiding();
        this.entity.teleportTo(x, y, z);
        this.entity.setPos(x, y, z);
        this.entity.setDeltaMovement(Vec3.ZERO);
        this.entity.fallDistance = 0.0F;
        this.entity.hasImpulse = true;
        this.entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
        this.entity.getNavigation().stop();
        // Teleport particles
        this.entity.level().broadcastEntityEvent(this.entity, (byte) 46);
        this.entity.level().playSound(null, this.entity.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 0.7F, 1.35F);
        // The cooldown resets only after a teleport actually happens.
        this.blinkCooldown = BLINK_COOLDOWN;
    }

    /**
     * Picks uniformly from the pool; returns false for an empty pool or an unregistered pick, and
     * then the blade's combo is unchanged.
     */
    private boolean startFresh(ISlashBladeState state, Set<ComboState> pool) {
        if (pool.isEmpty()) {
            return false;
        }
        List<ComboState> choices = new ArrayList<>(pool);
        ComboState pick = choices.get(this.entity.getRandom().nextInt(choices.size()));
        ResourceLocation id = ComboState.getRegistryKey(pick);
        if (id == null) {
            return false;
        }
        state.updateComboSeq(this.entity, id);
        return true;
    }

    // True when no combo is running or the current one has had enough time since the last action.
    private boolean settled(ISlashBladeState state) {
        ResourceLocation current = state.resolvCurrentComboState(this.entity);
        if (current == null || current.equals(ComboStateRegistry.NONE.getId())) {
            return true;
        }
        ComboState combo = ComboStateRegistry.REGISTRY.get(current);
        if (combo == null) {
            return true;
        }
        long elapsed = this.entity.level().getGameTime() - state.getLastActionTime();
        // The required gap is the timeout in 50 ms ticks, with a minimum of 4: 1000 ms needs 20
        // ticks, and 150 ms needs 4.
        return elapsed >= Math.max(4L, combo.getTimeoutMS() / 50L);
    }

    private boolean riding(Class<? extends Entity> type) {
        // This checks entities riding on the mob, not the vehicle it rides.
        for (Entity passenger : this.entity.getPassengers()) {
            if (type.isInstance(passenger)) {
                return true;
            }
        }
        return false;
    }
}
