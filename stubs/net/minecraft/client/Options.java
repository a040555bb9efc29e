// Stand-in for Minecraft's Options: the key mappings (jump on Space, sneak on Left Shift, then the mods' own).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyJump, keyShift));
}
