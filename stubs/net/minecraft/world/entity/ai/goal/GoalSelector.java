// Stand-in for Minecraft's GoalSelector: runs the goals by priority, each flag held by one running goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<WrappedGoal> availableGoals = new ArrayList<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
        // The list is kept sorted by priority, so lower numbers are tried and started first;
        // Minecraft's selector keeps insertion order, and priority matters there only when one
        // goal takes flags from another.
        this.availableGoals.sort((a, b) -> Integer.compare(a.priority, b.priority));
    }

    public void tick() {
        for (WrappedGoal wrapped : new ArrayList<>(this.availableGoals)) {
            if (wrapped.running && !wrapped.goal.canContinueToUse()) {
                wrapped.stop();
            }
        }
        this.lockedFlags.values().removeIf(w -> !w.running);

        for (WrappedGoal wrapped : new ArrayList<>(this.availableGoals)) {
            if (wrapped.running || !this.canReplaceAllFlags(wrapped) || !wrapped.goal.canUse()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.goal.getFlags()) {
                WrappedGoal old = this.lockedFlags.get(flag);
                if (old != null && old.running) {
                    old.stop();
                }
                this.lockedFlags.put(flag, wrapped);
            }
            wrapped.start();
        }

        for (WrappedGoal wrapped : new ArrayList<>(this.availableGoals)) {
            if (wrapped.running) {
                wrapped.goal.tick();
            }
        }
    }

    private boolean canReplaceAllFlags(WrappedGoal candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            WrappedGoal locked = this.lockedFlags.get(flag);
            if (locked != null && locked.running
                    && !(locked.goal.isInterruptable() && candidate.priority < locked.priority)) {
                return false;
            }
        }
        return true;
    }

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void start() {
            this.running = true;
            this.goal.start();
        }

        void stop() {
            this.running = false;
            this.goal.stop();
        }
    }
}
