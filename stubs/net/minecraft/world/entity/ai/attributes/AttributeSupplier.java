// Stand-in for Minecraft's AttributeSupplier: the attributes (and base values) an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, AttributeInstance> instances;

    AttributeSupplier(Map<Holder<Attribute>, AttributeInstance> instances) {
        this.instances = instances;
    }

    @Nullable
    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        AttributeInstance template = this.instances.get(attribute);
        if (template == null) {
            return null;
        }
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.replaceFrom(template);
        return instance;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return this.instances.containsKey(attribute);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Holder<Attribute>, AttributeInstance> builder = new HashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier copyFrom) {
            this.builder.putAll(copyFrom.instances);
        }

        public Builder add(Holder<Attribute> attribute) {
            return this.add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            attribute = AttributeMap.canonical(attribute);
            // This change callback does nothing, so a template instance can still be changed after
            // build(); in Minecraft the builder's callback throws once the supplier has been
            // built.
            AttributeInstance instance = new AttributeInstance(attribute, i -> { });
            instance.setBaseValue(baseValue);
            this.builder.put(attribute, instance);
            return this;
        }

        public boolean hasAttribute(Holder<Attribute> attribute) {
            return this.builder.containsKey(AttributeMap.canonical(attribute));
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(new HashMap<>(this.builder));
        }
    }
}
