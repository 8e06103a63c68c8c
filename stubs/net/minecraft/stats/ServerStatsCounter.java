// Stand-in for Minecraft's ServerStatsCounter: a player's stats on the server.
package net.minecraft.stats;

public class ServerStatsCounter extends StatsCounter {
    public ServerStatsCounter() {
    }
}
