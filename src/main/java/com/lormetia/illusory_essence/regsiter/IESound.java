/*
 * Registers the mod's single sound event, lux_in_dawn, in the vanilla sound event registry under
 * the illusory_essence namespace.
 */
package com.lormetia.illusory_essence.regsiter;

import com.lormetia.illusory_essence.Illusory_essence;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class IESound {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "illusory_essence");

    /**
     * A variable-range event's hearing distance scales with volume. Its id uses the same path as
     * the registry name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> LUX_IN_DAWN = SOUNDS.register("lux_in_dawn",
            () -> SoundEvent.createVariableRangeEvent(Illusory_essence.prefix("lux_in_dawn"))
    );
}
