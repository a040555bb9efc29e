// Stand-in for NeoForge's ServerStartingEvent: only what Epicka calls.
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStartingEvent extends Event {
}
