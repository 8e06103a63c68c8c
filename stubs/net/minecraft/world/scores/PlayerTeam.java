// Stand-in for Minecraft's PlayerTeam: a team (only the type; none is made here).
package net.minecraft.world.scores;

public class PlayerTeam {
}
