// Stand-in for Minecraft's UseAnim: only what Epicka calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT
}
