// Stand-in for Minecraft's PlayerList: the server's players.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Host entry point: the player joins the list (and its level, if not already in it). */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
        if (player.level().getEntity(player.getId()) == null) player.level().addFreshEntity(player);
    }
}
