/*
 * Registers the /rpgmounts command tree with two subcommands under one literal: one open to every
 * player that sends a credits line back to the caller, and one for permission level 4 that writes
 * the registry id of every summonable entity type to the server log. Both handlers report success
 * by returning 1, and only the listing reads the entity registry.
 */
package fr.teltavel.epicka.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import java.util.stream.StreamSupport;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Registers miscellaneous commands like credits and listing mounts.
 */
public class CommandUtils {

    /**
     * Called with the dispatcher from the command registration event; the root literal has no
     * executor of its own, so only the two subcommands can run.
     */
    public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("rpgmounts")
                .then(
                        Commands.literal("credits")
                                .requires(source -> source.hasPermission(0))
                                .executes(CommandUtils::showCredits)
                )
                .then(
                        Commands.literal("listmounts")
                                .requires(source -> source.hasPermission(4))
                                .executes(CommandUtils::listMounts)
                )
        );
    }

    /**
     * Logic for /rpgmounts listmounts
     */
    private static int listMounts(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        // The list goes to the server log rather than chat, so the caller only sees the
        // confirmation below.
        Epicka.LOGGER.info("[{}] List of all summonable entity types:", Config.chatPrefixText);

        // Walks the registry sequentially and keeps only types flagged as summonable, logging each
        // one's namespaced key such as "minecraft:horse".
        StreamSupport.stream(BuiltInRegistries.ENTITY_TYPE.spliterator(), false)
                .filter(EntityType::canSummon)
                .forEach(entityType -> {
                    ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entityType);
                    Epicka.LOGGER.info(id.toString());
                });

        // The false flag keeps this confirmation from being broadcast to other operators.
        source.sendSuccess(() ->
                Component.literal("List of summonable mounts printed to server console.").withStyle(ChatFormatting.GREEN), false);

        return 1;
    }

    /**
     * Logic for /rpgmounts credits
     */
    private static int showCredits(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();

        Component message = Component.literal(
                "[" + Config.chatPrefixText + "] Mod by SampleDev of Sample Team"
        ).withStyle(ChatFormatting.BLUE);

        source.sendSuccess(() -> message, false);
        return 1;
    }
}
