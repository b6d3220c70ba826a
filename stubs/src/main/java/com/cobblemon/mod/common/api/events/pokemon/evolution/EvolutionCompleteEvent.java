// Stand-in for the host: a Pokémon finished evolving.
package com.cobblemon.mod.common.api.events.pokemon.evolution;

import com.cobblemon.mod.common.pokemon.Pokemon;

public record EvolutionCompleteEvent(Pokemon pokemon) {
    public Pokemon getPokemon() {
        return pokemon;
    }
}
