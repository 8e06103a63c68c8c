package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.client.model.SnowmanArmorModels;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The snowman armour's one set model, for every slot; before baking, the vanilla model, as in
 * MortalArmorClientExtensions.
 */
@OnlyIn(Dist.CLIENT)
public final class SnowmanArmorClientExtensions extends MortalArmorClientExtensions {
    public static final SnowmanArmorClientExtensions INSTANCE = new SnowmanArmorClientExtensions();

    private SnowmanArmorClientExtensions() {
        super(SnowmanArmorModels::get, SnowmanArmorModels::get);
    }
}
