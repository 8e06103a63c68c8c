/*
 * Plugs the sakura_bloom model lookups into the shared armour extension, which picks legs or main
 * by slot and keeps the vanilla model while a lookup returns null.
 */
package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.client.model.SakuraBloomArmorModels;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** The sakura_bloom armour's models, picked as MortalArmorClientExtensions picks the mortal ones. */
@OnlyIn(Dist.CLIENT)
public final class SakuraBloomArmorClientExtensions extends MortalArmorClientExtensions {
    public static final SakuraBloomArmorClientExtensions INSTANCE = new SakuraBloomArmorClientExtensions();

    private SakuraBloomArmorClientExtensions() {
        // These method references run at each render call, so models baked after this instance
        // exists are still found.
        super(SakuraBloomArmorModels::main, SakuraBloomArmorModels::legs);
    }
}
