// Stand-in for FML's IModBusEvent: marker of events posted on a mod's own bus (lifecycle, registration).
package net.neoforged.fml.event;

public interface IModBusEvent {
}
