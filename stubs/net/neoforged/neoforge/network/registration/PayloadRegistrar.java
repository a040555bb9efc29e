// Stand-in for NeoForge's PayloadRegistrar: keeps each payload's codec and handler by its type.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stores each payload's codec, handler and direction in a static map that PacketDistributor reads;
 * versioned ignores its version, unlike NeoForge, which checks it on connection.
 */
public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Registration<?>> PAYLOADS = new HashMap<>();

    public record Registration<T extends CustomPacketPayload>(StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {
    }

    public PayloadRegistrar versioned(String version) {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, new Registration<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type, new Registration<>(codec, handler, false));
        return this;
    }
}
