/*
 * Mixin accessor on AttributeMap that exposes its private attribute map and its
 * onAttributeModified hook. Callers can edit instances directly and then notify the map.
 */
package com.lormetia.illusory_essence.mixin;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AttributeMap.class)
public interface AttributeMapAccessor {
    @Accessor("attributes")
    Map<Holder<Attribute>, AttributeInstance> illusory_essence$getAttributes();

    @Invoker("onAttributeModified")
    void illusory_essence$onAttributeModified(AttributeInstance attributeInstance);
}
