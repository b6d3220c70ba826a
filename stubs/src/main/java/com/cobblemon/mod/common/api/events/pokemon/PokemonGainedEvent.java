// Stand-in for the host: a Pokémon was added to a player's storage.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;

public record PokemonGainedEvent(UUID playerId, Pokemon pokemon) {
    public UUID getPlayerId() {
        return playerId;
    }
}
