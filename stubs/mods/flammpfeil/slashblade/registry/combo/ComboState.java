// Stand-in for SlashBlade's ComboState: one combo motion (frames, next states) whose timeline actions run on their ticks.
package mods.flammpfeil.slashblade.registry.combo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.util.TimeValueHelper;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Built with {@link Builder}. While a state is the current combo of an entity's main-hand blade, the
 * blade runs {@link #tickAction(LivingEntity)} once for every tick since the state started (tick 0 runs
 * at once when the state starts); {@link TimeLineTickAction} runs its actions on their ticks.
 */
public class ComboState {
    public static final ResourceKey<Registry<ComboState>> REGISTRY_KEY = ResourceKey.createRegistryKey(SlashBlade.prefix("combo_state"));

    private final int startFrame;
    private final int endFrame;
    private final boolean loop;
    private final ResourceLocation motionLoc;
    private final Function<LivingEntity, ResourceLocation> next;
    private final Function<LivingEntity, ResourceLocation> nextOfTimeout;
    private final List<Consumer<LivingEntity>> tickActions;

    private ComboState(Builder b) {
        this.startFrame = b.startFrame;
        this.endFrame = b.endFrame;
        this.loop = b.loop;
        this.motionLoc = b.motionLoc;
        this.next = b.next;
        this.nextOfTimeout = b.nextOfTimeout;
        this.tickActions = new ArrayList<>(b.tickActions);
    }

    /** The id this state is registered under in the combo-state registry, or null. */
    public static ResourceLocation getRegistryKey(ComboState state) {
        if (state == null) return null;
        return ComboStateRegistry.REGISTRY.getKey(state);
    }

    public int getStartFrame() {
        return startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public boolean getLoop() {
        return loop;
    }

    public ResourceLocation getMotionLoc() {
        return motionLoc;
    }

    /** Length of the motion in milliseconds (frames at 60 per second). */
    public int getTimeoutMS() {
        return (int) TimeValueHelper.getMSecFromFrames(Math.max(0, endFrame - startFrame));
    }

    /** Length of the motion in ticks (at least 1). */
    public int getTimeoutTicks() {
        return Math.max(1, (getTimeoutMS() + 49) / 50);
    }

    /** The state a click during this motion leads to. */
    public ResourceLocation getNext(LivingEntity entity) {
        ResourceLocation id = next == null ? null : next.apply(entity);
        return id == null ? ComboStateRegistry.NONE.getId() : id;
    }

    /** The state the motion falls into once it has run out. */
    public ResourceLocation getNextOfTimeout(LivingEntity entity) {
        ResourceLocation id = nextOfTimeout == null ? null : nextOfTimeout.apply(entity);
        return id == null ? ComboStateRegistry.NONE.getId() : id;
    }

    /** Runs this state's tick actions for the entity (the current tick comes from its blade). */
    public void tickAction(LivingEntity entity) {
        for (Consumer<LivingEntity> action : tickActions) {
            action.accept(entity);
        }
    }

    public static class Builder {
        private int startFrame;
        private int endFrame = 1;
        private boolean loop;
        private ResourceLocation motionLoc;
        private Function<LivingEntity, ResourceLocation> next;
        private Function<LivingEntity, ResourceLocation> nextOfTimeout;
        private final List<Consumer<LivingEntity>> tickActions = new ArrayList<>();

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder startAndEnd(int start, int end) {
            this.startFrame = start;
            this.endFrame = end;
            return this;
        }

        public Builder motionLoc(ResourceLocation motionLoc) {
            this.motionLoc = motionLoc;
            return this;
        }

        public Builder next(Function<LivingEntity, ResourceLocation> next) {
            this.next = next;
            return this;
        }

        public Builder nextOfTimeout(Function<LivingEntity, ResourceLocation> nextOfTimeout) {
            this.nextOfTimeout = nextOfTimeout;
            return this;
        }

        /** Runs every tick of the motion; use {@link TimeLineTickAction} for actions on given ticks. */
        public Builder addTickAction(Consumer<LivingEntity> action) {
            this.tickActions.add(action);
            return this;
        }

        public ComboState build() {
            return new ComboState(this);
        }
    }

    /** Actions keyed by the tick of the motion they run on (0 = the tick the state starts). */
    public static class TimeLineTickAction implements Consumer<LivingEntity> {
        private final Map<Integer, List<Consumer<LivingEntity>>> timeline;

        private TimeLineTickAction(Map<Integer, List<Consumer<LivingEntity>>> timeline) {
            this.timeline = timeline;
        }

        public static TimeLineTickActionBuilder getBuilder() {
            return new TimeLineTickActionBuilder();
        }

        @Override
        public void accept(LivingEntity entity) {
            int tick = BladeStateAccess.of(entity.getMainHandItem()).map(s -> s.getComboTick()).orElse(-1);
            List<Consumer<LivingEntity>> actions = timeline.get(tick);
            if (actions == null) return;
            for (Consumer<LivingEntity> action : actions) {
                action.accept(entity);
            }
        }

        public static class TimeLineTickActionBuilder {
            private final Map<Integer, List<Consumer<LivingEntity>>> timeline = new TreeMap<>();

            public TimeLineTickActionBuilder put(int tick, Consumer<LivingEntity> action) {
                timeline.computeIfAbsent(tick, t -> new ArrayList<>()).add(action);
                return this;
            }

            public TimeLineTickAction build() {
                return new TimeLineTickAction(timeline);
            }
        }
    }
}
