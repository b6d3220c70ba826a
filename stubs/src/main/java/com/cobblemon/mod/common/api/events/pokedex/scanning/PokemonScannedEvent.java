// Stand-in for the host: a player scanned a Pokémon with the Pokédex.
package com.cobblemon.mod.common.api.events.pokedex.scanning;

import net.minecraft.server.level.ServerPlayer;

public record PokemonScannedEvent(ServerPlayer player, String species) {
    public ServerPlayer getPlayer() {
        return player;
    }
}
