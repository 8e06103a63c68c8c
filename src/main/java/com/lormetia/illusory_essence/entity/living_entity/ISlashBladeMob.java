package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A mob that fights with a SlashBlade: it gates and syncs its combos, reacts to its own blade
 * hits, narrows SlashBlade's target lists and carries the client-side animation it plays.
 */
public interface ISlashBladeMob {

    /** Runs on every SlashBlade hit this mob lands (SlashBladeMobEvent.onHit). */
    void hitEffect(LivingEntity target);

    /** False cancels the combo motion before it starts (SlashBladeMobEvent.cancelUnusedCombo). */
    boolean canUseCombo(ResourceLocation comboRoot);

    /** Whether the chain may move from current to next against this target. */
    boolean canProgressCombo(@Nullable LivingEntity target, ResourceLocation current, ResourceLocation next);

    /** Entity types this mob's slashes and projectiles may hit. */
    Set<Class<? extends Entity>> getAttackableEntities();

    /** Squared reach within which this mob swings at the target (SimpleSlashGoal). */
    double getMeleeAttackRangeSqr(LivingEntity target);

    void setCurrentAnimation(@Nullable BladeAnimation animation);

    @Nullable
    BladeAnimation getCurrentAnimation();

    /**
     * Narrows a target list SlashBlade found for this mob's slash or projectile (TargetSelectorMixin
     * copies the result back). Keeps the entities of an attackable type that are neither the
     * attacker nor its allies (its owner, what the owner owns, its team, friends). The found list
     * is left unchanged; a new list is returned.
     */
    default List<Entity> processTargetList(Level level, LivingEntity attacker, AABB aabb, double reach, List<Entity> found) {
        return found.stream()
                .filter(e -> getAttackableEntities().stream().anyMatch(type -> type.isInstance(e)))
                .filter(e -> !attacker.isAlliedTo(e) && !(e instanceof LivingEntity living && TargetFilter.isAlly(attacker, living)))
                .toList();
    }
}
