// Stand-in for Minecraft's MoverType: only what Epicka calls.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
