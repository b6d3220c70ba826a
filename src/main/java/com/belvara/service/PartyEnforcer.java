/*
 * Moves Pokémon out of party slots beyond the player's unlocked count and into the PC, on the
 * server only. enforce gets the count from SlotLimitService and scans cheaply first. It then takes
 * every occupant of a locked slot out of the party, remembering each one's slot by identity so it
 * can go back if the PC refuses it. A concurrent set of player UUIDs marks a run in progress, so a
 * second call for the same player returns at once; isEnforcing exposes that flag. canUsePartySlot
 * and notifyBlocked give single-slot checks and the matching message.
 */
package com.belvara.service;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.belvara.BelvaRa;
import com.belvara.BelvaRaConfig;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class PartyEnforcer {
    /**
     * add returns false when the UUID is already present, which is what the guard in enforce
     * relies on.
     */
    private static final Set<UUID> ENFORCING = ConcurrentHashMap.newKeySet();

    private PartyEnforcer() {
    }

    public static void enforce(ServerPlayer player) {
        // Client-side player objects are skipped; party and PC storage are only touched on the
        // server.
        if (player.level().isClientSide()) {
            return;
        }
        // An enforce for this player is already running on this or another thread, so this call
        // does nothing.
        if (!ENFORCING.add(player.getUUID())) {
            return;
        }
        try {
            PlayerPartyStore party = PlayerExtensionsKt.party(player);
            // For example, 2 unlocked keeps indices 0 and 1 and treats 2 up to size-1 as locked.
            int unlocked = SlotLimitService.getUnlockedSlots(player);
            if (!hasPokemonInLockedSlots(party, unlocked)) {
                return;
            }
            List<Pokemon> overflow = new ArrayList<>();
            // Keyed by reference, so two Pokémon that compare equal still keep their own original
            // slots.
            Map<Pokemon, PartyPosition> positions = new IdentityHashMap<>();
            for (int i = unlocked; i < party.size(); i++) {
                Pokemon pokemon = party.get(i);
                if (pokemon != null) {
                    overflow.add(pokemon);
                    positions.put(pokemon, new PartyPosition(i));
                    // Removed before the PC add, so the Pokémon is never held by both stores at
                    // once.
                    party.remove(new PartyPosition(i));
                }
            }
            if (overflow.isEmpty()) {
                return;
            }
            PCStore pc = PlayerExtensionsKt.pc(player);
            for (Pokemon pokemon : overflow) {
                // If removal did not take effect, the PC step is skipped so the Pokémon is not
                // copied into the PC as well.
                if (isPokemonInParty(party, pokemon)) {
                    BelvaRa.LOGGER.warn("Pokemon {} is still in party after removal attempt for player {}",
                            pokemon.getUuid(), player.getUUID());
                    continue;
                }
                if (!pc.add(pokemon)) {
                    // The PC is full: the Pokémon goes back to its party slot, so it is not lost.
                    party.setAtPosition(positions.get(pokemon), pokemon);
                    BelvaRa.LOGGER.warn("Could not overflow {} for player {} to PC", pokemon.getUuid(), player.getUUID());
                }
            }
            if (BelvaRaConfig.notifyOnEnforcement()) {
                player.sendSystemMessage(Component.translatable("message.belvara.enforced", unlocked));
            }
        } catch (Exception exception) {
            // Errors are logged, not passed to the caller.
            BelvaRa.LOGGER.error("Failed to enforce party slots for {}", player.getUUID(), exception);
        } finally {
            // Runs on every exit path, early returns included, so later calls for this player are
            // not blocked.
            ENFORCING.remove(player.getUUID());
        }
    }

    public static boolean isEnforcing(ServerPlayer player) {
        return ENFORCING.contains(player.getUUID());
    }

    /**
     * Stops at the first occupied index at or above unlocked; false when unlocked is at least the
     * party size.
     */
    private static boolean hasPokemonInLockedSlots(PlayerPartyStore party, int unlocked) {
        for (int i = unlocked; i < party.size(); i++) {
            if (party.get(i) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reference comparison, matching the identity map used in enforce.
     */
    private static boolean isPokemonInParty(PlayerPartyStore party, Pokemon pokemon) {
        for (int index = 0; index < party.size(); index++) {
            if (party.get(index) == pokemon) {
                return true;
            }
        }
        return false;
    }

    public static boolean canUsePartySlot(ServerPlayer player, int slotIndex) {
        // Negative indices are rejected; the upper bound comes from the unlocked count.
        return slotIndex >= 0 && SlotLimitService.isSlotUnlocked(player, slotIndex);
    }

    public static void notifyBlocked(ServerPlayer player) {
        if (BelvaRaConfig.notifyOnBlockedAction()) {
            player.sendSystemMessage(Component.translatable("message.belvara.slot_locked", SlotLimitService.getUnlockedSlots(player)));
        }
    }
}
