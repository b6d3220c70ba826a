/*
 * Derives the unlocked slot count from four advancements and raises the stored count when it
 * grows. The count starts at 2 and gains one for each completed advancement among the Pokédex
 * craft, the first evolve task, and trainer ranks 2 and 3. unlockTo only ever raises the count,
 * then calls PartyEnforcer.enforce and may send a chat message. syncFromAdvancements recomputes
 * without a message; onAdvancementEarned picks a message key by the earned id and ignores any
 * other id.
 */
package com.belvara.service;

import com.belvara.BelvaRa;
import com.belvara.trainerrank.TrainerRankDefinitions;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

public final class SlotProgression {
    public static final ResourceLocation CRAFT_POKEDEX_ADVANCEMENT = ResourceLocation.fromNamespaceAndPath("cobblemon", "craft_pokedex");
    public static final int STARTING_UNLOCKED_SLOTS = 2;
    public static final int MAX_PROGRESSION_SLOTS = 6;

    private SlotProgression() {
    }

    public static void syncFromAdvancements(ServerPlayer player) {
        // A null key means no chat message is sent.
        unlockTo(player, calculateUnlockedSlots(player), null);
    }

    public static void onAdvancementEarned(ServerPlayer player, ResourceLocation advancementId) {
        if (CRAFT_POKEDEX_ADVANCEMENT.equals(advancementId)) {
            // The full count is recomputed rather than adding one, so any earning order gives the
            // same result: earning rank 2 with the Pokédex already done gives 2+1+1 = 4.
            unlockTo(player, calculateUnlockedSlots(player), "message.belvara.progression.pokedex");
            return;
        }
        if (TrainerRankDefinitions.evolveAdvancement(1).equals(advancementId)) {
            unlockTo(player, calculateUnlockedSlots(player), "message.belvara.progression.evolution");
            return;
        }
        if (TrainerRankDefinitions.trainerRankAdvancement(2).equals(advancementId)) {
            unlockTo(player, calculateUnlockedSlots(player), "message.belvara.progression.trainer_rank_2");
            return;
        }
        if (TrainerRankDefinitions.trainerRankAdvancement(3).equals(advancementId)) {
            unlockTo(player, calculateUnlockedSlots(player), "message.belvara.progression.trainer_rank_3");
        }
    }

    private static int calculateUnlockedSlots(ServerPlayer player) {
        ServerAdvancementManager advancements = player.server.getAdvancements();
        PlayerAdvancements playerAdvancements = player.getAdvancements();
        int slots = STARTING_UNLOCKED_SLOTS;
        if (isAdvancementComplete(advancements, playerAdvancements, CRAFT_POKEDEX_ADVANCEMENT)) {
            slots++;
        }
        if (isAdvancementComplete(advancements, playerAdvancements, TrainerRankDefinitions.evolveAdvancement(1))) {
            slots++;
        }
        if (isAdvancementComplete(advancements, playerAdvancements, TrainerRankDefinitions.trainerRankAdvancement(2))) {
            slots++;
        }
        if (isAdvancementComplete(advancements, playerAdvancements, TrainerRankDefinitions.trainerRankAdvancement(3))) {
            slots++;
        }
        // With all four done, 2+4 = 6, exactly the cap.
        return Math.min(slots, MAX_PROGRESSION_SLOTS);
    }

    private static boolean isAdvancementComplete(ServerAdvancementManager advancements, PlayerAdvancements playerAdvancements, ResourceLocation advancementId) {
        AdvancementHolder holder = advancements.get(advancementId);
        // An id with no advancement loaded on this server counts as incomplete.
        if (holder == null) {
            return false;
        }
        AdvancementProgress progress = playerAdvancements.getOrStartProgress(holder);
        return progress.isDone();
    }

    private static void unlockTo(ServerPlayer player, int targetSlots, String notifyMessageKey) {
        int current = SlotLimitService.getUnlockedSlots(player);
        // Never lowers: with current 4 and target 3 nothing changes.
        if (targetSlots <= current) {
            return;
        }
        SlotLimitService.setUnlockedSlots(player, targetSlots);
        // Runs enforcement under the new count, moving any Pokémon still beyond it to the PC.
        PartyEnforcer.enforce(player);
        BelvaRa.LOGGER.info("Player {} unlocked party slot progression to {} slot(s)", player.getName().getString(), targetSlots);
        if (notifyMessageKey != null) {
            // The message receives the new slot count as its argument.
            player.sendSystemMessage(Component.translatable(notifyMessageKey, targetSlots));
        }
    }
}
