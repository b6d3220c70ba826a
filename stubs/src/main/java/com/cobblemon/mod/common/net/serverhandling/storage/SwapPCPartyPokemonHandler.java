// Stand-in for the host: swaps a PC slot with a party slot.
package com.cobblemon.mod.common.net.serverhandling.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.net.messages.server.storage.SwapPCPartyPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class SwapPCPartyPokemonHandler {
    public void handle(SwapPCPartyPokemonPacket packet, MinecraftServer server, ServerPlayer player) {
        PCStore pc = PlayerExtensionsKt.pc(player);
        PlayerPartyStore party = PlayerExtensionsKt.party(player);
        // Skips the check Cobblemon makes that both slots still hold the Pokémon ids sent in the
        // packet.
        Pokemon fromPc = pc.get(packet.pcSlot());
        Pokemon fromParty = party.get(packet.getPartyPosition());
        party.setAtPosition(packet.getPartyPosition(), fromPc);
        if (party.get(packet.getPartyPosition()) == fromPc) {
            pc.set(packet.pcSlot(), fromParty);
        }
    }
}
