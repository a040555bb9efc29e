/*
 * Carries the rider's jump and swim input from client to server, where handle forwards both flags
 * with the sender's UUID to MountController. The payload is two booleans, written and read in the
 * same order.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.entity.MountController;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.NotNull;

/**
 * Client -> Server packet: "mount_control"
 * Fields: (boolean jump, boolean swim)
 */
public record PacketMountControl(boolean jump, boolean swim) implements CustomPacketPayload {

    public static final Type<PacketMountControl> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("epicka", "mount_control"));

    public static final StreamCodec<FriendlyByteBuf, PacketMountControl> STREAM_CODEC =
            CustomPacketPayload.codec(
                    (packet, buf) -> packet.write(buf),
                    buf -> new PacketMountControl(buf)
            );

    // buffer constructor
    public PacketMountControl(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first boolean read is jump and the second
        // is swim, matching write. Swapping either side would exchange the two flags.
        this(buf.readBoolean(), buf.readBoolean());
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBoolean(jump);
        buf.writeBoolean(swim);
    }

    @Override
    public @NotNull Type<PacketMountControl> type() {
        return TYPE;
    }

    /**
     * This method is invoked on the server side when the packet is received.
     */
    public void handle(ServerPlayer player) {
        MountController.handleControlPacket(player.getUUID(), this.jump, this.swim);
    }
}
