// Stand-in for Minecraft's InputConstants: only what Epicka calls.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public class InputConstants {
    public static final int KEY_M = GLFW.GLFW_KEY_M;
    public static final int KEY_N = GLFW.GLFW_KEY_N;
    public static final int KEY_B = GLFW.GLFW_KEY_B;

    public record Key(int value) {
        public int getValue() {
            return value;
        }
    }
}
