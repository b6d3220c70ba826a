// Stand-in for the host: a player is about to use an experience candy on a Pokémon (cancelable).
package com.cobblemon.mod.common.api.events.pokemon.interaction;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.item.interactive.CandyItem;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.server.level.ServerPlayer;

public final class ExperienceCandyUseEvent {
    private ExperienceCandyUseEvent() {
    }

    public static class Pre extends Cancelable {
        private final ServerPlayer player;
        private final Pokemon pokemon;
        private final CandyItem item;

        public Pre(ServerPlayer player, Pokemon pokemon, CandyItem item) {
            this.player = player;
            this.pokemon = pokemon;
            this.item = item;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }

        public CandyItem getItem() {
            return item;
        }
    }
}
