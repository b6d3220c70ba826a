/*
 * Builds a Brigadier command tree in which "unlockall" and "slots <count>" each take an optional
 * player, and every branch ends in one shared helper that stores the slot count and then runs
 * party enforcement. Feedback goes out through sendSuccess with its logging flag set to true, so
 * other operators also see the change.
 */
package com.belvara.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.belvara.service.PartyEnforcer;
import com.belvara.service.SlotLimitService;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers /belvara for gamemaster-level sources only. Without a player argument, each
 * subcommand targets the executing player, and getPlayerOrException fails when the source is not a
 * player, such as the console.
 */
public final class BelvaRaCommands {

    private BelvaRaCommands() {
    }

    /**
     * Brigadier limits count to 1–6, so out-of-range values are rejected while parsing, before
     * setSlots runs. The same 1–6 range is enforced by PlayerSlotData.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("belvara")
                .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("unlockall")
                        .executes(ctx -> unlockAll(ctx, ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> unlockAll(ctx, EntityArgument.getPlayer(ctx, "player")))))
                .then(Commands.literal("slots")
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> setSlots(ctx, ctx.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(ctx, "count")))
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> setSlots(ctx, EntityArgument.getPlayer(ctx, "player"), IntegerArgumentType.getInteger(ctx, "count")))))));
    }

    /**
     * Uses the fixed count 6. That is the top of the range accepted by the slots subcommand and by
     * PlayerSlotData.
     */
    private static int unlockAll(CommandContext<CommandSourceStack> ctx, ServerPlayer target) {
        applySlotCount(target, 6);
        ctx.getSource().sendSuccess(
                () -> Component.translatable("commands.belvara.unlockall", target.getDisplayName()),
                true
        );
        // Returns 1 as the Brigadier success count for the single affected player.
        return 1;
    }

    private static int setSlots(CommandContext<CommandSourceStack> ctx, ServerPlayer target, int count) {
        applySlotCount(target, count);
        ctx.getSource().sendSuccess(
                () -> Component.translatable("commands.belvara.slots", target.getDisplayName(), count),
                true
        );
        return 1;
    }

    /**
     * Order matters here. The new count is stored before PartyEnforcer.enforce runs, so
     * enforcement reads the updated limit, for example when a player goes from 6 slots down to 3.
     */
    private static void applySlotCount(ServerPlayer target, int count) {
        SlotLimitService.setUnlockedSlots(target, count);
        PartyEnforcer.enforce(target);
    }
}
