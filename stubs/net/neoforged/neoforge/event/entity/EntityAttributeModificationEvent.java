// Stand-in for NeoForge's EntityAttributeModificationEvent: mod-bus event, posted after
// EntityAttributeCreationEvent, letting listeners add attributes to every type that has default attributes.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final List<EntityType<? extends LivingEntity>> types = new ArrayList<>();

    /** Collects every registered entity type that has default attributes. */
    @SuppressWarnings("unchecked")
    public EntityAttributeModificationEvent() {
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (DefaultAttributes.hasSupplier(type)) {
                types.add((EntityType<? extends LivingEntity>) type);
            }
        }
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return types;
    }

    public boolean has(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        return supplier != null && supplier.hasAttribute(attribute);
    }

    /** Adds the attribute, at its default value, to the type's default attributes. */
    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        DefaultAttributes.put(type, builderOf(type).add(attribute).build());
    }

    private static AttributeSupplier.Builder builderOf(EntityType<?> type) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        return supplier == null ? AttributeSupplier.builder() : new AttributeSupplier.Builder(supplier);
    }
}
