/*
 * Resummons the player's last summoned mount when the quick-mount key request reaches the server.
 * The handler runs on the main thread with the sender and reads that player's cached config. It
 * then either calls MountController.summonMount with the stored name or sends a red chat line,
 * prefixed with the configured chat prefix, explaining why nothing happened.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * Client -> Server: "quick_mount_request"
 */
public record PacketQuickMountRequest() implements CustomPacketPayload {

    public static final Type<PacketQuickMountRequest> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("epicka", "quick_mount_request"));

    public static final StreamCodec<FriendlyByteBuf, PacketQuickMountRequest> STREAM_CODEC =
            CustomPacketPayload.codec(
                    (packet, buf) -> packet.write(buf),
                    buf -> new PacketQuickMountRequest(buf)
            );

    // buffer constructor
    public PacketQuickMountRequest(FriendlyByteBuf buf) {
        this();
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(
                TYPE,
                STREAM_CODEC,
                (pkt, ctx) -> {
                    // Contexts without a server player are ignored.
                    if (ctx.player() instanceof ServerPlayer sender) {
                        ctx.enqueueWork(() -> pkt.handle(sender));
                    }
                }
        );
    }

    public static void send() {
        PacketDistributor.sendToServer(new PacketQuickMountRequest());
    }

    public void write(FriendlyByteBuf buf) {
        // no fields
    }

    @Override
    public @NotNull Type<PacketQuickMountRequest> type() {
        return TYPE;
    }

    public void handle(ServerPlayer player) {
        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.getUUID());
        // A null config, a null name and an empty name all lead to the same "haven't summoned"
        // message, so a player with no cache entry is told they have no recent mount.
        if (cfg != null && cfg.lastSummonedMount != null && !cfg.lastSummonedMount.isEmpty()) {
            String lastMountName = cfg.lastSummonedMount;
            // containsKey guards the get, so .enable is never read from a missing entry. Example:
            // if lastSummonedMount is Storm and its entry has enable false, or Storm was removed
            // from mounts, the player gets the "no longer available" message naming Storm.
            if (cfg.mounts.containsKey(lastMountName) && cfg.mounts.get(lastMountName).enable) {
                MountController.summonMount(player, lastMountName);
            } else {
                player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] Your last summoned mount ('" + lastMountName + "') is no longer available.").withStyle(ChatFormatting.RED));
            }
        } else {
            player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] You haven't summoned a mount recently.").withStyle(ChatFormatting.RED));
        }
    }
}
