// Replacement for com.lormetia.legendreliclib's LRDamageTypes: keys of the library's damage types.
package com.lormetia.legendreliclib.lib;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class LRDamageTypes {
    public static final ResourceKey<DamageType> MOB_CUTTING = key("mob_cutting");
    public static final ResourceKey<DamageType> WIND_FLOW = key("wind_flow");
    public static final ResourceKey<DamageType> FROST_FLAME = key("frost_flame");
    public static final ResourceKey<DamageType> SUPER_SHINE = key("super_shine");

    private LRDamageTypes() {
    }

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("legendreliclib", path));
    }
}
