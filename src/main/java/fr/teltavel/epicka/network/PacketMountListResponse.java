/*
 * Delivers the server's list of enabled mounts to the client and hands it to the mount menu if
 * that screen is open. The list is encoded as a count followed by each MountInfo, written through
 * its hand-written codec. The handler runs handleClient on the client's main thread, and a list
 * arriving while another screen or no screen is shown is discarded.
 */
package fr.teltavel.epicka.network;

import fr.teltavel.epicka.UI.UIMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.jetbrains.annotations.NotNull;

/**
 * Server -> Client packet sending the list of available mounts.
 */
public record PacketMountListResponse(List<MountInfo> mountInfos) implements CustomPacketPayload {

    public static final Type<PacketMountListResponse> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("epicka", "mount_list_response"));

    public static final StreamCodec<FriendlyByteBuf, PacketMountListResponse> STREAM_CODEC =
            CustomPacketPayload.codec(
                    (packet, buf) -> packet.write(buf),
                    buf -> new PacketMountListResponse(buf)
            );

    // buffer constructor
    public PacketMountListResponse(FriendlyByteBuf buf) {
        // ByteBufCodecs.list wraps the element codec into one that reads a VarInt count and then
        // that many MountInfo entries, so it must mirror write exactly.
        this(MountInfo.STREAM_CODEC.apply(ByteBufCodecs.list()).decode(buf));
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.playToClient(
                TYPE,
                STREAM_CODEC,
                (pkt, ctx) -> ctx.enqueueWork(pkt::handleClient)
        );
    }

    public static void send(ServerPlayer player, List<MountInfo> mountInfos) {
        PacketDistributor.sendToPlayer(player, new PacketMountListResponse(mountInfos));
    }

    public void write(FriendlyByteBuf buf) {
        // Uses the same list codec as the buffer constructor, so the count prefix written here is
        // the one read there.
        MountInfo.STREAM_CODEC.apply(ByteBufCodecs.list()).encode(buf, mountInfos);
    }

    @Override
    public @NotNull Type<PacketMountListResponse> type() {
        return TYPE;
    }

    /**
     * Client-side handling: notify the UI.
     */
    public void handleClient() {
        Minecraft mc = Minecraft.getInstance();
        // This check both casts the screen and drops the data when the menu was closed before the
        // reply arrived.
        if (mc.screen instanceof UIMenu ui) {
            ui.onReceiveMountList(mountInfos);
        }
    }

    /**
     * Mount info data class
     */
    public record MountInfo(String customName, String entityId, String nbtData, double speedModifier, String mountType,
                            String description, String costItem, int costAmount) {

        /**
         * The field order is the wire format: decode reads six strings, one double and one int in
         * the same order that encode writes them. Adding or reordering a field means changing both
         * methods together.
         */
        public static final StreamCodec<FriendlyByteBuf, MountInfo> STREAM_CODEC = new StreamCodec<FriendlyByteBuf, MountInfo>() {
            @Override
            public @NotNull MountInfo decode(@NotNull FriendlyByteBuf buf) {
                // readUtf without an argument uses the default maximum of 32767 characters, and a
                // longer string fails decoding.
                String customName = buf.readUtf();
                String entityId = buf.readUtf();
                String nbtData = buf.readUtf();
                double speedModifier = buf.readDouble();
                String mountType = buf.readUtf();
                String description = buf.readUtf();
                String costItem = buf.readUtf();
                int costAmount = buf.readInt();
                return new MountInfo(customName, entityId, nbtData, speedModifier, mountType, description, costItem, costAmount);
            }

            @Override
            public void encode(@NotNull FriendlyByteBuf buf, @NotNull MountInfo info) {
                // writeUtf writes a length-prefixed UTF-8 string and cannot take null, which is
                // why the request side fills in missing values before building MountInfo.
                buf.writeUtf(info.customName);
                buf.writeUtf(info.entityId);
                buf.writeUtf(info.nbtData);
                buf.writeDouble(info.speedModifier);
                buf.writeUtf(info.mountType);
                buf.writeUtf(info.description);
                buf.writeUtf(info.costItem);
                buf.writeInt(info.costAmount);
            }
        };
    }
}
