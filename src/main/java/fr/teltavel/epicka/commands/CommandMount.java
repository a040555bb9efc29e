/*
 * Registers /rpgmounts mount <name> and runs it. The command reads the rest of the line as a mount
 * name and looks it up in the caller's cached mount config. An enabled match goes to
 * MountController.summonMount; any other case gets a red chat reply built with
 * Config.chatPrefixText.
 */
package fr.teltavel.epicka.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandMount {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) 
    {
        dispatcher.register(Commands.literal("rpgmounts")
            .then(Commands.literal("mount")
            .requires(cs -> cs.hasPermission(0))
            .then(Commands.argument("name", StringArgumentType.greedyString()) //le nom peut contenir des espaces
            .executes(CommandMount::mount))));
    }

    //invoque la monture du joueur portant ce nom
    private static int mount(CommandContext<CommandSourceStack> context) 
    {
        // A source that is not a server player, such as the console, gets no reply at all.
        if(context.getSource().getEntity() instanceof ServerPlayer player) 
        {
            String name = StringArgumentType.getString(context, "name");
            JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.getUUID());
            if (cfg != null && cfg.mounts.containsKey(name) && cfg.mounts.get(name).enable) {
                MountController.summonMount(player, name);
            } else {
                player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] You have no mount named '" + name + "'.").withStyle(ChatFormatting.RED));
            }
        }

        // Returns 1 on every path, including a failed lookup, so the caller sees success either
        // way.
        return 1;
    }
}
