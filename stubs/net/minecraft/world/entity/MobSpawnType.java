// Stand-in for Minecraft's MobSpawnType: only what Epicka calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    COMMAND
}
