/*
 * Assembles a snapshot of the player's trainer rank progress and sends it to that player's client
 * as a TrainerRankProgressPayload. buildPayload reads the rank from TrainerRankService and clamps
 * it to a task tier. For that tier it reads four counters (captures, evolutions, explored biomes,
 * registered species) with their thresholds, plus whether each matching task advancement and the
 * tier's research advancement are done. Nothing is cached, so each payload reflects advancement
 * and attachment state at the moment it is built.
 */
package com.belvara.trainerrank;

import com.belvara.data.BelvaRaAttachments;
import com.belvara.network.TrainerRankProgressPayload;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Builds player-specific payloads for the trainer rank composite screen.
 */
public final class TrainerRankProgressService {

    private TrainerRankProgressService() {
    }

    /**
     * Sends the player a freshly built progress payload to open the progress screen.
     */
    public static void openProgressScreen(ServerPlayer player) {
        // The payload is built on the calling thread before sending, so it carries the player's
        // state as of this call.
        PacketDistributor.sendToPlayer(player, buildPayload(player));
    }

    /**
     * Creates a fresh payload from the player's current trainer rank, advancement, and attachment state.
     */
    public static TrainerRankProgressPayload buildPayload(ServerPlayer player) {
        // Keeps the reported rank at or above MIN_RANK even if the advancement scan yields
        // something lower.
        int trainerRank = Math.max(TrainerRankDefinitions.MIN_RANK, TrainerRankService.getCurrentTrainerRank(player));
        // Ranks above MAX_TASK_TIER reuse the top tier's tasks and thresholds. For example, if
        // MAX_TASK_TIER were 5, rank 7 would show tier 5 targets.
        int taskTier = Math.min(trainerRank, TrainerRankDefinitions.MAX_TASK_TIER);
        ServerAdvancementManager manager = player.server.getAdvancements();
        PlayerAdvancements advancements = player.getAdvancements();

        int captures = TrainerRankTracker.getTotalCaptureCount(player);
        int evolutions = TrainerRankTracker.getTotalEvolutionCount(player);
        int biomes = player.getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).exploredBiomeCount();
        int registered = TrainerRankTracker.countRegisteredSpecies(player);
        int caTarget = TrainerRankDefinitions.captureThreshold(taskTier);
        int epTarget = TrainerRankDefinitions.evolveThreshold(taskTier);
        int ebTarget = TrainerRankDefinitions.exploreThreshold(taskTier);
        int rpTarget = TrainerRankDefinitions.registerThreshold(taskTier);

        boolean caComplete = isComplete(manager, advancements, TrainerRankDefinitions.captureAdvancement(taskTier));
        boolean epComplete = isComplete(manager, advancements, TrainerRankDefinitions.evolveAdvancement(taskTier));
        boolean ebComplete = isComplete(manager, advancements, TrainerRankDefinitions.exploreAdvancement(taskTier));
        boolean rpComplete = isComplete(manager, advancements, TrainerRankDefinitions.registerAdvancement(taskTier));
        // The && short-circuits, so the research advancement id is only looked up for tiers that
        // have a research unlock; other tiers report false.
        boolean researchComplete = TrainerRankDefinitions.hasResearchUnlock(taskTier)
                && isComplete(manager, advancements, TrainerRankDefinitions.researchLevelAdvancementForTaskTier(taskTier));
        // Tiers without a research unlock send the literal 11 instead of a looked-up rank.
        int nextResearchRank = TrainerRankDefinitions.hasResearchUnlock(taskTier)
                ? TrainerRankDefinitions.researchUnlockRank(taskTier)
                : 11;

        // Each counter is capped at its target so the client never sees progress above the goal.
        // For example, 57 captures against a target of 50 is sent as 50 and 50. The argument order
        // must match the payload constructor's parameter order exactly.
        return new TrainerRankProgressPayload(
                trainerRank,
                nextResearchRank,
                researchComplete,
                Math.min(captures, caTarget),
                caTarget,
                caComplete,
                Math.min(evolutions, epTarget),
                epTarget,
                epComplete,
                Math.min(biomes, ebTarget),
                ebTarget,
                ebComplete,
                Math.min(registered, rpTarget),
                rpTarget,
                rpComplete
        );
    }

    private static boolean isComplete(
            ServerAdvancementManager manager,
            PlayerAdvancements playerAdvancements,
            ResourceLocation advancementId) {
        // An id the server manager has not loaded counts as incomplete instead of failing.
        AdvancementHolder holder = manager.get(advancementId);
        if (holder == null) {
            return false;
        }
        // getOrStartProgress creates an empty progress entry for the player if none exists, so the
        // result is never absent.
        AdvancementProgress progress = playerAdvancements.getOrStartProgress(holder);
        return progress.isDone();
    }
}
