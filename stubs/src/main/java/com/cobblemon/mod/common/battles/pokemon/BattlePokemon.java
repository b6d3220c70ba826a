// Stand-in for the host: a Pokémon in a battle, with its health and side.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class BattlePokemon {
    public int health;
    private final Pokemon pokemon;
    private final BattleActor actor;

    public BattlePokemon(Pokemon pokemon, BattleActor actor) {
        this.pokemon = pokemon;
        this.actor = actor;
        // Health is derived from the level alone here, whereas Cobblemon uses the Pokémon's
        // current health.
        this.health = 10 + pokemon.getLevel() * 2;
        actor.pokemonList.add(this);
    }

    public int getHealth() {
        return health;
    }

    public BattleActor getActor() {
        return actor;
    }

    public Pokemon getEffectedPokemon() {
        return pokemon;
    }
}
