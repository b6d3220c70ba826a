// Stand-in for the host: a thrown Poké Ball hit a Pokémon (cancelable: no capture).
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;

public class ThrownPokeballHitEvent extends Cancelable {
    private final EmptyPokeBallEntity pokeBall;

    public ThrownPokeballHitEvent(EmptyPokeBallEntity pokeBall) {
        this.pokeBall = pokeBall;
    }

    public EmptyPokeBallEntity getPokeBall() {
        return pokeBall;
    }
}
