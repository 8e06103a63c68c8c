package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.mixin.MeleeAttackGoalAccessor;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.player.Player;

/**
 * Base SlashBlade melee goal of the slash-blade mobs: walks to the target and, whenever the swing
 * cooldown is over and the target is within the mob's melee reach, runs
 * {@link #doSlashBladeAttack}, one generic step of the blade's combo chain. The subclasses layer
 * their own plans over it and fall back to it.
 *
 * <p>The swing cooldown is MeleeAttackGoal's own ticksUntilNextAttack, written through
 * {@link MeleeAttackGoalAccessor}, so a subclass re-arming it (SakuraAttackGoal) and this goal
 * share one counter.
 */
public class SimpleSlashGoal<T extends PathfinderMob & ISlashBladeMob> extends MeleeAttackGoal {
    /** Chance that a generic step opens a held-charge move instead, when mixCharge is on. */
    private static final float CHARGE_CHANCE = 0.25F;

    protected final T entity;
    /** Ticks between two swings. */
    protected int attackCooldown;

    private final double speedModifier;
    /** Keep chasing a target out of sight; without it the goal ends once the path runs out. */
    private final boolean followingTargetEvenIfNotSeen;
    /** A generic step continues the running chain when its next state is allowed. */
    private final boolean chainCombos;
    /** A generic step sometimes opens a held-charge move (SlashBladeAttack.CHARGE_COMBO). */
    private final boolean mixCharge;
    /** Jump at a target that is above the mob and off the ground, within reach sideways. */
    private final boolean jumpAtAirborne;
    /** Stand still and only swing at what comes into reach. */
    private final boolean holdPosition;
    /** Swing only with a clear line of sight to the target. */
    private final boolean requireSight;
    /** Keep the head turned to the target. */
    private final boolean faceTarget;

    private int ticksUntilNextPath;

    public SimpleSlashGoal(T entity, double speedModifier, int attackCooldown,
                           boolean followingTargetEvenIfNotSeen, boolean chainCombos, boolean mixCharge,
                           boolean jumpAtAirborne, boolean holdPosition, boolean requireSight,
                           boolean faceTarget) {
        super(entity, speedModifier, followingTargetEvenIfNotSeen);
        this.entity = entity;
        this.speedModifier = speedModifier;
        this.attackCooldown = attackCooldown;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.chainCombos = chainCombos;
        this.mixCharge = mixCharge;
        this.jumpAtAirborne = jumpAtAirborne;
        this.holdPosition = holdPosition;
        this.requireSight = requireSight;
        this.faceTarget = faceTarget;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.entity.getTarget();
        return target != null && target.isAlive() && SlashBladeAttack.isHoldingSlashBlade(this.entity)
                && !untouchable(target);
    }

    /**
     * Keeps running while the target is valid and either chased regardless of sight, still being
     * walked to, or within melee reach.
     */
    @Override
    public boolean canContinueToUse() {
        if (!this.canUse()) return false;
        LivingEntity target = this.entity.getTarget();
        return this.followingTargetEvenIfNotSeen
                || !this.entity.getNavigation().isDone()
                || this.inReach(target);
    }

    @Override
    public void start() {
        this.ticksUntilNextPath = 0;
        this.setSwingCooldown(0);
        if (!this.holdPosition && this.entity.getTarget() != null) {
            this.entity.getNavigation().moveTo(this.entity.getTarget(), this.speedModifier);
        }
        this.entity.setAggressive(true);
    }

    /** Approaches the target and swings once the cooldown is over and the target is in reach. */
    @Override
    public void tick() {
        LivingEntity target = this.entity.getTarget();
        if (target == null) return;

        if (this.faceTarget) {
            this.entity.getLookControl().setLookAt(target, 30.0F, 30.0F);
        }

        boolean inReach = this.inReach(target);
        if (this.holdPosition) {
            this.entity.getNavigation().stop();
        } else if (--this.ticksUntilNextPath <= 0) {
            // Repaths every 4 to 10 ticks, as vanilla melee does, and stops inside reach.
            this.ticksUntilNextPath = 4 + this.entity.getRandom().nextInt(7);
            if (inReach) {
                this.entity.getNavigation().stop();
            } else if (this.followingTargetEvenIfNotSeen || this.entity.getSensing().hasLineOfSight(target)) {
                this.entity.getNavigation().moveTo(target, this.speedModifier);
            }
        }

        if (this.jumpAtAirborne && this.entity.onGround() && !target.onGround()
                && target.getY() > this.entity.getY() + 1.0 && this.flatDistanceSqr(target) <= this.entity.getMeleeAttackRangeSqr(target)) {
            this.entity.getJumpControl().jump();
        }

        int cooldown = this.getTicksUntilNextAttack();
        if (cooldown > 0) this.setSwingCooldown(--cooldown);
        if (cooldown <= 0 && inReach && (!this.requireSight || this.entity.getSensing().hasLineOfSight(target))) {
            this.setSwingCooldown(this.attackCooldown);
            this.doSlashBladeAttack(target);
        }
    }

    /**
     * One generic combo-chain step against the target: continue the running chain when its next
     * state is allowed (chainCombos), sometimes open a held-charge move instead (mixCharge),
     * otherwise advance the blade's combo from where it stands, which starts the chain over from
     * its root once the last state has timed out. A running swing is never cut short.
     */
    protected void doSlashBladeAttack(LivingEntity target) {
        BladeStateAccess.of(this.entity.getMainHandItem()).ifPresent(state -> {
            state.setTargetEntityId(target);
            if (this.entity.level().isClientSide()) return;
            if (!SlashBladeAttack.canInterruptCombo(this.entity, true)) return;
            if (this.faceTarget) {
                this.entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
            }

            if (this.mixCharge && this.entity.getRandom().nextFloat() < CHARGE_CHANCE) {
                List<ResourceLocation> charges = new ArrayList<>();
                for (ComboState combo : SlashBladeAttack.CHARGE_COMBO) {
                    ResourceLocation id = ComboState.getRegistryKey(combo);
                    if (id != null && this.entity.canUseCombo(id)) charges.add(id);
                }
                if (!charges.isEmpty()) {
                    state.updateComboSeq(this.entity, charges.get(this.entity.getRandom().nextInt(charges.size())));
                    return;
                }
            }

            ResourceLocation current = state.resolvCurrentComboState(this.entity);
            ComboState currentState = current == null ? null : ComboStateRegistry.REGISTRY.get(current);
            boolean running = currentState != null && !current.equals(ComboStateRegistry.NONE.getId());
            if (running) {
                ResourceLocation next = currentState.getNext(this.entity);
                boolean allowed = next != null && !next.equals(ComboStateRegistry.NONE.getId())
                        && this.entity.canProgressCombo(target, current, next);
                if (this.chainCombos && allowed) {
                    state.progressCombo(this.entity);
                    return;
                }
                // The chain is not continued: the swing opens again from the combo root.
                ResourceLocation root = state.getComboRoot();
                ComboState rootState = root == null ? null : ComboStateRegistry.REGISTRY.get(root);
                ResourceLocation opener = rootState == null ? null : rootState.getNext(this.entity);
                if (opener != null && !opener.equals(ComboStateRegistry.NONE.getId())) {
                    state.updateComboSeq(this.entity, opener);
                }
                return;
            }
            state.progressCombo(this.entity);
        });
    }

    /** Within the mob's squared melee reach, measured centre to centre. */
    private boolean inReach(LivingEntity target) {
        return this.entity.distanceToSqr(target) <= this.entity.getMeleeAttackRangeSqr(target);
    }

    private double flatDistanceSqr(LivingEntity target) {
        double dx = this.entity.getX() - target.getX();
        double dz = this.entity.getZ() - target.getZ();
        return dx * dx + dz * dz;
    }

    /** Creative and spectator players are left alone. */
    private static boolean untouchable(LivingEntity target) {
        return target instanceof Player player && (player.isCreative() || player.isSpectator());
    }

    private void setSwingCooldown(int ticks) {
        ((MeleeAttackGoalAccessor) (Object) this).illusory_essence$setTicksUntilNextAttack(ticks);
    }
}
