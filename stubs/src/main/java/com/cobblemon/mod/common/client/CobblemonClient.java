// Stand-in for the host: Cobblemon's client; sync() replaces the client party with a copy of the local player's party.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    private final Storage storage = new Storage();

    public Storage getStorage() {
        return storage;
    }

    /**
     * Copies straight from the server-side party here, whereas Cobblemon fills the client party
     * from packets the server sends.
     */
    public void sync() {
        Minecraft client = Minecraft.getInstance();
        ServerPlayer player = client.player == null ? null : PlayerExtensionsKt.getPlayer(client.player.getUUID());
        Pokemon[] slots = new Pokemon[6];
        if (player == null) {
            storage.party = new ClientParty(new UUID(0, 0), slots);
            return;
        }
        PlayerPartyStore party = PlayerExtensionsKt.party(player);
        for (int i = 0; i < slots.length; i++) {
            slots[i] = party.get(i);
        }
        storage.party = new ClientParty(party.getUuid(), slots);
    }

    public static final class Storage {
        private ClientParty party = new ClientParty(new UUID(0, 0), new Pokemon[6]);

        public ClientParty getParty() {
            return party;
        }
    }
}
