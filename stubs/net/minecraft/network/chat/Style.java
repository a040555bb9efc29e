// Stand-in for Minecraft's Style: a text colour, by its name.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(String color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) {
        return new Style(String.format("#%06X", rgb & 0xFFFFFF));
    }

    public Style withColor(ChatFormatting format) {
        return new Style(format.name());
    }
}
