/*
 * Stores and reads each player's unlocked party slot count in a data attachment, clamped to 1..6.
 * For server players, getUnlockedSlots first runs ensureInitialized. That repairs out-of-range
 * values and gives a first-time player at least the starting count. On a later call it runs a
 * one-off migration that raises a stored 1 to the starting count. Two booleans in the player's
 * persistent data record that each step is done.
 */
package com.belvara.service;

import com.belvara.BelvaRaConfig;
import com.belvara.data.BelvaRaAttachments;
import com.belvara.data.PlayerSlotData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public final class SlotLimitService {
    private static final String INITIALIZED_KEY = "belvara_initialized";
    private static final String STARTING_SLOTS_MIGRATION_KEY = "belvara_starting_slots_v2";
    private static final int MIN_SLOTS = 1;
    private static final int MAX_SLOTS = 6;

    private SlotLimitService() {
    }

    public static int getStartingUnlockedSlots() {
        // The config can only raise the base of 2: a default of 1 gives 2, and 4 gives 4; values
        // above 6 are clamped when stored.
        return Math.max(SlotProgression.STARTING_UNLOCKED_SLOTS, Math.max(MIN_SLOTS, BelvaRaConfig.getDefaultUnlockedSlots()));
    }

    public static int getUnlockedSlots(Player player) {
        if (player == null) {
            // A null player gets the starting count and no data is read.
            return getStartingUnlockedSlots();
        }
        if (player instanceof ServerPlayer serverPlayer) {
            ensureInitialized(serverPlayer);
        }
        // Clamped again because client-side players skip initialization.
        return Mth.clamp(player.getData(BelvaRaAttachments.PLAYER_SLOT_DATA).unlockedSlots(), MIN_SLOTS, MAX_SLOTS);
    }

    public static void setUnlockedSlots(ServerPlayer player, int slots) {
        player.setData(BelvaRaAttachments.PLAYER_SLOT_DATA, new PlayerSlotData(Mth.clamp(slots, MIN_SLOTS, MAX_SLOTS)));
    }

    public static void ensureInitialized(ServerPlayer player) {
        PlayerSlotData current = player.getData(BelvaRaAttachments.PLAYER_SLOT_DATA);
        int startingSlots = getStartingUnlockedSlots();
        // Out-of-range values are replaced by the starting count, then re-read so the steps below
        // see the repaired value.
        if (current.unlockedSlots() < MIN_SLOTS || current.unlockedSlots() > MAX_SLOTS) {
            setUnlockedSlots(player, startingSlots);
            current = player.getData(BelvaRaAttachments.PLAYER_SLOT_DATA);
        }
        if (!player.getPersistentData().getBoolean(INITIALIZED_KEY)) {
            player.getPersistentData().putBoolean(INITIALIZED_KEY, true);
            setUnlockedSlots(player, Math.max(current.unlockedSlots(), startingSlots));
            // Returning here leaves the migration flag unset, so the migration runs on a later
            // call.
            return;
        }
        migrateLegacyStartingSlots(player, startingSlots);
    }

    private static void migrateLegacyStartingSlots(ServerPlayer player, int startingSlots) {
        if (player.getPersistentData().getBoolean(STARTING_SLOTS_MIGRATION_KEY)) {
            return;
        }
        player.getPersistentData().putBoolean(STARTING_SLOTS_MIGRATION_KEY, true);
        // Only exactly 1 is raised: a stored 1 with a starting count of 2 becomes 2, while a
        // stored 3 stays.
        if (player.getData(BelvaRaAttachments.PLAYER_SLOT_DATA).unlockedSlots() == 1) {
            setUnlockedSlots(player, startingSlots);
        }
    }

    public static boolean isSlotUnlocked(Player player, int slotIndex) {
        // Indices are zero-based, so with 2 unlocked only 0 and 1 pass.
        return slotIndex >= 0 && slotIndex < getUnlockedSlots(player);
    }

    public static boolean isSlotLocked(Player player, int slotIndex) {
        return !isSlotUnlocked(player, slotIndex);
    }
}
