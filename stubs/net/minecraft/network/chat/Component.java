// Stand-in for Minecraft's Component: literal or translated text with a colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final boolean translatable;
    private Style style = Style.EMPTY;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component empty() {
        return literal("");
    }

    public Component withStyle(ChatFormatting format) {
        // Replaces the whole style with just this colour; Minecraft merges the format into the
        // existing style.
        this.style = Style.EMPTY.withColor(format);
        return this;
    }

    public Component withStyle(Style style) {
        this.style = style;
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(text) : text;
    }
}
