// Stand-in for the host: moves a Pokémon from the PC into an empty party slot (the first available one when none is named).
package com.cobblemon.mod.common.net.serverhandling.storage.pc;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePCPokemonToPartyPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class MovePCPokemonToPartyHandler {
    public void handle(MovePCPokemonToPartyPacket packet, MinecraftServer server, ServerPlayer player) {
        PCStore pc = PlayerExtensionsKt.pc(player);
        PlayerPartyStore party = PlayerExtensionsKt.party(player);
        Pokemon pokemon = pc.get(packet.pcSlot());
        PartyPosition target = packet.getPartyPosition() != null ? packet.getPartyPosition() : party.getFirstAvailablePosition();
        if (pokemon == null || target == null || party.get(target) != null) {
            return;
        }
        party.setAtPosition(target, pokemon);
        if (party.get(target) == pokemon) {
            pc.set(packet.pcSlot(), null);
        }
    }
}
