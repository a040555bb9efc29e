/*
 * An empty server-to-client payload that tells the client to open the mount menu. It has no
 * fields, so write and the buffer constructor neither write nor read any bytes.
 */
package fr.teltavel.epicka.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

import org.jetbrains.annotations.NotNull;

public record PacketOpenGui() implements CustomPacketPayload {

    public static final Type<PacketOpenGui> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("epicka", "open_gui"));

    public static final StreamCodec<FriendlyByteBuf, PacketOpenGui> STREAM_CODEC =
            CustomPacketPayload.codec(
                    (packet, buf) -> packet.write(buf),
                    buf -> new PacketOpenGui(buf)
            );

    // buffer constructor
    public PacketOpenGui(FriendlyByteBuf ignoredBuf) {
        this();
    }

    public void write(FriendlyByteBuf ignoredBuf) {
        // No fields, so nothing to write
    }

    @Override
    public @NotNull Type<PacketOpenGui> type() {
        return TYPE;
    }

    public void handle() {
        // The dist check and the separate PacketOpenGuiClient class keep the client-only screen
        // code from being loaded on a dedicated server.
        if (FMLLoader.getDist() == Dist.CLIENT) {
            PacketOpenGuiClient.handleOpenGui();
        }
    }
}
