// Stand-in for the host: an item is about to be given to a Pokémon to hold (cancelable).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.world.item.ItemStack;

public final class HeldItemEvent {
    private HeldItemEvent() {
    }

    public static class Pre extends Cancelable {
        private final Pokemon pokemon;
        private final ItemStack receiving;

        public Pre(Pokemon pokemon, ItemStack receiving) {
            this.pokemon = pokemon;
            this.receiving = receiving;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }

        public ItemStack getReceiving() {
            return receiving;
        }
    }
}
