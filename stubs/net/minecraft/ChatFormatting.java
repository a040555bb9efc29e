// Stand-in for Minecraft's ChatFormatting: only what Epicka calls.
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN, BLUE
}
