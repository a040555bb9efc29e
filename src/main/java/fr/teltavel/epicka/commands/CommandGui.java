/*
 * Adds the "/rpgmounts menu" command; when a player runs it, the server sends that player a packet
 * that opens the GUI on their client.
 */
package fr.teltavel.epicka.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import fr.teltavel.epicka.network.PacketGui;
import fr.teltavel.epicka.network.PacketOpenGui;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class CommandGui {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) 
    {
        dispatcher.register(Commands.literal("rpgmounts") //nom de la commande
            .then(Commands.literal("menu")
            .requires(cs -> cs.hasPermission(0))
            .executes(CommandGui::openGui)));
    }
        
    //affiche la GUI
    private static int openGui(CommandContext<CommandSourceStack> context) 
    {   
        // Console or command-block sources aren't players, so nothing is sent to them.
        if(context.getSource().getEntity() instanceof ServerPlayer player) 
        {
            PacketGui.sendToPlayer(new PacketOpenGui(), player);
        }
        
        // Reports success even when no packet was sent.
        return 1;
    }
}
