/*
 * Declares three client key mappings (M, N and B by default, all in the epicka category) and
 * registers them when the key-mapping event fires. On each key input event it turns queued presses
 * into actions. M opens the mount menu screen locally, N sends a dismount request to the server
 * and B sends a quick-mount request to the server.
 */
package fr.teltavel.epicka.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import fr.teltavel.epicka.network.PacketDismountRequest;
import fr.teltavel.epicka.network.PacketOpenGuiClient;
import fr.teltavel.epicka.network.PacketQuickMountRequest;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class Keybinds {
    public static final KeyMapping OPEN_MENU_KEY = new KeyMapping(
            "key.epicka.open_menu",
            InputConstants.KEY_M,
            "key.categories.epicka"
    );

    public static final KeyMapping DISMOUNT_KEY = new KeyMapping(
            "key.epicka.dismount",
            InputConstants.KEY_N,
            "key.categories.epicka"
    );
    public static final KeyMapping QUICK_MOUNT_KEY = new KeyMapping(
            "key.epicka.quick_mount",
            InputConstants.KEY_B,
            "key.categories.epicka"
    );

    /** Registers client keybindings. */
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        // Each mapping is registered here so that it appears in the controls settings and can be
        // rebound.
        event.register(OPEN_MENU_KEY);
        event.register(DISMOUNT_KEY);
        event.register(QUICK_MOUNT_KEY);
    }

    /** Listens to keyboard input to trigger actions. */
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Open menu UI
        while (OPEN_MENU_KEY.consumeClick()) {
            // consumeClick returns true once per buffered press, so each loop handles every press
            // since the last event. Opening the menu needs no server round trip.
            PacketOpenGuiClient.handleOpenGui();
        }

        // Dismount request
        while (DISMOUNT_KEY.consumeClick()) {
            PacketDismountRequest.send();
        }

        // Quick mount
        while (QUICK_MOUNT_KEY.consumeClick()) {
            PacketQuickMountRequest.send();
        }
    }
}
