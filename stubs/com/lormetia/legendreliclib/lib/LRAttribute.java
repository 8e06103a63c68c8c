// Replacement for com.lormetia.legendreliclib's LRAttribute: the library's attributes, given to every living entity type.
package com.lormetia.legendreliclib.lib;

import java.util.List;

import com.lormetia.legendreliclib.LegendRelicLib;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registered by LegendRelicLib.init(modBus). Multipliers have base 1.0, so ADD_VALUE modifiers add
 * to the factor and ADD_MULTIPLIED_TOTAL ones scale it; LRAttributeEvents applies them to damage and
 * healing. The crit pair: chance (range) base 0, extra damage base 0.5.
 */
public final class LRAttribute {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, LegendRelicLib.MODID);

    /** Factor on the damage this entity deals. */
    public static final DeferredHolder<Attribute, Attribute> INDEPENDENT_DAMAGE_BONUS = register("independent_damage_bonus", 1.0, 0.0, 1024.0);
    /** Factor on the damage this entity takes. */
    public static final DeferredHolder<Attribute, Attribute> INDEPENDENT_DAMAGE_TO_ME_BONUS = register("independent_damage_to_me_bonus", 1.0, 0.0, 1024.0);
    /** Factor on the healing this entity receives. */
    public static final DeferredHolder<Attribute, Attribute> HEALTH_BONUS = register("health_bonus", 1.0, 0.0, 1024.0);
    /** Extra share of the final damage this entity deals: damage × (1 + value). */
    public static final DeferredHolder<Attribute, Attribute> FINAL_DAMAGE_BONUS = register("final_damage_bonus", 0.0, -1.0, 1024.0);
    /** Factor on the MOB_CUTTING damage this entity deals. */
    public static final DeferredHolder<Attribute, Attribute> MOB_CUTTING_BONUS = register("mob_cutting_bonus", 1.0, 0.0, 1024.0);
    /** Stored only (the shadows set 5.0); nothing here reads it. */
    public static final DeferredHolder<Attribute, Attribute> DAMAGE_FILTER = register("damage_filter", 0.0, 0.0, 1024.0);
    private static final DeferredHolder<Attribute, Attribute> CRITICAL_DAMAGE = register("critical_damage", 0.5, 0.0, 1024.0);
    private static final DeferredHolder<Attribute, Attribute> CRITICAL_RANGE = register("critical_range", 0.0, 0.0, 1.0);

    private static final List<DeferredHolder<Attribute, Attribute>> ALL = List.of(INDEPENDENT_DAMAGE_BONUS,
            INDEPENDENT_DAMAGE_TO_ME_BONUS, HEALTH_BONUS, FINAL_DAMAGE_BONUS, MOB_CUTTING_BONUS, DAMAGE_FILTER,
            CRITICAL_DAMAGE, CRITICAL_RANGE);

    private LRAttribute() {
    }

    private static DeferredHolder<Attribute, Attribute> register(String name, double base, double min, double max) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.legendreliclib." + name, base, min, max).setSyncable(true));
    }

    /** Extra damage factor of a critical hit: damage × (1 + value). */
    public static Holder<Attribute> getCriticalDamage() {
        return CRITICAL_DAMAGE;
    }

    /** Chance of a critical hit, 0 to 1. */
    public static Holder<Attribute> getCriticalRange() {
        return CRITICAL_RANGE;
    }

    /** Mod-bus listener added by LegendRelicLib.init: every living type gets every attribute above. */
    public static void onAttributeModification(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            for (DeferredHolder<Attribute, Attribute> attribute : ALL) {
                if (!event.has(type, attribute)) {
                    event.add(type, attribute);
                }
            }
        }
    }
}
