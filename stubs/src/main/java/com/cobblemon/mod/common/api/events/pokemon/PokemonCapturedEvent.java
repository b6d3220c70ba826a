// Stand-in for the host: a player captured a Pokémon.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public record PokemonCapturedEvent(Pokemon pokemon, ServerPlayer player) {
    public ServerPlayer getPlayer() {
        return player;
    }
}
