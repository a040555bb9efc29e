// Stand-in for NeoForge's PacketDistributor: encodes the payload with its codec, decodes it and calls its handler on the other side.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Unlike NeoForge, which sends payloads over the connection, this stub round-trips each payload
 * through its codec in memory and runs the handler at once; sendToPlayer ignores its player
 * argument.
 */
public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, Minecraft.getInstance().player.serverPlayer, true);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, Minecraft.getInstance().player, false);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, Player receiver, boolean toServer) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Unknown payload " + payload.type().id() + (toServer ? " to the server" : " to the client"));
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        registration.handler().handle(registration.codec().decode(buf), () -> receiver);
    }
}
