// Stand-in for Minecraft's ByteBufCodecs: only what Epicka calls.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public class ByteBufCodecs {
    // a list: its size, then each element
    public static <V> StreamCodec.CodecOperation<FriendlyByteBuf, V, List<V>> list() {
        return codec -> new StreamCodec<>() {
            @Override
            public List<V> decode(FriendlyByteBuf buf) {
                // The size is a four-byte int here, not Minecraft's VarInt.
                int size = buf.readInt();
                List<V> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(codec.decode(buf));
                return list;
            }

            @Override
            public void encode(FriendlyByteBuf buf, List<V> list) {
                buf.writeInt(list.size());
                list.forEach(value -> codec.encode(buf, value));
            }
        };
    }
}
