/*
 * Replaces whatever screen is currently shown with a fresh UIMenu instance.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.UI.UIMenu;

import net.minecraft.client.Minecraft;

public class PacketOpenGuiClient {
    public static void handleOpenGui() {
        Minecraft.getInstance().setScreen(new UIMenu());
    }
}
