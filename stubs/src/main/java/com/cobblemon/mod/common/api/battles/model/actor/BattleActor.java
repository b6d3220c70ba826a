// Stand-in for the host: a side of a battle; after a faint it owes a choice while it has a living Pokémon.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ForfeitActionResponse;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import java.util.ArrayList;
import java.util.List;

public class BattleActor {
    public final String name;
    public final List<BattlePokemon> pokemonList = new ArrayList<>();
    public PokemonBattle battle;
    public boolean mustChoose;
    public Object request;
    private final String showdownId;

    public BattleActor(String showdownId, String name) {
        this.showdownId = showdownId;
        this.name = name;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    public boolean getMustChoose() {
        return mustChoose;
    }

    public Object getRequest() {
        return request;
    }

    public String getShowdownId() {
        return showdownId;
    }

    /**
     * Any non-empty list makes this actor lose by forfeit here, whatever the responses hold,
     * whereas Cobblemon sends them on to Showdown.
     */
    public void setActionResponses(List<ForfeitActionResponse> responses) {
        mustChoose = false;
        request = null;
        if (!responses.isEmpty()) {
            battle.lose(this, "forfeit");
        }
    }
}
