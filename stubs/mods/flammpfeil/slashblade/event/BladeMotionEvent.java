// Stand-in for SlashBlade's BladeMotionEvent: posted (game bus) whenever a living entity starts a combo motion; cancellable.
package mods.flammpfeil.slashblade.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BladeMotionEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    private final ResourceLocation combo;

    public BladeMotionEvent(LivingEntity entity, ResourceLocation combo) {
        this.entity = entity;
        this.combo = combo;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ResourceLocation getCombo() {
        return combo;
    }
}
