// Stand-in for the host: a party slot, counted from 0.
package com.cobblemon.mod.common.api.storage.party;

public record PartyPosition(int slot) {
    public int getSlot() {
        return slot;
    }
}
