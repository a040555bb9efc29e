// Stand-in for Minecraft's Font: 6 px a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(String text) {
        // Six px each character; Minecraft measures glyphs.
        return text.length() * 6;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / 6)));
    }
}
