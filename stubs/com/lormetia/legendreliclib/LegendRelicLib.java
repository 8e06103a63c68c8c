// Replacement for com.lormetia.legendreliclib's mod entry: registers the library's registries and game-bus listeners.
package com.lormetia.legendreliclib;

import com.lormetia.legendreliclib.effect.LReffect;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.LRAttributeEvents;
import com.lormetia.legendreliclib.lib.compat.slashblade.SwordRainGenerator;
import com.lormetia.legendreliclib.lib.util.WaitingTick;
import com.lormetia.legendreliclib.lib.util.slashblade.SpecialEffectDispatcher;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The host calls {@link #init(IEventBus)} with the mod bus before firing registration. The game-bus
 * listeners are also registered lazily from the static init of AbstractSpecialEffect and WaitingTick,
 * so they run even when only the mod is constructed.
 */
public final class LegendRelicLib {
    public static final String MODID = "legendreliclib";

    private static boolean gameListeners;
    private static boolean modBusDone;

    private LegendRelicLib() {
    }

    public static ResourceLocation prefix(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /** Registers the attribute, effect and entity-type registers and the attribute hook on the mod bus. */
    public static synchronized void init(IEventBus modBus) {
        registerGameListeners();
        if (modBusDone) return;
        modBusDone = true;
        LRAttribute.ATTRIBUTES.register(modBus);
        LReffect.EFFECTS.register(modBus);
        SwordRainGenerator.ENTITY_TYPES.register(modBus);
        modBus.addListener(LRAttribute::onAttributeModification);
    }

    /** Registers the library's game-bus listeners once. */
    public static synchronized void registerGameListeners() {
        if (gameListeners) return;
        gameListeners = true;
        NeoForge.EVENT_BUS.register(SpecialEffectDispatcher.class);
        NeoForge.EVENT_BUS.register(WaitingTick.class);
        NeoForge.EVENT_BUS.register(LRAttributeEvents.class);
    }
}
