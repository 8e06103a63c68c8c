// Stand-in for Minecraft's Scoreboard: which player name is on which team (none is set here, so no one has a team).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayersTeam(String playerName) { return teamsByPlayer.get(playerName); }
}
