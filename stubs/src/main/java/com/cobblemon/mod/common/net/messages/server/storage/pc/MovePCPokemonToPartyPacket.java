// Stand-in for the host: a client's request to move a Pokémon from the PC to the party (a null position: any).
package com.cobblemon.mod.common.net.messages.server.storage.pc;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;

public record MovePCPokemonToPartyPacket(int pcSlot, PartyPosition partyPosition) {
    public PartyPosition getPartyPosition() {
        return partyPosition;
    }
}
