// Stand-in for SlashBlade's player animation overrider: the map from combo-state id to its VMD clip, built from the registered combo states.
package mods.flammpfeil.slashblade.compat.playerAnim;

import java.util.HashMap;
import java.util.Map;

import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationOverrider {
    private static final PlayerAnimationOverrider INSTANCE = new PlayerAnimationOverrider();

    public static PlayerAnimationOverrider getInstance() {
        return INSTANCE;
    }

    /** One clip per registered combo state: its motion, start and end frame and loop flag. */
    public Map<ResourceLocation, VmdAnimation> getAnimation() {
        Map<ResourceLocation, VmdAnimation> map = new HashMap<>();
        for (ResourceLocation id : ComboStateRegistry.REGISTRY.keySet()) {
            ComboState state = ComboStateRegistry.REGISTRY.get(id);
            if (state != null) {
                map.put(id, new VmdAnimation(state.getMotionLoc(), state.getStartFrame(), state.getEndFrame(), state.getLoop()));
            }
        }
        return map;
    }
}
