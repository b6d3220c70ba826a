// Stand-in for the host: a thrown Poké Ball hit a Pokémon (cancelable: no capture).
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class ThrownPokeballHitEvent extends Cancelable {
    private final EmptyPokeBallEntity pokeBall;
    private final Pokemon pokemon;

    public ThrownPokeballHitEvent(EmptyPokeBallEntity pokeBall, Pokemon pokemon) {
        this.pokeBall = pokeBall;
        this.pokemon = pokemon;
    }

    public EmptyPokeBallEntity getPokeBall() {
        return pokeBall;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
