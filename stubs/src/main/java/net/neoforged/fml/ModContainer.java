// Stand-in for FML's ModContainer (stubs/): the loaded mod's id and its event bus.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;

public record ModContainer(String getModId, IEventBus getEventBus) {
}
