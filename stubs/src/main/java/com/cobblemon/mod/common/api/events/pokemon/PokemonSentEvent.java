// Stand-in for the host: a Pokémon is about to be sent out (cancelable).
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.pokemon.Pokemon;

public final class PokemonSentEvent {
    private PokemonSentEvent() {
    }

    public static class Pre extends Cancelable {
        private final Pokemon pokemon;

        public Pre(Pokemon pokemon) {
            this.pokemon = pokemon;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }
    }
}
