// Stand-in for Minecraft's VillagerData: a villager's profession level (1 novice .. 5 master).
package net.minecraft.world.entity.npc;

public class VillagerData {
    private final int level;

    public VillagerData(int level) {
        this.level = Math.max(1, level);
    }

    public int getLevel() {
        return this.level;
    }

}
