// Stand-in for the host: a client's request to swap a PC slot with a party slot.
package com.cobblemon.mod.common.net.messages.server.storage;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;

public record SwapPCPartyPokemonPacket(int pcSlot, PartyPosition partyPosition) {
    public PartyPosition getPartyPosition() {
        return partyPosition;
    }
}
