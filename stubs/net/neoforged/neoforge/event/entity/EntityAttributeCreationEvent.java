// Stand-in for NeoForge's EntityAttributeCreationEvent: mod-bus event; each put() becomes the type's default
// attributes (A's DefaultAttributes).
package net.neoforged.neoforge.event.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
    private final Set<EntityType<?>> seen = new HashSet<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        // Rejects only repeats within this event; NeoForge also throws for types that already have
        // vanilla defaults.
        if (!seen.add(type)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
        }
        DefaultAttributes.put(type, supplier);
    }
}
