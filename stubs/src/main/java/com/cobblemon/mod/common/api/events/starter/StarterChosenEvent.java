// Stand-in for the host: a player chose a starter (cancelable).
package com.cobblemon.mod.common.api.events.starter;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public class StarterChosenEvent extends Cancelable {
    private final ServerPlayer player;
    private final Pokemon pokemon;

    public StarterChosenEvent(ServerPlayer player, Pokemon pokemon) {
        this.player = player;
        this.pokemon = pokemon;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
