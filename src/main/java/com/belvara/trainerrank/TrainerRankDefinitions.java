package com.belvara.trainerrank;

import net.minecraft.resources.ResourceLocation;

/**
 * Trainer rank and Pokédex research definitions.
 *
 * <p>Each tier has a task rank (the four progress criteria: CA, EP, EB, RP) and a
 * display rank (trainer rank / research rank).
 *
 * <p>Task with thresholds → grants advancement at next research rank:
 * <pre>
 *   task 1 done  → researchLevelAdvancement(2)
 *   task 2 done  → researchLevelAdvancement(3)
 *   task 3 done  → researchLevelAdvancement(4)
 *   task 4 done  → researchLevelAdvancement(5)
 *   task 5 done  → researchLevelAdvancement(6)
 *   task 6 done  → researchLevelAdvancement(7)
 *   task 7 done  → researchLevelAdvancement(8)
 *   task 8 done  → researchLevelAdvancement(9)
 *   task 9 done  → researchLevelXAdvancement()  (rank X)
 * </pre>
 */
public final class TrainerRankDefinitions {
    /**
     * Every id lives under the belvara namespace with this prefix. For example,
     * evolveAdvancement(1) is belvara:trainer_ranks/ep_i.
     */
    public static final String ADVANCEMENT_PATH = "trainer_ranks/";
    public static final int MIN_RANK = 1;
    public static final int MIN_TRAINER_RANK_ADVANCEMENT = 2;
    public static final int MAX_TASK_TIER = 9;
    public static final int MAX_TRAINER_RANK = 10; // I–X
    public static final int MAX_RESEARCH_RANK = 10;
    public static final int RESEARCH_X_TASK_TIER = 9;

    /**
     * All lookup arrays are indexed by rank minus 1. ROMAN, TRAINER_SUFFIXES and LEVEL_CAPS need
     * 10 entries, matching MAX_TRAINER_RANK. TASK_SUFFIXES and the four threshold arrays need 9,
     * matching MAX_TASK_TIER.
     */
    public static final String[] ROMAN = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
    public static final String[] TASK_SUFFIXES = {"i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix"};
    public static final String[] TRAINER_SUFFIXES = {"i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix", "x"};

    /** CA thresholds per task tier. */
    public static final int[] CAPTURE_THRESHOLDS = {5, 15, 30, 50, 75, 100, 125, 175, 250};

    /** EP thresholds per task tier. */
    public static final int[] EVOLVE_THRESHOLDS = {1, 3, 5, 10, 15, 20, 40, 60, 100};

    /** EB thresholds per task tier. */
    public static final int[] EXPLORE_THRESHOLDS = {3, 8, 15, 20, 25, 30, 35, 40, 60};

    /** RP thresholds per task tier. */
    public static final int[] REGISTER_THRESHOLDS = {10, 25, 50, 75, 100, 150, 300, 400, 600};

    /** Level cap per trainer rank (rank I–X). */
    public static final int[] LEVEL_CAPS = {20, 30, 40, 50, 60, 70, 80, 90, 100, 100};

    private TrainerRankDefinitions() {
    }

    public static ResourceLocation rootAdvancement() {
        return advancementId("root");
    }

    public static ResourceLocation trainerRankAdvancement(int rank) {
        if (rank < MIN_TRAINER_RANK_ADVANCEMENT) {
            throw new IllegalArgumentException("Trainer rank advancement starts at rank 2");
        }
        validateTrainerRank(rank);
        return advancementId("trainer_rank_" + trainerSuffix(rank));
    }

    /**
     * Accepts ranks 2 to 10. Rank 10 gives research_level_x, the same id as
     * researchLevelXAdvancement.
     */
    public static ResourceLocation researchLevelAdvancement(int rank) {
        validateResearchRank(rank);
        return advancementId("research_level_" + trainerSuffix(rank));
    }

    public static ResourceLocation researchLevelXAdvancement() {
        return advancementId("research_level_x");
    }

    /** Returns the research (display) rank for a task tier, which equals the tier itself. */
    public static int researchDisplayRank(int taskTier) {
        validateTaskTier(taskTier);
        return taskTier;
    }

    /** Research rank unlocked by completing the given task tier. */
    public static int researchUnlockRank(int taskTier) {
        validateTaskTier(taskTier);
        // With the current constants every tier maps to tier + 1: tier 1 gives 2, and tier 9 gives
        // MAX_RESEARCH_RANK, which is 10.
        return taskTier == MAX_TASK_TIER ? MAX_RESEARCH_RANK : taskTier + 1;
    }

    /** Returns the research rank to advance to after completing a task tier, or -1 if none. */
    public static int researchAdvancementRank(int taskTier) {
        validateTaskTier(taskTier);
        int unlockRank = taskTier + 1;
        // Tiers 1 to 8 give 2 to 9. Tier 9 gives -1.
        return unlockRank <= 9 ? unlockRank : -1;
    }

    /** Returns the advancement ResourceLocation for a research level unlocked after completing a task tier. */
    public static ResourceLocation researchLevelAdvancementForTaskTier(int taskTier) {
        // Tier 9 is handled before researchAdvancementRank, so every valid tier returns an id. An
        // invalid tier throws instead of returning null.
        if (taskTier == MAX_TASK_TIER) {
            return researchLevelXAdvancement();
        }
        int advancementRank = researchAdvancementRank(taskTier);
        if (advancementRank < 0) return null;
        return researchLevelAdvancement(advancementRank);
    }

    /** Returns true if completing this task tier earns a research advancement. */
    public static boolean hasResearchUnlock(int taskTier) {
        // True for tiers 1 to 9. Any other tier throws.
        return researchLevelAdvancementForTaskTier(taskTier) != null;
    }

    public static ResourceLocation captureAdvancement(int taskRank) {
        return advancementId("ca_" + taskSuffix(taskRank));
    }

    public static ResourceLocation evolveAdvancement(int taskRank) {
        return advancementId("ep_" + taskSuffix(taskRank));
    }

    public static ResourceLocation exploreAdvancement(int taskRank) {
        return advancementId("eb_" + taskSuffix(taskRank));
    }

    public static ResourceLocation registerAdvancement(int taskRank) {
        return advancementId("rp_" + taskSuffix(taskRank));
    }

    /**
     * For example, (2, "ca") gives trainer_ranks/ca_ii_track.
     */
    public static ResourceLocation taskTrackAdvancement(int taskRank, String taskPrefix) {
        return advancementId(taskPrefix + "_" + taskSuffix(taskRank) + "_track");
    }

    /** Returns true for task tiers of 1 and above. */
    public static boolean usesTaskTrack(int taskTier) {
        return taskTier >= 1;
    }

    /** Trainer rank advancements exist only for rank II and above. */
    public static boolean hasTrainerRankAdvancement(int trainerRank) {
        return trainerRank >= MIN_TRAINER_RANK_ADVANCEMENT;
    }

    public static String researchCriterion(String taskPrefix) {
        // Only the four task prefixes are known. Any other prefix throws.
        return switch (taskPrefix) {
            case "ca" -> "ca_done";
            case "ep" -> "ep_done";
            case "eb" -> "eb_done";
            case "rp" -> "rp_done";
            default -> throw new IllegalArgumentException("Unknown task prefix: " + taskPrefix);
        };
    }

    public static int captureThreshold(int taskRank) {
        return taskThreshold(CAPTURE_THRESHOLDS, taskRank);
    }

    public static int evolveThreshold(int taskRank) {
        return taskThreshold(EVOLVE_THRESHOLDS, taskRank);
    }

    public static int exploreThreshold(int taskRank) {
        return taskThreshold(EXPLORE_THRESHOLDS, taskRank);
    }

    public static int registerThreshold(int taskRank) {
        return taskThreshold(REGISTER_THRESHOLDS, taskRank);
    }

    public static int levelCap(int trainerRank) {
        validateTrainerRank(trainerRank);
        return LEVEL_CAPS[trainerRank - 1];
    }

    private static int taskThreshold(int[] values, int taskRank) {
        validateTaskTier(taskRank);
        // Tier 1 reads index 0. For example, captureThreshold(3) is 30 and registerThreshold(9) is
        // 600.
        return values[taskRank - 1];
    }

    public static String taskSuffix(int taskRank) {
        validateTaskTier(taskRank);
        return TASK_SUFFIXES[taskRank - 1];
    }

    public static String trainerSuffix(int trainerRank) {
        validateTrainerRank(trainerRank);
        return TRAINER_SUFFIXES[trainerRank - 1];
    }

    public static String roman(int rank) {
        validateTrainerRank(rank);
        return ROMAN[rank - 1];
    }

    public static void validateTaskTier(int taskRank) {
        if (taskRank < MIN_RANK || taskRank > MAX_TASK_TIER) {
            throw new IllegalArgumentException("Task tier must be between 1 and 9");
        }
    }

    public static void validateTrainerRank(int trainerRank) {
        if (trainerRank < MIN_RANK || trainerRank > MAX_TRAINER_RANK) {
            throw new IllegalArgumentException("Trainer rank must be between 1 and 10");
        }
    }

    public static void validateResearchRank(int researchRank) {
        if (researchRank < MIN_TRAINER_RANK_ADVANCEMENT || researchRank > MAX_RESEARCH_RANK) {
            throw new IllegalArgumentException("Research rank must be between 2 and 10");
        }
    }

    @Deprecated
    public static void validateRank(int rank) {
        validateTrainerRank(rank);
    }

    private static ResourceLocation advancementId(String id) {
        return ResourceLocation.fromNamespaceAndPath("belvara", ADVANCEMENT_PATH + id);
    }
}
