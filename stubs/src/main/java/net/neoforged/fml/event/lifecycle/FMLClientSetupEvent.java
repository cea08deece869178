// Stand-in for FML's FMLClientSetupEvent (stubs/): posted on the mod bus of a client only.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * No enqueueWork here, unlike FML's parallel setup events.
 */
public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
