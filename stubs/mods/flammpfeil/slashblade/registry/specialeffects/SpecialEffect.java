// Stand-in for SlashBlade's SpecialEffect: a registered blade effect with the level its holder needs.
package mods.flammpfeil.slashblade.registry.specialeffects;

import mods.flammpfeil.slashblade.SlashBlade;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SpecialEffect {
    public static final ResourceKey<Registry<SpecialEffect>> REGISTRY_KEY = ResourceKey.createRegistryKey(SlashBlade.prefix("special_effect"));
    public static final Registry<SpecialEffect> REGISTRY = RegistryAccess.GLOBAL.registryOrThrow(REGISTRY_KEY);

    private final int requestLevel;

    public SpecialEffect(int requestLevel) {
        this.requestLevel = requestLevel;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    /** True when a holder of this experience level meets the required level. */
    public boolean isEffective(int level) {
        return level >= requestLevel;
    }

    /** The registered effect's check; false for an unknown id. */
    public static boolean isEffective(ResourceLocation id, int level) {
        SpecialEffect effect = REGISTRY.get(id);
        return effect != null && effect.isEffective(level);
    }
}
