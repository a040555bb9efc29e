package fr.teltavel.epicka.commands;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The main registry for all commands. Listens to the RegisterCommandsEvent
 * to add the commands to Minecraft.
 */
public class CommandRegister {

    /**
     * This event handler listens for command registration.
     */
    @EventBusSubscriber(modid = "epicka")
    public static class ModEventHandler {

        /**
         * Runs whenever the server builds its command tree. Every builder adds its branches to the
         * same dispatcher, so they must use distinct literals.
         */
        @SubscribeEvent
        public static void onCommandRegister(RegisterCommandsEvent event) {
            // Register all modular command builders
            CommandUtils.register(event.getDispatcher());
            CommandGui.register(event.getDispatcher());
            CommandMount.register(event.getDispatcher());
        }
    }
}
