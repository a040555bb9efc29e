// Stand-in for Minecraft's FriendlyByteBuf: the calls Epicka makes, over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public double readDouble() {
        return source.readDouble();
    }

    public void writeDouble(double value) {
        source.writeDouble(value);
    }

    public String readUtf() {
        return readUtf(32767);
    }

    public String readUtf(int maxLength) {
        // The length comes first as a four-byte int, not as Minecraft's VarInt, so these bytes do
        // not match the real wire format.
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
        return text;
    }

    public void writeUtf(String text) {
        writeUtf(text, 32767);
    }

    public void writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String longer than " + maxLength);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }
}
