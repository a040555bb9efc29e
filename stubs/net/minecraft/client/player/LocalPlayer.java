// Stand-in for Minecraft's LocalPlayer: the client's view of the player, whose riding state follows the server's.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    // the same player on the server, reached through the connection
    public final ServerPlayer serverPlayer;

    public LocalPlayer(Level level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getName().getString(), serverPlayer.getUUID());
        this.serverPlayer = serverPlayer;
    }

    @Override
    public boolean isPassenger() {
        return serverPlayer.isPassenger();
    }
}
