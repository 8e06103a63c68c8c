// Stand-in for SlashBlade's SlashBladeConfig: the two damage multipliers the mod reads, fixed values.
package mods.flammpfeil.slashblade;

import java.util.function.Supplier;

public class SlashBladeConfig {
    public static final Supplier<Double> SLASHBLADE_DAMAGE_MULTIPLIER = () -> 1.0;
    public static final Supplier<Double> REFINE_DAMAGE_MULTIPLIER = () -> 1.0;
}
