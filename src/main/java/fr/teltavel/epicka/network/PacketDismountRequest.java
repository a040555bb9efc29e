/*
 * Carries an empty client-to-server request to be taken off the player's controlled mount. The
 * client calls send, and the registered handler hands the sender to handle on the main thread.
 * handle rate-limits each player through a shared map of last accepted request times. It then
 * dismounts and cleans up through MountController, but only when the player is riding the very
 * entity MountController lists for them.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * Client -> Server packet: "dismount_request"
 * (no fields)
 */
public record PacketDismountRequest() implements CustomPacketPayload {

    public static final Type<PacketDismountRequest> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("epicka", "dismount_request"));

    public static final StreamCodec<FriendlyByteBuf, PacketDismountRequest> STREAM_CODEC =
            CustomPacketPayload.codec(
                    (packet, buf) -> packet.write(buf),
                    buf -> new PacketDismountRequest(buf)
            );

    /**
     * Last accepted request time in milliseconds, keyed by player UUID. It is a concurrent map
     * because it is static and shared by every handler call.
     */
    private static final Map<UUID, Long> COOLDOWNS = new ConcurrentHashMap<>();
    private static final long COOLDOWN_MS = 1000;

    // buffer constructor
    public PacketDismountRequest(FriendlyByteBuf buf) {
        this();
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToServer(
                TYPE,
                STREAM_CODEC,
                (pkt, ctx) -> {
                    // Requests whose context holds no server player are dropped without a reply.
                    if (ctx.player() instanceof ServerPlayer sender) {
                        ctx.enqueueWork(() -> pkt.handle(sender));
                    }
                }
        );
    }

    public static void send() {
        PacketDistributor.sendToServer(new PacketDismountRequest());
    }

    public void write(FriendlyByteBuf buf) {
        // no fields
    }

    @Override
    public @NotNull Type<PacketDismountRequest> type() {
        return TYPE;
    }

    public void handle(ServerPlayer player) {
        long currentTime = System.currentTimeMillis();
        long lastRequestTime = COOLDOWNS.getOrDefault(player.getUUID(), 0L);

        // A missing entry reads as 0, so a player's first request always passes. Example: with the
        // last request accepted at 5000 ms, a request at 5600 gives 600 < 1000 and is ignored,
        // while one at 6000 gives exactly 1000 and is accepted.
        if (currentTime - lastRequestTime < COOLDOWN_MS) {
            return;
        }

        // The time is stored before the mount check, so a request that dismounts nothing still
        // starts the one-second cooldown.
        COOLDOWNS.put(player.getUUID(), currentTime);

        Entity mount = MountController.controlledMounts.get(player.getUUID());
        // This is an identity comparison: the player must be riding the exact entity recorded as
        // their controlled mount, and riding any other vehicle leaves it untouched.
        if (mount != null && player.getVehicle() == mount) {
            player.stopRiding();
            MountController.cleanupMount(player.getUUID(), mount);
        }
    }
}
