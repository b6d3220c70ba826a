/*
 * Enforces a per-player level cap from TrainerRankService on owned Pokémon. It stops experience
 * and candy at the cap, clamps level-ups, refuses to send out Pokémon above the cap, and ends a
 * battle for a player whose team has no usable Pokémon at or under it. Each hook reads the cap
 * again, and the owner-based hooks do nothing when no owning player is found.
 */
package com.belvara.obedience;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.battles.ForfeitActionResponse;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.belvara.trainerrank.TrainerRankService;

import java.util.List;

import kotlin.Unit;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class LevelCapHooks {
	private LevelCapHooks() {
	}

	public static void onExperienceGainedPre(ExperienceGainedEvent.Pre event) {
		if (event.isCanceled()) {
			return;
		}
		ServerPlayer owner = event.getPokemon().getOwnerPlayer();
		if (owner == null) {
			return;
		}
		int cap = TrainerRankService.getLevelCap(owner);
		// Checked with >=, so a Pokémon exactly at the cap gains nothing: under cap 20, a level-20
		// Pokémon gets 0 experience.
		if (event.getPokemon().getLevel() >= cap) {
			event.setExperience(0);
		}
	}

	public static void onLevelUp(LevelUpEvent event) {
		ServerPlayer owner = event.getPokemon().getOwnerPlayer();
		if (owner == null) {
			return;
		}
		int cap = TrainerRankService.getLevelCap(owner);
		// Clamps rather than cancels, so a jump from 18 to 23 under cap 20 lands on 20.
		if (event.getNewLevel() > cap) {
			event.setNewLevel(cap);
		}
	}

	public static void onBattleFainted(BattleFaintedEvent event) {
		PokemonBattle battle = event.getBattle();
		if (battle.getEnded()) {
			return;
		}

		BattlePokemon killed = event.getKilled();
		BattleActor actor = killed.getActor();
		if (!(actor instanceof PlayerBattleActor playerActor)) {
			return;
		}

		ServerPlayer player = playerActor.getEntity();
		if (player == null) {
			return;
		}

		int cap = TrainerRankService.getLevelCap(player);
		// Example: cap 20, with the rest of the team at 25 and a fainted 12. The killed Pokémon is
		// skipped, the 12 has no health and the 25 is over the cap, so the player forfeits.
		if (hasObedientRemaining(actor, killed, cap)) {
			return;
		}

		forfeitAsBlackout(battle, actor, player);
		// Tries the forfeit again once the battle has cleared its pending work, in case the
		// immediate attempt did not end it.
		battle.doWhenClear(() -> {
			if (!battle.getEnded()) {
				forfeitAsBlackout(battle, actor, player);
			}
			return Unit.INSTANCE;
		});
	}

	public static void onPokemonSentPre(PokemonSentEvent.Pre event) {
		if (event.isCanceled()) {
			return;
		}
		ServerPlayer owner = event.getPokemon().getOwnerPlayer();
		if (owner == null) {
			return;
		}
		int cap = TrainerRankService.getLevelCap(owner);
		int level = event.getPokemon().getLevel();
		// Unlike the experience and candy checks, a Pokémon exactly at the cap may still be sent
		// out.
		if (level <= cap) {
			return;
		}
		event.cancel();
		owner.sendSystemMessage(Component.translatable(
				"message.belvara.obedience.cant_send", level, cap));
	}

	private static boolean hasObedientRemaining(BattleActor actor, BattlePokemon excluded, int cap) {
		for (BattlePokemon battlePokemon : actor.getPokemonList()) {
			if (battlePokemon == excluded || battlePokemon.getHealth() <= 0) {
				continue;
			}
			if (battlePokemon.getEffectedPokemon().getLevel() <= cap) {
				return true;
			}
		}
		return false;
	}

	private static void forfeitAsBlackout(PokemonBattle battle, BattleActor actor, ServerPlayer player) {
		if (battle.getEnded()) {
			return;
		}
		player.sendSystemMessage(Component.translatable("message.belvara.obedience.battle_ended"));
		// When the actor is waiting on a choice with an open request, the forfeit is given as its
		// action. Otherwise a forcelose command is written straight to the Showdown battle.
		if (actor.getMustChoose() && actor.getRequest() != null) {
			actor.setActionResponses(List.of(new ForfeitActionResponse()));
		} else {
			battle.writeShowdownAction(new String[]{
					">forcelose " + actor.getShowdownId()
			});
		}
	}

	public static void onExperienceCandyUsePre(ExperienceCandyUseEvent.Pre event) {
		if (event.isCanceled()) {
			return;
		}
		ServerPlayer player = event.getPlayer();
		int cap = TrainerRankService.getLevelCap(player);
		if (event.getPokemon().getLevel() >= cap) {
			event.cancel();
			player.sendSystemMessage(Component.translatable("message.belvara.levelcap.at_cap", cap));
		}
	}
}
