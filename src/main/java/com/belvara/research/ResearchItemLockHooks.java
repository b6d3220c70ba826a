/*
 * Blocks use of items that the player's research rank has not unlocked, as judged by
 * ResearchItemLockService. The blocked uses are right-clicking an item, a thrown Poké Ball
 * hitting, giving a Pokémon a held item, and using experience candy. The right-click check arrives
 * through the NeoForge event bus at high priority, while the other three are Cobblemon events that
 * registerCobblemonHooks must subscribe. When a thrown ball is blocked, the ball is returned to
 * the player and the projectile is removed.
 */
package com.belvara.research;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.api.events.pokemon.HeldItemEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;

import kotlin.Unit;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "belvara")
public final class ResearchItemLockHooks {
	private static boolean cobblemonHooksRegistered;

	private ResearchItemLockHooks() {
	}

	public static void registerCobblemonHooks() {
		// The flag makes repeat calls no-ops, so each handler is subscribed only once.
		if (cobblemonHooksRegistered) {
			return;
		}
		cobblemonHooksRegistered = true;
		CobblemonEvents.THROWN_POKEBALL_HIT.subscribe(event -> { onThrownPokeballHit(event); return Unit.INSTANCE; });
		CobblemonEvents.HELD_ITEM_PRE.subscribe(event -> { onHeldItemPre(event); return Unit.INSTANCE; });
		CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.subscribe(event -> { onExperienceCandyUsePre(event); return Unit.INSTANCE; });
	}

	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		Player player = event.getEntity();
		ItemStack stack = event.getItemStack();
		if (!ResearchItemLockService.isItemLocked(player, stack)) {
			return;
		}
		event.setCanceled(true);
		// FAIL as the cancellation result stops the use from going further. A server player then
		// gets the whole inventory resent to the client.
		event.setCancellationResult(InteractionResult.FAIL);
		if (player instanceof ServerPlayer serverPlayer) {
			ResearchItemLockService.notifyLocked(serverPlayer, stack);
			serverPlayer.inventoryMenu.broadcastFullState();
		} else {
			ResearchItemLockService.notifyLocked(player, stack);
		}
	}

	private static void onThrownPokeballHit(ThrownPokeballHitEvent event) {
		if (event.isCanceled()) {
			return;
		}
		EmptyPokeBallEntity pokeBallEntity = event.getPokeBall();
		if (!(pokeBallEntity.getOwner() instanceof ServerPlayer player)) {
			return;
		}
		// A fresh one-item stack of the ball's type is used both for the lock check and for the
		// item handed back.
		ItemStack ballStack = pokeBallEntity.getPokeBall().stack(1);
		if (!ResearchItemLockService.isItemLocked(player, ballStack)) {
			return;
		}
		event.cancel();
		ResearchItemLockService.notifyLocked(player, ballStack);
		restoreConsumedBall(player, pokeBallEntity, ballStack);
	}

	private static void restoreConsumedBall(ServerPlayer player, EmptyPokeBallEntity pokeBallEntity, ItemStack ballStack) {
		// Returns the ball to the first place it fits: an empty main hand, then a matching
		// main-hand stack with room, then the same two checks for the off hand, then the
		// inventory. If none fits, the ball is dropped into the world.
		ItemStack main = player.getMainHandItem();
		ItemStack off = player.getOffhandItem();
		if (main.isEmpty()) {
			player.setItemInHand(InteractionHand.MAIN_HAND, ballStack);
		} else if (ItemStack.isSameItemSameComponents(main, ballStack) && main.getCount() < main.getMaxStackSize()) {
			main.grow(1);
		} else if (off.isEmpty()) {
			player.setItemInHand(InteractionHand.OFF_HAND, ballStack);
		} else if (ItemStack.isSameItemSameComponents(off, ballStack) && off.getCount() < off.getMaxStackSize()) {
			off.grow(1);
		} else if (!player.getInventory().add(ballStack)) {
			player.drop(ballStack, false);
		}
		// The blocked ball entity is discarded and the full inventory is resent to the client.
		pokeBallEntity.discard();
		player.inventoryMenu.broadcastFullState();
	}

	private static void onHeldItemPre(HeldItemEvent.Pre event) {
		if (event.isCanceled()) {
			return;
		}
		ServerPlayer player = event.getPokemon().getOwnerPlayer();
		if (player == null) {
			return;
		}
		ItemStack receiving = event.getReceiving();
		if (ResearchItemLockService.isItemLocked(player, receiving)) {
			event.cancel();
			// blockIfLocked checks the lock again and sends the locked message. Its result is not
			// needed here.
			ResearchItemLockService.blockIfLocked(player, receiving);
		}
	}

	private static void onExperienceCandyUsePre(ExperienceCandyUseEvent.Pre event) {
		if (event.isCanceled()) {
			return;
		}
		ServerPlayer player = event.getPlayer();
		// Checks the candy item's default stack, not the stack in the player's hand.
		ItemStack stack = event.getItem().getDefaultInstance();
		if (ResearchItemLockService.isItemLocked(player, stack)) {
			event.cancel();
			ResearchItemLockService.blockIfLocked(player, stack);
		}
	}
}
