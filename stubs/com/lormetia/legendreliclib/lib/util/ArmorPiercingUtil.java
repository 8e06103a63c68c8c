// Replacement for com.lormetia.legendreliclib's ArmorPiercingUtil: lowers a target's armour for a while.
package com.lormetia.legendreliclib.lib.util;

import com.lormetia.legendreliclib.LegendRelicLib;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class ArmorPiercingUtil {
    private static final ResourceLocation ID = LegendRelicLib.prefix("armor_piercing");
    private static final String GEN_KEY = "legendreliclib_armor_piercing";

    private ArmorPiercingUtil() {
    }

    /**
     * The target's armour is cut by {@code ratio} (1.0 = all of it) for {@code ticks} ticks; a new
     * call replaces the cut and extends the window.
     */
    public static void addArmorPiercingEffect(LivingEntity target, LivingEntity attacker, int ticks, float ratio) {
        if (target == null || target.level().isClientSide()) return;
        AttributeInstance armor = target.getAttribute(Attributes.ARMOR);
        if (armor == null) return;
        armor.removeModifier(ID);
        armor.addTransientModifier(new AttributeModifier(ID, -Math.max(0.0F, Math.min(1.0F, ratio)),
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        int generation = target.getPersistentData().getInt(GEN_KEY) + 1;
        target.getPersistentData().putInt(GEN_KEY, generation);
        WaitingTick.schedule(ticks, () -> {
            if (target.getPersistentData().getInt(GEN_KEY) == generation) {
                armor.removeModifier(ID);
            }
        });
    }
}
