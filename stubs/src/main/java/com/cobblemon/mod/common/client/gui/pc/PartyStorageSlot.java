// Stand-in for the host: a party slot in the PC view.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class PartyStorageSlot {
    private final PartyPosition position;
    private final ClientParty party;

    public PartyStorageSlot(ClientParty party, PartyPosition position) {
        this.party = party;
        this.position = position;
    }

    public Pokemon getPokemon() {
        return party.get(position);
    }

    public boolean clickable() {
        return true;
    }
}
