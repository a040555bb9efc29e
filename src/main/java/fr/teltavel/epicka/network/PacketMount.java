package fr.teltavel.epicka.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers and handles mount-related packets (client -> server).
 */
public class PacketMount {

    /**
     * Registers the mount packet (PacketMountControl).
     * @param registrar The payload registrar.
     */
    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(
                PacketMountControl.TYPE,
                PacketMountControl.STREAM_CODEC,
                (payload, context) -> {
                    // Only server players can send control input. It is deferred to the main
                    // thread so MountController state is not changed from the network thread.
                    if (context.player() instanceof ServerPlayer player) {
                        context.enqueueWork(() -> payload.handle(player));
                    }
                }
        );
    }

    /**
     * Sends a PacketMountControl from the client to the server.
     * @param packet The packet to send.
     */
    public static void sendToServer(PacketMountControl packet) {
        PacketDistributor.sendToServer(packet);
    }
}
