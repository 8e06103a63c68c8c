// Stand-in for SlashBlade's blade model: only the entity holding the blade being drawn.
package mods.flammpfeil.slashblade.client.renderer.model;

import net.minecraft.world.entity.LivingEntity;

public class BladeModel {
    public static LivingEntity user;
}
