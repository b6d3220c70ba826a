// Stand-in for the host: Brigadier's bounded integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Integer.class);
    }

    /**
     * Parses the whole word with Integer.parseInt, unlike Brigadier, which reads the number from a
     * StringReader and stops at the first character that cannot belong to it.
     */
    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        int n;
        try {
            n = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected integer");
        }
        if (n < min) {
            throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + n);
        }
        if (n > max) {
            throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + n);
        }
        return n;
    }
}
