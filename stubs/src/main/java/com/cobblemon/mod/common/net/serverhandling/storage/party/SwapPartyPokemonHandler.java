// Stand-in for the host: swaps two party slots (either may be empty).
package com.cobblemon.mod.common.net.serverhandling.storage.party;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.net.messages.server.storage.party.SwapPartyPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class SwapPartyPokemonHandler {
    public void handle(SwapPartyPokemonPacket packet, MinecraftServer server, ServerPlayer player) {
        swap(PlayerExtensionsKt.party(player), packet.getPosition1(), packet.getPosition2());
    }

    /** Both placements go through setAtPosition; if either is refused, both slots are put back. */
    public static void swap(PlayerPartyStore party, PartyPosition a, PartyPosition b) {
        Pokemon first = party.get(a);
        Pokemon second = party.get(b);
        party.setAtPosition(a, second);
        party.setAtPosition(b, first);
        if (party.get(a) != second || party.get(b) != first) {
            party.setAtPosition(a, first);
            party.setAtPosition(b, second);
        }
    }
}
