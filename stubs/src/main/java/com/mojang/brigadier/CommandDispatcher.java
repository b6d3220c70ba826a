// Stand-in for the host: Brigadier's command dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        // A command whose literal is already registered is dropped whole here, whereas Brigadier
        // merges the new node's children and command into the existing one.
        root.getArguments().removeIf(c -> c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(command.getLiteral()));
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        // Words are split on whitespace, so an argument here can't hold spaces or quotes, unlike
        // Brigadier's string reader.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (var c : node.getArguments()) {
                if (next == null && c.getRequirement().test(source) && c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word)) {
                    next = c;
                }
            }
            for (var c : node.getArguments()) {
                if (next != null || !c.getRequirement().test(source) || !(c instanceof RequiredArgumentBuilder<?, ?> r)) {
                    continue;
                }
                try {
                    args.put(r.getName(), r.getType().parse(word));
                    next = c;
                } catch (CommandSyntaxException e) {
                    if (error == null) {
                        error = e;
                    }
                }
            }
            if (next == null) {
                throw error != null ? error : unknown();
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw unknown();
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}
