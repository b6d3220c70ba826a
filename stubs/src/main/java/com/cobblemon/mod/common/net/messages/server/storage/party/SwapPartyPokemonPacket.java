// Stand-in for the host: a client's request to swap two party slots.
package com.cobblemon.mod.common.net.messages.server.storage.party;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;

public record SwapPartyPokemonPacket(PartyPosition position1, PartyPosition position2) {
    public PartyPosition getPosition1() {
        return position1;
    }

    public PartyPosition getPosition2() {
        return position2;
    }
}
