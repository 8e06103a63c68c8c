/*
 * Exposes an attribute holder from the relic library as a static field for this mod's code to
 * reference.
 */
package com.lormetia.illusory_essence.util;

import com.lormetia.legendreliclib.lib.LRAttribute;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class AttributeList {
    @SuppressWarnings("removal")
    public static Holder<Attribute> Damage_To_ME = LRAttribute.INDEPENDENT_DAMAGE_TO_ME_BONUS;
}
