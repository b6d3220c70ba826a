// Stand-in for the host: moves a party Pokémon to another party slot (trading places with what is there).
package com.cobblemon.mod.common.net.serverhandling.storage.party;

import com.cobblemon.mod.common.net.messages.server.storage.party.MovePartyPokemonPacket;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class MovePartyPokemonHandler {
    public void handle(MovePartyPokemonPacket packet, MinecraftServer server, ServerPlayer player) {
        if (PlayerExtensionsKt.party(player).get(packet.getOldPosition()) != null) {
            SwapPartyPokemonHandler.swap(PlayerExtensionsKt.party(player), packet.getOldPosition(), packet.getNewPosition());
        }
    }
}
