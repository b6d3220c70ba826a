/*
 * Registers two commands. /research opens the progress screen for the caller, or for a named
 * player when the source has gamemaster permission. /trainerrank set takes a rank and an optional
 * player, grants that rank through TrainerRankService and reports it as a numeral. Each handler
 * returns 1 as the success count.
 */
package com.belvara.trainerrank;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class TrainerRankCommands {
    private TrainerRankCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requirement sits on the player argument, so bare /research is open to everyone.
        dispatcher.register(Commands.literal("research")
                .executes(ctx -> openProgress(ctx, ctx.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> openProgress(ctx, EntityArgument.getPlayer(ctx, "player")))));

        // Here the requirement sits on the set node, so every form of the command needs gamemaster
        // permission.
        dispatcher.register(Commands.literal("trainerrank")
                .then(Commands.literal("set")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("rank", IntegerArgumentType.integer(TrainerRankDefinitions.MIN_RANK, TrainerRankDefinitions.MAX_TRAINER_RANK))
                                .executes(ctx -> setRank(ctx, ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "rank")))
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> setRank(ctx, EntityArgument.getPlayer(ctx, "player"), IntegerArgumentType.getInteger(ctx, "rank")))))));
    }

    private static int openProgress(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        TrainerRankProgressService.openProgressScreen(target);
        // A console source has no entity, so it always gets this feedback; a player opening their
        // own screen gets none.
        if (!target.equals(ctx.getSource().getEntity())) {
            // true also sends the feedback to other operators.
            ctx.getSource().sendSuccess(() -> Component.translatable("commands.belvara.research.other", target.getDisplayName()), true);
        }
        return 1;
    }

    private static int setRank(CommandContext<CommandSourceStack> ctx, ServerPlayer target, int rank) {
        TrainerRankService.grantTrainerRank(target, rank);
        ctx.getSource().sendSuccess(() -> Component.translatable("commands.belvara.trainerrank.set", target.getDisplayName(), TrainerRankDefinitions.roman(rank)), true);
        return 1;
    }
}
