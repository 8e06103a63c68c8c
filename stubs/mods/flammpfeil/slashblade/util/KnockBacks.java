// Stand-in for SlashBlade's KnockBacks: what a slash does to the motion of the entity it hits.
package mods.flammpfeil.slashblade.util;

import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public enum KnockBacks {
    cancel(e -> e.setDeltaMovement(new Vec3(0.0, e.getDeltaMovement().y, 0.0))),
    toss(e -> e.setDeltaMovement(e.getDeltaMovement().add(0.0, 0.75, 0.0))),
    smash(e -> e.setDeltaMovement(e.getDeltaMovement().add(0.0, -0.75, 0.0)));

    public final Consumer<LivingEntity> action;

    KnockBacks(Consumer<LivingEntity> action) {
        this.action = action;
    }
}
