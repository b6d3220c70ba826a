// Stand-in for the host: the client's copy of the local player's party.
package com.cobblemon.mod.common.client.storage;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;

public class ClientParty {
    private final UUID uuid;
    private final Pokemon[] slots;

    public ClientParty(UUID uuid, Pokemon[] slots) {
        this.uuid = uuid;
        this.slots = slots;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Pokemon get(PartyPosition position) {
        return slots[position.getSlot()];
    }
}
