/*
 * Decides whether a player's current research rank is too low for an item, and tells the player
 * when it is. The rank an item needs comes from ResearchItemUnlockRegistry, and the player's rank
 * comes from TrainerRankPlayerLookup.
 */
package com.belvara.research;

import com.belvara.trainerrank.TrainerRankDefinitions;
import com.belvara.trainerrank.TrainerRankPlayerLookup;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ResearchItemLockService {
	private ResearchItemLockService() {
	}

	public static int getCurrentResearchRank(Player player) {
		return TrainerRankPlayerLookup.getCurrentResearchRank(player);
	}

	public static boolean isItemLocked(Player player, ItemStack stack) {
		if (player == null || stack.isEmpty()) {
			return false;
		}
		int requiredRank = ResearchItemUnlockRegistry.getRequiredResearchRank(stack, player.level());
		// A required rank of 1 or less never locks. Otherwise, with required rank 3, a player at
		// rank 2 is locked and a player at rank 3 is not.
		if (requiredRank <= 1) {
			return false;
		}
		return getCurrentResearchRank(player) < requiredRank;
	}

	public static boolean isItemLocked(ServerPlayer player, ItemStack stack) {
		return isItemLocked((Player) player, stack);
	}

	public static void notifyLocked(Player player, ItemStack stack) {
		int requiredRank = ResearchItemUnlockRegistry.getRequiredResearchRank(stack, player.level());
		// The rank is shown as a Roman numeral, and true sends the text to the action bar instead
		// of chat.
		player.displayClientMessage(Component.translatable(
				"message.belvara.research.item_locked",
				TrainerRankDefinitions.roman(requiredRank)
		), true);
	}

	public static InteractionResult blockIfLocked(ServerPlayer player, ItemStack stack) {
		if (!isItemLocked(player, stack)) {
			return InteractionResult.PASS;
		}
		notifyLocked(player, stack);
		return InteractionResult.FAIL;
	}
}
