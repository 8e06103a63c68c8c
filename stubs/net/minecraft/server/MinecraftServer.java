// Stand-in for Minecraft's MinecraftServer: its levels, player list, commands and advancements; ticks its levels.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private static MinecraftServer current;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Commands commands;
    private int tickCount;

    /** Host entry point: a server with an overworld. Build it after the mod is set up: it posts RegisterCommandsEvent. */
    public static MinecraftServer create() {
        MinecraftServer server = new MinecraftServer();
        server.createLevel(Level.OVERWORLD);
        server.commands = new Commands();
        current = server;
        return server;
    }

    /** Host entry point: another dimension of this server. */
    public ServerLevel createLevel(ResourceKey<Level> dimension) {
        ServerLevel level = new ServerLevel(this, dimension);
        levels.put(dimension, level);
        return level;
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public PlayerList getPlayerList() { return playerList; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public Commands getCommands() { return commands; }

    /** One server tick: every level ticks (the overworld posts ServerTickEvent). */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values().toArray(new ServerLevel[0])) {
            level.tick();
        }
    }
}
