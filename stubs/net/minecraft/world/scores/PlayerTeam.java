// Stand-in for Minecraft's PlayerTeam: a named team of player names.
package net.minecraft.world.scores;

import java.util.HashSet;
import java.util.Set;

public class PlayerTeam {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> players = new HashSet<>();

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() { return name; }

    public Set<String> getPlayers() { return players; }

    public boolean isAlliedTo(PlayerTeam other) { return other == this; }
}
