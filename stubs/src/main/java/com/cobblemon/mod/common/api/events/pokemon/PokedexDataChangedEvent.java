// Stand-in for the host: a player's Pokédex changed.
package com.cobblemon.mod.common.api.events.pokemon;

import java.util.UUID;

public final class PokedexDataChangedEvent {
    private PokedexDataChangedEvent() {
    }

    public record Post(UUID playerUUID) {
        public UUID getPlayerUUID() {
            return playerUUID;
        }
    }
}
