/*
 * Plugs the violet_throne model lookups into the shared armour extension, which picks legs or main
 * by slot and keeps the vanilla model while a lookup returns null.
 */
package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.client.model.VioletThroneArmorModels;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** The violet_throne armour's models, picked as MortalArmorClientExtensions picks the mortal ones. */
@OnlyIn(Dist.CLIENT)
public final class VioletThroneArmorClientExtensions extends MortalArmorClientExtensions {
    public static final VioletThroneArmorClientExtensions INSTANCE = new VioletThroneArmorClientExtensions();

    private VioletThroneArmorClientExtensions() {
        // These method references run at each render call, so models baked after this instance
        // exists are still found.
        super(VioletThroneArmorModels::main, VioletThroneArmorModels::legs);
    }
}
