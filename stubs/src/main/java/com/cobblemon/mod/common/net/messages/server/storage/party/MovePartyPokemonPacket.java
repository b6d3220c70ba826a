// Stand-in for the host: a client's request to move a Pokémon within the party.
package com.cobblemon.mod.common.net.messages.server.storage.party;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;

public record MovePartyPokemonPacket(PartyPosition oldPosition, PartyPosition newPosition) {
    public PartyPosition getOldPosition() {
        return oldPosition;
    }

    public PartyPosition getNewPosition() {
        return newPosition;
    }
}
