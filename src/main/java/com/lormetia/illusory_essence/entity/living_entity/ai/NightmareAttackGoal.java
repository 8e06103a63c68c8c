/*
 * Runs a server-side attack loop for a mob that holds a slash blade and has a living target. Each
 * tick it counts down two cooldowns and turns to face the target. It then drags an airborne target
 * downward, fires any staged sword volley, teleports near the target when the horizontal or height
 * gap is too large, and casts a summoned-sword art whenever the art cooldown clears, before
 * handing over to the superclass tick. Arts and melee combos are both locked once chosen and
 * replayed a random number of extra times before a new roll. Teleports land on a standable block
 * found by a short downward scan.
 */
package com.lormetia.illusory_essence.entity.living_entity.ai;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.entity.living_entity.ai.combos.NightmareSlashCombo;
import com.lormetia.illusory_essence.util.slashblade.SlashBladeAttack;
import com.lormetia.illusory_essence.util.slashblade.SummonedSwordArts;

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
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NightmareAttackGoal<T extends PathfinderMob & ISlashBladeMob> extends SimpleSlashGoal<T> {
    /**
     * Values are counts of tick calls: an art fires every 8 ticks, a blink happens at most every 8
     * ticks, and a staged volley launches 3 ticks after it is set.
     */
    private static final int ART_COOLDOWN = 8;
    private static final int BLINK_COOLDOWN = 8;
    private static final int FIRE_DELAY = 3;

    private int artCooldown;
    private int blinkCooldown;
    /**
     * Countdowns for staged blistering and spiral volleys; zero means none is pending.
     */
    private int blisterFire;
    private int spiralFire;
    /**
     * -1 only until the first art is chosen; artLeft counts the replays still owed to lockedArt.
     */
    private int lockedArt = -1;
    private int artLeft;
    /**
     * Null until the first combo is chosen; comboLeft counts the replays still owed to
     * lockedCombo.
     */
    private ResourceLocation lockedCombo;
    private int comboLeft;

    public NightmareAttackGoal(T entity) {
        super(entity, 1.7, 2, true, true, false, true, false, false, true);
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.entity.getTarget();
        // canContinueToUse reuses this check, so the goal ends when the target dies or is cleared,
        // or when the mob stops holding a slash blade.
        return target != null && target.isAlive() && SlashBladeAttack.isHoldingSlashBlade(this.entity);
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void tick() {
        // Cooldowns count down before the early return, so they keep running on the client and
        // while there is no target.
        if (this.artCooldown > 0) {
            this.artCooldown--;
        }
        if (this.blinkCooldown > 0) {
            this.blinkCooldown--;
        }
        LivingEntity target = this.entity.getTarget();
        // With no living target, or on the client, only the superclass tick runs, so all movement
        // and art logic happens on the server.
        if (target == null || !target.isAlive() || this.entity.level().isClientSide()) {
            super.tick();
            return;
        }
        this.entity.getLookControl().setLookAt(target, 40.0F, 40.0F);
        this.entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());

        // Applied on every tick the target is airborne, so the downward pull builds up over
        // several ticks.
        if (!target.onGround()) {
            this.slam(target);
        }
        // The pre-decrement fires the volley exactly on the tick the counter reaches zero and
        // leaves a zero counter alone.
        if (this.blisterFire > 0 && --this.blisterFire == 0) {
            SummonedSwordArts.fireBlistering(this.entity);
        }
        if (this.spiralFire > 0 && --this.spiralFire == 0) {
            SummonedSwordArts.fireSpiral(this.entity);
        }

        double reach = TargetSelector.getResolvedReach(this.entity);
        double flat = this.flatDistance(target);
        // The blink triggers when the horizontal gap exceeds 115% of reach or the height gap to
        // the target's landing level exceeds 2; with reach 4 the mob blinks once it is more than
        // 4.6 blocks away horizontally.
        if (this.blinkCooldown <= 0 && (flat > reach * 1.15 || Math.abs(this.entity.getY() - this.meetY(target)) > 2.0)) {
            this.blinkIn(target);
        }
        if (this.artCooldown <= 0) {
            this.useArt(target);
            // The cooldown resets after every cast, whatever the chosen art did.
            this.artCooldown = ART_COOLDOWN;
        }
        // Within 2.4 blocks horizontally, pathing stops so the mob holds position while it
        // slashes.
        if (flat < 2.4) {
            this.entity.getNavigation().stop();
        }
        super.tick();
    }

    @Override
    protected void doSlashBladeAttack(LivingEntity target) {
        // Beyond 1.8 times reach, no target id is recorded and no combo starts.
        if (this.entity.distanceTo(target) > TargetSelector.getResolvedReach(this.entity) * 1.8) {
            return;
        }
        BladeStateAccess.of(this.entity.getMainHandItem()).ifPresent(state -> {
            // The target id is written before the settled check, so the blade tracks the target
            // even when no new combo starts.
            state.setTargetEntityId(target);
            if (!this.settled(state) || !SlashBladeAttack.canInterruptCombo(this.entity, true)) {
                return;
            }
            this.entity.lookAt(EntityAnchorArgument.Anchor.EYES, target.getEyePosition());
            // Falls back to the superclass attack only when no combo could be started, because the
            // pool was empty or the pick was unregistered.
            if (!this.playLocked(state, target)) {
                super.doSlashBladeAttack(target);
            }
        });
    }

    // Pulls an airborne target within range back down toward the ground.
    private void slam(LivingEntity target) {
        if (this.entity.distanceTo(target) > 28.0D || target.isPassenger()) {
            return;
        }
        Vec3 motion = target.getDeltaMovement();
        // Vertical speed drops by at least 0.38 and is capped at -0.72: a target rising at 0.5
        // gets min(0.12, -0.72) = -0.72, and one falling at -1.0 gets -1.38. Horizontal speed is
        // cut to 45%.
        double y = Math.min(motion.y - 0.38D, -0.72D);
        target.setDeltaMovement(motion.x * 0.45D, y, motion.z * 0.45D);
        // These flags mark the changed velocity so it is applied and sent to clients.
        target.hurtMarked = true;
        target.hasImpulse = true;
    }

    private void useArt(LivingEntity target) {
        // Art damage is 45% of attack damage but never below 1: attack damage 10 gives 4.5, and
        // attack damage 2 gives 1.0.
        double damage = Math.max(1.0D, this.entity.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.45D);
        switch (this.nextArt()) {
            case 0 -> SummonedSwordArts.summoned(this.entity, target, damage);
            case 1 -> SummonedSwordArts.spiral(this.entity, damage);
            case 2 -> SummonedSwordArts.storm(this.entity, target, damage);
            // Blistering swords are summoned now and launched FIRE_DELAY ticks later by tick.
            case 3 -> {
                SummonedSwordArts.blistering(this.entity, damage);
                this.blisterFire = FIRE_DELAY;
            }
            case 4 -> SummonedSwordArts.heavyRain(this.entity, target, damage);
            case 5 -> {
                // When spiral swords are already passengers of the mob they are launched at once;
                // otherwise new ones are summoned and their launch is staged.
                if (this.riding(EntitySpiralSwords.class)) {
                    SummonedSwordArts.fireSpiral(this.entity);
                } else {
                    SummonedSwordArts.spiral(this.entity, damage);
                    this.spiralFire = FIRE_DELAY;
                }
            }
        }
    }

    // Repeats the locked art a random number of times before choosing a new one.
    private int nextArt() {
        // artLeft is drawn from 0 to 4, so a new art plays once and then repeats up to four more
        // times.
        if (this.lockedArt >= 0 && this.artLeft > 0) {
            this.artLeft--;
            return this.lockedArt;
        }
        this.lockedArt = this.entity.getRandom().nextInt(6);
        this.artLeft = this.entity.getRandom().nextInt(5);
        return this.lockedArt;
    }

    private boolean playLocked(ISlashBladeState state, LivingEntity target) {
        // While a lock is active, pickPool is skipped, so the target's footing has no effect on
        // the choice until the lock runs out.
        if (this.lockedCombo != null && this.comboLeft > 0) {
            this.comboLeft--;
            return this.startId(state, this.lockedCombo);
        }
        Set<ComboState> pool = this.pickPool(target);
        // The set is copied into a list so a random index can select from it.
        List<ComboState> choices = new ArrayList<>(pool);
        if (choices.isEmpty()) {
            return false;
        }
        ComboState pick = choices.get(this.entity.getRandom().nextInt(choices.size()));
        ResourceLocation id = ComboState.getRegistryKey(pick);
        // An unregistered pick keeps the previous lock and returns false.
        if (id == null) {
            return false;
        }
        this.lockedCombo = id;
        this.comboLeft = this.entity.getRandom().nextInt(5);
        return this.startId(state, id);
    }

    private Set<ComboState> pickPool(LivingEntity target) {
        // A single roll chooses the pool. Below 0.22 gives slash arts. From 0.48 up, a grounded
        // target gets the ground combo. Everything else gets advance-charge; for example, a roll
        // of 0.3 picks advance-charge whether or not the target is grounded.
        float roll = this.entity.getRandom().nextFloat();
        if (roll < 0.22F) {
            return NightmareSlashCombo.SLASH_ARTS;
        }
        if (target.onGround() && !(roll < 0.48F)) {
            return NightmareSlashCombo.OnGroundCombo;
        }
        return NightmareSlashCombo.ADVANCE_CHARGE_COMBO;
    }

    private void blinkIn(LivingEntity target) {
        double y = this.meetY(target);
        // This is the horizontal direction from mob to target; when the two overlap it falls back
        // to the target's horizontal facing, and then to +Z.
        Vec3 flat = new Vec3(target.getX() - this.entity.getX(), 0.0D, target.getZ() - this.entity.getZ());
        if (flat.lengthSqr() < 0.0001D) {
            flat = new Vec3(target.getLookAngle().x, 0.0D, target.getLookAngle().z);
        }
        if (flat.lengthSqr() < 0.0001D) {
            flat = new Vec3(0.0D, 0.0D, 1.0D);
        }
        flat = flat.normalize();
        // side is flat turned 90 degrees in the horizontal plane and carries a random sideways
        // offset within ±0.55.
        Vec3 side = new Vec3(-flat.z, 0.0D, flat.x);
        double lateral = (this.entity.getRandom().nextDouble() - 0.5D) * 1.1D;
        // The landing point sits 1.25 blocks short of the target on the mob's side: with the mob
        // at x=0 and the target at x=10, x becomes 8.75 plus the sideways jitter.
        double x = target.getX() - flat.x * 1.25D + side.x * lateral;
        double z = target.getZ() - flat.z * 1.25D + side.z * lateral;
        // When no standable block is found, the meet height is used as it is.
        Double stand = this.findStandY(x, y, z);
        this.place(x, stand == null ? y : stand, z, target);
    }

    private double meetY(LivingEntity target) {
        // For an airborne target this aims at the ground below it, so the blink and the height
        // check use where the target will land.
        if (target.onGround()) {
            return target.getY();
        }
        Double stand = this.findStandY(target.getX(), target.getY(), target.getZ());
        return stand == null ? target.getY() : stand;
    }

    // Scans downward for a solid, non-liquid block with room to stand on top; null if none is found.
    private Double findStandY(double x, double baseY, double z) {
        Level level = this.entity.level();
        // The scan starts one block above baseY and checks nine blocks downward; baseY 64.3 checks
        // y 65 down to 57.
        int top = (int) Math.floor(baseY) + 1;
        for (int i = 0; i <= 8; i++) {
            BlockPos below = new BlockPos((int) Math.floor(x), top - i, (int) Math.floor(z));
            // A solid block whose top cannot fit the mob's standing box is also passed over, so
            // the scan can reach a lower floor.
            if (!level.getBlockState(below).blocksMotion() || level.getBlockState(below).liquid()) {
                continue;
            }
            double standY = below.getY() + 1.0D;
            AABB box = this.entity.getDimensions(Pose.STANDING).makeBoundingBox(x, standY, z);
            if (level.noCollision(this.entity, box)) {
                return standY;
            }
        }
        return null;
    }

    private void place(double x, double y, double z, LivingEntity target) {
        // The mob leaves any vehicle before moving; clearing its velocity and fall distance stops
        // the blink from carrying momentum or fall damage.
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
        this.entity.level().playSound(null, this.entity.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 0.65F, 0.85F);
        // The blink cooldown is reset only here, after a completed teleport.
        this.blinkCooldown = BLINK_COOLDOWN;
    }

    /**
     * Returns true for any non-null id after switching the blade's combo sequence to it.
     */
    private boolean startId(ISlashBladeState state, ResourceLocation id) {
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
        // The required gap is the timeout divided by 80, with a minimum of 3: a 1000 ms timeout
        // needs 12, and a 200 ms timeout needs 3.
        return elapsed >= Math.max(3L, combo.getTimeoutMS() / 80L);
    }

    private boolean riding(Class<? extends Entity> type) {
        // This checks entities riding on the mob, not the mob's own vehicle.
        for (Entity passenger : this.entity.getPassengers()) {
            if (type.isInstance(passenger)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The distance ignores height, so the blink and stop thresholds are not inflated by vertical
     * separation.
     */
    private double flatDistance(LivingEntity target) {
        double dx = this.entity.getX() - target.getX();
        double dz = this.entity.getZ() - target.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }
}
