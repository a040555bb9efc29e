// Stand-in for Minecraft's CommandSourceStack: a player running a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Success messages go only to the player, whatever allowLogging says; Minecraft can also notify
 * operators.
 */
public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public boolean hasPermission(int level) {
        return player.permissionLevel >= level;
    }

    public Entity getEntity() {
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        player.sendSystemMessage(message.get());
    }
}
