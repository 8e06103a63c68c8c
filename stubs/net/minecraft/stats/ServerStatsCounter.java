// Stand-in for Minecraft's ServerStatsCounter: a player's stats on the server.
package net.minecraft.stats;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter extends StatsCounter {
    public ServerStatsCounter() {
    }

    public void increment(Player player, Stat<?> stat, int by) { increment(stat, by); }

    public void setValue(Player player, Stat<?> stat, int value) { setValue(stat, value); }
}
