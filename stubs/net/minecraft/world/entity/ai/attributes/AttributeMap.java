// Stand-in for Minecraft's AttributeMap: the entity's attribute instances, created on demand from its supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.lormetia.illusory_essence.mixin.AttributeMapAccessor;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class AttributeMap implements AttributeMapAccessor {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    private void onAttributeModified(AttributeInstance instance) {
        // Nothing is synced in the stand-in; the instance recomputes its own value.
    }

    /** The registry's own holder for an attribute, so a DeferredHolder and the registry entry find one instance. */
    static Holder<Attribute> canonical(Holder<Attribute> attribute) {
        if (attribute.unwrapKey().isPresent()) {
            java.util.Optional<Holder.Reference<Attribute>> ref = BuiltInRegistries.ATTRIBUTE.getHolder(attribute.unwrapKey().get());
            if (ref.isPresent()) {
                return ref.get();
            }
        }
        return attribute;
    }

    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        Holder<Attribute> key = canonical(attribute);
        return this.attributes.computeIfAbsent(key,
                a -> this.supplier.createInstance(this::onAttributeModified, a));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        Holder<Attribute> key = canonical(attribute);
        return this.attributes.get(key) != null || this.supplier.hasAttribute(key);
    }

    /** The attribute's value; an attribute the entity lacks reads as its default (the game would throw). */
    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = this.getInstance(attribute);
        return instance != null ? instance.getValue() : attribute.value().getDefaultValue();
    }

    @Override
    public Map<Holder<Attribute>, AttributeInstance> illusory_essence$getAttributes() {
        return this.attributes;
    }

    @Override
    public void illusory_essence$onAttributeModified(AttributeInstance attributeInstance) {
        this.onAttributeModified(attributeInstance);
    }
}
