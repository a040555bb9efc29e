/*
 * Registers the empty open-GUI payload as a server-to-client packet whose handler runs
 * PacketOpenGui.handle on the client's main thread, and sends that payload to a given player.
 */
package fr.teltavel.epicka.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketGui {
    public static void register(PayloadRegistrar registrar) {
        registrar.playToClient(
                PacketOpenGui.TYPE,
                PacketOpenGui.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(payload::handle)
        );
    }

    public static void sendToPlayer(PacketOpenGui message, ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, message);
    }
}
