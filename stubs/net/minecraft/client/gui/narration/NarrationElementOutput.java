// Stand-in for Minecraft's NarrationElementOutput: narration is not rebuilt.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
