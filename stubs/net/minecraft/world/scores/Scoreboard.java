// Stand-in for Minecraft's Scoreboard: teams and which player name is on which.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayersTeam(String playerName) { return teamsByPlayer.get(playerName); }

    public PlayerTeam getPlayerTeam(String teamName) { return teams.get(teamName); }

    public PlayerTeam addPlayerTeam(String teamName) {
        return teams.computeIfAbsent(teamName, n -> new PlayerTeam(this, n));
    }

    public boolean addPlayerToTeam(String playerName, PlayerTeam team) {
        PlayerTeam old = teamsByPlayer.put(playerName, team);
        if (old != null) old.getPlayers().remove(playerName);
        team.getPlayers().add(playerName);
        return true;
    }
}
