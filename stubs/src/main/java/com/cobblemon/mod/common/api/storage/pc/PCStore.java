// Stand-in for the host: a player's PC, boxes of 30 slots counted as one flat index.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PCStore {
    public static final int BOX_SIZE = 30;
    private final Pokemon[] slots = new Pokemon[BOX_SIZE * 30];

    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }

    public Pokemon get(int index) {
        return index >= 0 && index < slots.length ? slots[index] : null;
    }

    public void set(int index, Pokemon pokemon) {
        slots[index] = pokemon;
    }

    public int size() {
        return slots.length;
    }
}
