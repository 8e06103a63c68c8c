// Stand-in for Minecraft's AdvancementProgress: a done/not-done flag.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean isDone() { return done; }

    public void setDone(boolean done) { this.done = done; }
}
