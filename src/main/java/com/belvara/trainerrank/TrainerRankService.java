/*
 * Drives trainer rank state entirely through advancements: trainer-rank advancements define the
 * rank, per-tier visible task advancements ("ca", "ep", "eb", "rp") are granted when tracked
 * counters reach thresholds, and completing a task awards the matching criterion on a
 * research-level advancement. Counter changes from TrainerRankTracker call
 * syncVisibleTaskProgress, which grants tasks and feeds research criteria. Advancement-earned
 * events are routed back through onAdvancementEarned. The research rank is mirrored into the
 * player's TRAINER_RANK_PROGRESS attachment whenever a research advancement newly completes. Every
 * grant goes through grantCriterion, which skips work already done, so repeated syncs are
 * harmless.
 */
package com.belvara.trainerrank;

import com.belvara.BelvaRa;
import com.belvara.data.BelvaRaAttachments;
import com.belvara.data.TrainerRankProgressData;
import com.belvara.service.SlotProgression;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.CriterionProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side trainer rank bookkeeping built around visible task advancements and research criteria.
 */
public final class TrainerRankService {

    /**
     * Prefix order decides lookup order in rankFromSubAchievement and
     * taskPrefixFromSubAchievement. Each prefix must also have a case in taskAdvancement, or that
     * switch throws.
     */
    private static final String[] TASK_PREFIXES = { "ca", "ep", "eb", "rp" };

    private TrainerRankService() {
    }

    /**
     * Synchronizes tracked progress and research state for the player.
     */
    public static void initializePlayer(ServerPlayer player) {
        // Order matters: tracked counters must be refreshed and visible tasks granted before
        // research criteria are rebuilt from those tasks, and only then is the research rank
        // copied into the attachment.
        syncTrackedProgress(player);
        checkResearchLevels(player);
        syncResearchRankAttachment(player);
    }

    /**
     * Grants all intermediate trainer-rank advancements up to the requested rank and refreshes slot progression.
     */
    public static void grantTrainerRank(ServerPlayer player, int rank) {
        // Runs before any granting, so an invalid rank stops the method before anything is
        // granted.
        TrainerRankDefinitions.validateTrainerRank(rank);

        // Ranks without their own advancement skip granting, but slot progression, the chat
        // message and the log entry still run.
        if (TrainerRankDefinitions.hasTrainerRankAdvancement(rank)) {
            grantTrainerRanksUpTo(player, rank);
        }
        // Slot progression is told about at most the rank-3 advancement. For example, granting
        // rank 5 reports rank 3, rank 2 reports rank 2, and rank 1 falls back to a full sync from
        // advancements.
        if (rank >= 3) {
            SlotProgression.onAdvancementEarned(player, TrainerRankDefinitions.trainerRankAdvancement(3));
        } else if (rank >= 2) {
            SlotProgression.onAdvancementEarned(player, TrainerRankDefinitions.trainerRankAdvancement(2));
        } else {
            SlotProgression.syncFromAdvancements(player);
        }

        player.sendSystemMessage(
                Component.translatable("message.belvara.trainerrank.granted", TrainerRankDefinitions.roman(rank)));
        BelvaRa.LOGGER.info("Granted trainer rank {} to {}", TrainerRankDefinitions.roman(rank),
                player.getName().getString());
    }

    /**
     * Reacts to trainer-rank advancements earned by the player.
     */
    public static void onAdvancementEarned(ServerPlayer player, ResourceLocation advancementId) {
        // Advancements from other namespaces are ignored before any string parsing.
        if (!BelvaRa.MODID.equals(advancementId.getNamespace())) {
            return;
        }

        String path = advancementId.getPath();
        // Only belvara:trainer_ranks/... advancements are handled. "_track" names trigger a
        // visible task resync, and "<prefix>_<suffix>" names feed research progress.
        if (!path.startsWith(TrainerRankDefinitions.ADVANCEMENT_PATH)) {
            return;
        }

        // Strips the shared path so only the trailing name is matched, such as "ca_" followed by a
        // task suffix.
        String advancementName = path.substring(TrainerRankDefinitions.ADVANCEMENT_PATH.length());
        // "_track" advancements only cause a resync of visible tasks; they never feed research
        // directly.
        if (advancementName.endsWith("_track")) {
            syncVisibleTaskProgress(player);
            return;
        }
        // Names that are not exactly "<prefix>_<suffix>" for a known prefix and suffix end here.
        if (!isSubAchievement(advancementName)) {
            return;
        }

        int taskTier = rankFromSubAchievement(advancementName);
        if (taskTier <= 0) {
            return;
        }

        // A prefix is always found here, because rankFromSubAchievement already matched the name
        // exactly.
        String taskPrefix = taskPrefixFromSubAchievement(advancementName);
        syncResearchProgress(player, taskTier, taskPrefix);
    }

    /**
     * Recomputes the tracked task values before using them to grant visible task advancements.
     */
    public static void syncTrackedProgress(ServerPlayer player) {
        // TrainerRankTracker.syncProgress already calls syncVisibleTaskProgress, so visible tasks
        // are synced twice on this path.
        TrainerRankTracker.syncProgress(player);
        syncVisibleTaskProgress(player);
    }

    /**
     * Grants visible task advancements whose requirements are already met by the player's current tracked counters.
     */
    public static void syncVisibleTaskProgress(ServerPlayer player) {
        ServerAdvancementManager manager = player.server.getAdvancements();
        PlayerAdvancements advancements = player.getAdvancements();

        // The counters are read once and reused for every tier in the loop below.
        int currentRank = getCurrentTrainerRank(player);
        int captures = TrainerRankTracker.getTotalCaptureCount(player);
        int evolutions = TrainerRankTracker.getTotalEvolutionCount(player);
        int biomes = player.getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).exploredBiomeCount();
        int registered = TrainerRankTracker.countRegisteredSpecies(player);

        for (int taskTier = 1; taskTier <= TrainerRankDefinitions.MAX_TASK_TIER; taskTier++) {
            // Tiers above the player's rank are skipped, so reaching a counter target early grants
            // nothing until the rank catches up. A later rank grant picks the task up through
            // grantTrainerRanksUpTo.
            if (taskTier > currentRank) {
                continue;
            }

            grantTaskIfMet(player, manager, advancements, taskTier, "ca", captures,
                    TrainerRankDefinitions.captureThreshold(taskTier));
            grantTaskIfMet(player, manager, advancements, taskTier, "ep", evolutions,
                    TrainerRankDefinitions.evolveThreshold(taskTier));
            grantTaskIfMet(player, manager, advancements, taskTier, "eb", biomes,
                    TrainerRankDefinitions.exploreThreshold(taskTier));
            grantTaskIfMet(player, manager, advancements, taskTier, "rp", registered,
                    TrainerRankDefinitions.registerThreshold(taskTier));
        }
    }

    private static void grantTaskIfMet(
            ServerPlayer player,
            ServerAdvancementManager manager,
            PlayerAdvancements advancements,
            int taskTier,
            String taskPrefix,
            int currentValue,
            int targetValue) {
        // Returns early before any advancement lookup when the counter is below target.
        if (currentValue < targetValue) {
            return;
        }

        ResourceLocation visibleId = taskAdvancement(taskTier, taskPrefix);
        // An already completed task returns before research sync, so it only runs on a task's
        // first completion on this path.
        if (isAdvancementComplete(manager, advancements, visibleId)) {
            return;
        }

        // The visible task is granted through its "progress" criterion, then the matching research
        // criterion is awarded for the same tier and prefix.
        grantCriterion(player, visibleId, "progress");
        syncResearchProgress(player, taskTier, taskPrefix);
    }

    /**
     * Rebuilds research-level progress for every completed trainer rank task.
     */
    public static void checkResearchLevels(ServerPlayer player) {
        // Every tier is checked regardless of current rank. Research criteria are re-awarded for
        // each task already complete, which repairs research state after advancements change.
        for (int taskTier = 1; taskTier <= TrainerRankDefinitions.MAX_TASK_TIER; taskTier++) {
            syncResearchProgressForTier(player, taskTier);
        }
    }

    /**
     * Returns the player's current trainer rank based on granted advancement tiers.
     */
    public static int getCurrentTrainerRank(ServerPlayer player) {
        ServerAdvancementManager manager = player.server.getAdvancements();
        PlayerAdvancements advancements = player.getAdvancements();

        // Scans from the highest rank downward and returns the first completed one. A player
        // holding rank 4 but missing rank 2 still reports 4.
        for (int rank = TrainerRankDefinitions.MAX_TRAINER_RANK; rank >= TrainerRankDefinitions.MIN_TRAINER_RANK_ADVANCEMENT; rank--) {
            if (isAdvancementComplete(manager, advancements, TrainerRankDefinitions.trainerRankAdvancement(rank))) {
                return rank;
            }
        }

        // Reached when no trainer-rank advancement in the scanned range is complete.
        return TrainerRankDefinitions.MIN_RANK;
    }

    /**
     * Returns the level cap for the player's current trainer rank.
     */
    public static int getLevelCap(ServerPlayer player) {
        return TrainerRankDefinitions.levelCap(getCurrentTrainerRank(player));
    }

    /**
     * Returns the highest research rank currently granted.
     */
    public static int getCurrentResearchRank(ServerPlayer player) {
        // Only reads advancements; the attachment is not touched.
        return getCurrentResearchRankWithoutSync(player);
    }

    /**
     * Mirrors the current research rank into the player's progress attachment.
     */
    public static void syncResearchRankAttachment(ServerPlayer player) {
        syncResearchRankAttachment(player, getCurrentResearchRankWithoutSync(player));
    }

    private static int getCurrentResearchRankWithoutSync(ServerPlayer player) {
        ServerAdvancementManager manager = player.server.getAdvancements();
        PlayerAdvancements advancements = player.getAdvancements();

        // Same top-down scan as getCurrentTrainerRank, over research-level advancements up to
        // MAX_RESEARCH_RANK.
        for (int rank = TrainerRankDefinitions.MAX_RESEARCH_RANK; rank >= TrainerRankDefinitions.MIN_TRAINER_RANK_ADVANCEMENT; rank--) {
            if (isAdvancementComplete(manager, advancements, TrainerRankDefinitions.researchLevelAdvancement(rank))) {
                return rank;
            }
        }

        return TrainerRankDefinitions.MIN_RANK;
    }

    private static void syncResearchRankAttachment(ServerPlayer player, int rank) {
        TrainerRankProgressData data = player.getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS);
        data.setResearchRank(rank);
        // Writing the mutated data back with setData stores it on the player's attachment.
        player.setData(BelvaRaAttachments.TRAINER_RANK_PROGRESS, data);
    }

    private static void grantTrainerRanksUpTo(ServerPlayer player, int rank) {
        // Every rank from the lowest advancement up to the target is granted, so lower ranks are
        // never left missing.
        for (int current = TrainerRankDefinitions.MIN_TRAINER_RANK_ADVANCEMENT; current <= rank; current++) {
            grantCriterion(player, TrainerRankDefinitions.trainerRankAdvancement(current), "granted");
        }

        // A higher rank unlocks more task tiers, so visible tasks are resynced first and research
        // criteria rebuilt from them afterwards.
        syncVisibleTaskProgress(player);
        checkResearchLevels(player);
    }

    private static void syncResearchProgressForTier(ServerPlayer player, int taskTier) {
        for (String taskPrefix : TASK_PREFIXES) {
            // Only completed task advancements contribute their prefix's research criterion.
            if (isAdvancementComplete(player.server.getAdvancements(), player.getAdvancements(),
                    taskAdvancement(taskTier, taskPrefix))) {
                syncResearchProgress(player, taskTier, taskPrefix);
            }
        }
    }

    private static void syncResearchProgress(ServerPlayer player, int taskTier, String taskPrefix) {
        ResourceLocation researchId = TrainerRankDefinitions.researchLevelAdvancementForTaskTier(taskTier);
        // A null id means this tier has no regular research-level advancement, and that step is
        // skipped.
        if (researchId != null) {
            syncResearchCriterion(player, researchId, taskPrefix, TrainerRankDefinitions.researchUnlockRank(taskTier));
        }

        // Tasks of RESEARCH_X_TASK_TIER also count toward the level X research advancement, which
        // is announced as MAX_RESEARCH_RANK.
        if (taskTier == TrainerRankDefinitions.RESEARCH_X_TASK_TIER) {
            syncResearchCriterion(player, TrainerRankDefinitions.researchLevelXAdvancement(), taskPrefix,
                    TrainerRankDefinitions.MAX_RESEARCH_RANK);
        }
    }

    private static void syncResearchCriterion(
            ServerPlayer player,
            ResourceLocation researchId,
            String taskPrefix,
            int unlockRank) {
        // Completion is captured before granting so the message and attachment update fire only on
        // the transition to complete, never on repeat syncs.
        boolean wasComplete = isAdvancementComplete(player.server.getAdvancements(), player.getAdvancements(), researchId);
        grantCriterion(player, researchId, TrainerRankDefinitions.researchCriterion(taskPrefix));
        if (!wasComplete && isAdvancementComplete(player.server.getAdvancements(), player.getAdvancements(), researchId)) {
            player.sendSystemMessage(
                    Component.translatable("message.belvara.trainerrank.research_level", TrainerRankDefinitions.roman(unlockRank)));
            syncResearchRankAttachment(player);
        }
    }

    private static boolean isSubAchievement(String advancementName) {
        // Any name that resolves to a positive tier counts as a sub-achievement.
        return rankFromSubAchievement(advancementName) > 0;
    }

    private static int rankFromSubAchievement(String advancementName) {
        // The tier is the suffix's position in TASK_SUFFIXES plus one. For example, "ep_" followed
        // by TASK_SUFFIXES[2] yields tier 3.
        for (int index = 0; index < TrainerRankDefinitions.TASK_SUFFIXES.length; index++) {
            String suffix = TrainerRankDefinitions.TASK_SUFFIXES[index];
            for (String prefix : TASK_PREFIXES) {
                if (advancementName.equals(prefix + "_" + suffix)) {
                    return index + 1;
                }
            }
        }
        // -1 marks no match; callers treat any value of zero or less as not a task name.
        return -1;
    }

    private static String taskPrefixFromSubAchievement(String advancementName) {
        for (String prefix : TASK_PREFIXES) {
            if (advancementName.startsWith(prefix + "_")) {
                return prefix;
            }
        }
        // Reached only when no known prefix with an underscore starts the name.
        return "";
    }

    private static ResourceLocation taskAdvancement(int taskTier, String taskPrefix) {
        return switch (taskPrefix) {
            case "ca" -> TrainerRankDefinitions.captureAdvancement(taskTier);
            case "ep" -> TrainerRankDefinitions.evolveAdvancement(taskTier);
            case "eb" -> TrainerRankDefinitions.exploreAdvancement(taskTier);
            case "rp" -> TrainerRankDefinitions.registerAdvancement(taskTier);
            // Any string other than the four TASK_PREFIXES values throws IllegalArgumentException.
            default -> throw new IllegalArgumentException("Unknown task prefix: " + taskPrefix);
        };
    }

    private static void grantCriterion(ServerPlayer player, ResourceLocation advancementId, String criterion) {
        ServerAdvancementManager manager = player.server.getAdvancements();
        AdvancementHolder holder = manager.get(advancementId);
        // A missing advancement is logged and skipped rather than thrown, so one absent data entry
        // does not halt a sync loop.
        if (holder == null) {
            BelvaRa.LOGGER.warn("Missing trainer rank advancement: {}", advancementId);
            return;
        }

        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(holder);
        // Finished advancements and already-earned criteria are skipped, which keeps repeated
        // syncs from awarding again.
        if (progress.isDone()) {
            return;
        }

        CriterionProgress criterionProgress = progress.getCriterion(criterion);
        // A null criterion progress is not treated as done, so award is still attempted.
        if (criterionProgress != null && criterionProgress.isDone()) {
            return;
        }

        player.getAdvancements().award(holder, criterion);
    }

    private static boolean isAdvancementComplete(
            ServerAdvancementManager manager,
            PlayerAdvancements playerAdvancements,
            ResourceLocation advancementId) {
        // Unknown ids report false, matching TrainerRankProgressService.isComplete.
        AdvancementHolder holder = manager.get(advancementId);
        if (holder == null) {
            return false;
        }
        return playerAdvancements.getOrStartProgress(holder).isDone();
    }
}
