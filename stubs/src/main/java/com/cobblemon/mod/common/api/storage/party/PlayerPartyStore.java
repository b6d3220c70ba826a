// Stand-in for the host: a player's party; what does not fit goes to the PC, and every addition fires POKEMON_GAINED.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;

public class PlayerPartyStore extends PartyStore {
    private final UUID playerUUID;

    public PlayerPartyStore(UUID playerUUID) {
        super(UUID.randomUUID());
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    @Override
    public boolean add(Pokemon pokemon) {
        pokemon.owner = playerUUID;
        if (!super.add(pokemon) && !Cobblemon.INSTANCE.getPlayerDataManager().of(playerUUID).pc.add(pokemon)) {
            return false;
        }
        CobblemonEvents.POKEMON_GAINED.post(new PokemonGainedEvent(playerUUID, pokemon));
        return true;
    }
}
