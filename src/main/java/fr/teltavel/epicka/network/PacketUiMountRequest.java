/*
 * Carries the custom name the player picked in the mount menu to the server, where handle passes
 * it to MountController.summonMount for the sending player. The name is the payload's only field.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.NotNull;

public record PacketUiMountRequest(String mountCustomName) implements CustomPacketPayload {

    public static final Type<PacketUiMountRequest> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("epicka", "ui_mount_request"));

    public static final StreamCodec<FriendlyByteBuf, PacketUiMountRequest> STREAM_CODEC =
            CustomPacketPayload.codec(
                    (packet, buf) -> packet.write(buf),
                    buf -> new PacketUiMountRequest(buf)
            );

    // buffer constructor
    public PacketUiMountRequest(FriendlyByteBuf buf) {
        // 32767 is the maximum character count on both sides. A longer name makes write fail on
        // the client, and a longer incoming one fails decoding on the server.
        this(buf.readUtf(32767));
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(
                TYPE,
                STREAM_CODEC,
                (packet, context) -> {
                    // Only contexts with a server player are handled, and the summon then runs on
                    // the main thread.
                    if (context.player() instanceof ServerPlayer player) {
                        context.enqueueWork(() -> packet.handle(player));
                    }
                }
        );
    }

    public static void send(String mountCustomName) {
        // On client, send to server
        PacketDistributor.sendToServer(new PacketUiMountRequest(mountCustomName));
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(mountCustomName, 32767);
    }

    @Override
    public @NotNull Type<PacketUiMountRequest> type() {
        return TYPE;
    }

    /**
     * Server-side handler: summon mount from UI selection
     */
    public void handle(ServerPlayer player) {
        // This class does no lookup of its own; the name reaches summonMount exactly as the client
        // sent it.
        MountController.summonMount(player, mountCustomName);
    }
}
