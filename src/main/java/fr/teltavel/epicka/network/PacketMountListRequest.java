/*
 * Answers a client's request for its mount list. The handler runs on the main thread with the
 * sending player and looks up that player's cached mount config. It keeps only enabled entries and
 * sends them back as PacketMountListResponse MountInfo records. When no config is cached for the
 * player, nothing is sent back.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * Client -> Server packet requesting the list of available mounts.
 */
public record PacketMountListRequest() implements CustomPacketPayload {

    public static final Type<PacketMountListRequest> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("epicka", "mount_list_request"));

    public static final StreamCodec<FriendlyByteBuf, PacketMountListRequest> STREAM_CODEC =
            CustomPacketPayload.codec(
                    (packet, buf) -> packet.write(buf),
                    buf -> new PacketMountListRequest(buf)
            );

    // buffer constructor
    public PacketMountListRequest(FriendlyByteBuf buf) {
        this();
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(
                TYPE,
                STREAM_CODEC,
                (pkt, ctx) -> {
                    // Only contexts holding a server player are handled; all others are dropped.
                    if (ctx.player() instanceof ServerPlayer sender) {
                        ctx.enqueueWork(() -> pkt.handle(sender));
                    }
                }
        );
    }

    public static void send() {
        PacketDistributor.sendToServer(new PacketMountListRequest());
    }

    public void write(FriendlyByteBuf buf) {
        // no fields
    }

    @Override
    public @NotNull Type<PacketMountListRequest> type() {
        return TYPE;
    }

    public void handle(ServerPlayer player) {
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.getUUID());

        // A null config means no reply at all, so a waiting client screen receives nothing, while
        // a config with no enabled mounts still sends an empty list. Missing optional strings
        // become empty strings, or GROUND for the mount type, because the response writes every
        // string with writeUtf and has no null marker. speedModifier and costAmount are primitives
        // and pass through unchanged.
        if (cfg != null) {
            // We only send enabled mounts
            List<PacketMountListResponse.MountInfo> enabledMounts = cfg.mounts.values().stream()
                    .filter(e -> e.enable)
                    .map(e -> new PacketMountListResponse.MountInfo(
                            e.customName,
                            e.idMonture,
                            e.nbtData != null ? e.nbtData : "",
                            e.speedModifier,
                            e.mountType != null ? e.mountType : "GROUND",
                            e.description != null ? e.description : "",
                            e.costItem != null ? e.costItem : "",
                            e.costAmount
                    ))
                    .toList();

            // The reply goes only to the player who sent the request.
            PacketMountListResponse.send(player, enabledMounts);
        }
    }
}
