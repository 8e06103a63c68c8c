// Replacement for com.lormetia.legendreliclib's attribute handlers: applies LRAttribute values to damage and healing, and UnHeal.
package com.lormetia.legendreliclib.lib;

import com.lormetia.legendreliclib.effect.LReffect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Registered on NeoForge.EVENT_BUS by LegendRelicLib.registerGameListeners. At LOW priority, after
 * the mod's own handlers: amount × attacker INDEPENDENT_DAMAGE_BONUS (× MOB_CUTTING_BONUS for
 * MOB_CUTTING) × (1 + crit damage on a crit roll under crit range) × (1 + FINAL_DAMAGE_BONUS) × the
 * victim's INDEPENDENT_DAMAGE_TO_ME_BONUS. With the base values nothing changes.
 */
public final class LRAttributeEvents {
    private LRAttributeEvents() {
    }

    private static double value(LivingEntity entity, Holder<Attribute> attribute, double fallback) {
        if (entity.getAttribute(attribute) == null) return fallback;
        return entity.getAttributeValue(attribute);
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        float amount = event.getAmount();
        if (amount <= 0.0F) return;
        double factor = 1.0;
        Entity source = event.getSource().getEntity();
        if (source instanceof LivingEntity attacker) {
            factor *= value(attacker, LRAttribute.INDEPENDENT_DAMAGE_BONUS, 1.0);
            if (event.getSource().is(LRDamageTypes.MOB_CUTTING)) {
                factor *= value(attacker, LRAttribute.MOB_CUTTING_BONUS, 1.0);
            }
            double chance = value(attacker, LRAttribute.getCriticalRange(), 0.0);
            if (chance > 0.0 && attacker.getRandom().nextDouble() < chance) {
                factor *= 1.0 + value(attacker, LRAttribute.getCriticalDamage(), 0.5);
            }
            factor *= 1.0 + value(attacker, LRAttribute.FINAL_DAMAGE_BONUS, 0.0);
        }
        factor *= value(event.getEntity(), LRAttribute.INDEPENDENT_DAMAGE_TO_ME_BONUS, 1.0);
        if (factor != 1.0) {
            event.setAmount((float) Math.max(0.0, amount * factor));
        }
    }

    /** UnHeal blocks healing; otherwise healing is scaled by HEALTH_BONUS. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onHeal(LivingHealEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.hasEffect(LReffect.UnHeal)) {
            event.setCanceled(true);
            return;
        }
        double factor = value(entity, LRAttribute.HEALTH_BONUS, 1.0);
        if (factor != 1.0) {
            event.setAmount((float) Math.max(0.0, event.getAmount() * factor));
        }
    }
}
