/*
 * Resolves a player's research rank: server players read it from TrainerRankService, and any other
 * Player goes to a swappable resolver. That resolver returns MIN_RANK until registerClientResolver
 * replaces it.
 */
package com.belvara.trainerrank;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Resolves the player's current research rank for client and shared code paths. */
public final class TrainerRankPlayerLookup {
    private static ResearchRankResolver clientResolver = player -> TrainerRankDefinitions.MIN_RANK;

    private TrainerRankPlayerLookup() {
    }

    public static void registerClientResolver(ResearchRankResolver resolver) {
        // Each call replaces the previous resolver for all later lookups.
        clientResolver = resolver;
    }

    public static int getCurrentResearchRank(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            return TrainerRankService.getCurrentResearchRank(serverPlayer);
        }
        return clientResolver.resolve(player);
    }

    @FunctionalInterface
    public interface ResearchRankResolver {
        int resolve(Player player);
    }
}
