// Stand-in for NeoForge's FMLCommonSetupEvent: only what Epicka calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
