/*
 * Client-only key listener: while the local player rides any vehicle, a press of the jump or sneak
 * key sends a packet carrying those two flags to the server. Only the initial press counts;
 * repeats and releases send nothing.
 */
package fr.teltavel.epicka.entity;

import fr.teltavel.epicka.network.PacketMount;
import fr.teltavel.epicka.network.PacketMountControl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Detects keyboard inputs for jump and shift while the player is riding.
 * This runs only on the client side.
 */
@EventBusSubscriber(modid = "epicka", value = Dist.CLIENT)
public class MountInputHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Before a world is joined there is no local player, and players not riding send nothing.
        if (player == null || !player.isPassenger())
            return;

        boolean jump = false;
        boolean swim = false;

        int keyCode = event.getKey();
        int action = event.getAction();

        // Comparing against the current key bindings means rebound jump or sneak keys are still
        // recognised.
        if (keyCode == Minecraft.getInstance().options.keyJump.getKey().getValue() && action == GLFW.GLFW_PRESS)
            jump = true;
        if (keyCode == Minecraft.getInstance().options.keyShift.getKey().getValue() && action == GLFW.GLFW_PRESS)
            swim = true;

        // A key that matches neither binding sends no packet.
        if (jump || swim) {
            PacketMount.sendToServer(new PacketMountControl(jump, swim));
        }
    }
}
