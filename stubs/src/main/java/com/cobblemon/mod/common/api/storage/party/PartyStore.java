// Stand-in for the host: a party of six slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;

public class PartyStore {
    private final UUID uuid;
    private final Pokemon[] slots = new Pokemon[6];

    public PartyStore(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int size() {
        return slots.length;
    }

    public Pokemon get(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    public Pokemon get(PartyPosition position) {
        return get(position.getSlot());
    }

    public PartyPosition getFirstAvailablePosition() {
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null) {
                return new PartyPosition(slot);
            }
        }
        return null;
    }

    /**
     * Only the array slot is written here, whereas Cobblemon's version also records the Pokémon's
     * store coordinates and notifies observers of the change.
     */
    public void setAtPosition(PartyPosition position, Pokemon pokemon) {
        slots[position.getSlot()] = pokemon;
    }

    public boolean remove(PartyPosition position) {
        boolean had = get(position) != null;
        setAtPosition(position, null);
        return had;
    }

    /** Places the Pokémon in the first available position; false when there is none or the placement was refused. */
    public boolean add(Pokemon pokemon) {
        PartyPosition position = getFirstAvailablePosition();
        if (position == null) {
            return false;
        }
        setAtPosition(position, pokemon);
        return get(position) == pokemon;
    }
}
