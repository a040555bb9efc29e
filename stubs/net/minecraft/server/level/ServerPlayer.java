// Stand-in for Minecraft's ServerPlayer: the player on the server, with a permission level.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public int permissionLevel = 4;

    public ServerPlayer(ServerLevel level, String name, UUID uuid) {
        super(level, name, uuid);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
