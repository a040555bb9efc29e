// Stand-in for Minecraft's GuiGraphics: the renderer is not rebuilt, so a frame records what it draws.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack(drawn);

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        // Corners are recorded as given, so reversed corners give a negative size; Minecraft's
        // fill draws the same rectangle whichever order the corners come in.
        drawn.add(String.format("fill %d,%d %dx%d #%08X", minX, minY, maxX - minX, maxY - minY, color));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(String.format("blit %s %d,%d %dx%d", texture, x, y, width, height));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("text \"%s\" %d,%d #%08X", text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text) / 2, y, color);
    }
}
