// Stand-in for Brigadier's CommandDispatcher: merges literals of the same name, honours requires, runs executes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            ArgumentBuilder<S, ?> next = null;
            // Takes the first child that parses, with no backtracking; Brigadier parses every
            // relevant child and keeps the best result.
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                int start = reader.getCursor();
                if (child.getRequirement().test(source) && child.parse(reader, arguments)
                        && (!reader.canRead() || reader.readUnquotedString().isEmpty())) {
                    next = child;
                    break;
                }
                reader.setCursor(start);
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
            if (reader.canRead()) reader.setCursor(reader.getCursor() + 1);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
