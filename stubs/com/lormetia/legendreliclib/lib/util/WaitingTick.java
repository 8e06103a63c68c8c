// Replacement for com.lormetia.legendreliclib's WaitingTick: runs tasks a number of server ticks later.
package com.lormetia.legendreliclib.lib.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.lormetia.legendreliclib.LegendRelicLib;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Counted down on ServerTickEvent.Post; a task scheduled for n ticks runs at the end of the n-th tick. */
public final class WaitingTick {
    static {
        LegendRelicLib.registerGameListeners();
    }

    private static final List<Task> TASKS = new ArrayList<>();

    private WaitingTick() {
    }

    public static void schedule(int ticks, Runnable task) {
        synchronized (TASKS) {
            TASKS.add(new Task(Math.max(1, ticks), task));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        List<Runnable> due = new ArrayList<>();
        synchronized (TASKS) {
            Iterator<Task> it = TASKS.iterator();
            while (it.hasNext()) {
                Task task = it.next();
                if (--task.ticks <= 0) {
                    it.remove();
                    due.add(task.runnable);
                }
            }
        }
        for (Runnable runnable : due) {
            runnable.run();
        }
    }

    private static final class Task {
        private int ticks;
        private final Runnable runnable;

        private Task(int ticks, Runnable runnable) {
            this.ticks = ticks;
            this.runnable = runnable;
        }
    }
}
