// Stand-in for Brigadier's ArgumentBuilder: the builders are the command tree's nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    // reads this node from the input; false when it does not match
    public abstract boolean parse(StringReader reader, Map<String, Object> values) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> argument) {
        for (ArgumentBuilder<S, ?> existing : arguments) {
            // Only literals with the same name are merged here; Brigadier's node merging also
            // joins argument children of the same name.
            if (existing instanceof LiteralArgumentBuilder<?> literal && argument instanceof LiteralArgumentBuilder<?> other
                    && literal.getLiteral().equals(other.getLiteral())) {
                argument.getArguments().forEach(existing::then);
                if (argument.getCommand() != null) existing.executes(argument.getCommand());
                return getThis();
            }
        }
        arguments.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return arguments;
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }
}
