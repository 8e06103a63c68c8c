// Stand-in for NeoForge's RegisterClientExtensionsEvent: records item client extensions (JVM-wide); IClientItemExtensions.of(item) finds them.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public void registerItem(IClientItemExtensions extensions, Item... items) {
        for (Item item : items) {
            // A later firing (e.g. the host started again in the same JVM) replaces the earlier entry.
            IClientItemExtensions.Registered.ITEMS.put(item, extensions);
        }
    }
}
