// Stand-in for the host: Cobblemon's player helpers.
package com.cobblemon.mod.common.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerExtensionsKt {
    private PlayerExtensionsKt() {
    }

    /** The online player with this UUID, or null. */
    public static ServerPlayer getPlayer(UUID uuid) {
        MinecraftServer server = MinecraftServer.running();
        return server == null ? null : server.getPlayerList().getPlayer(uuid);
    }

    public static PlayerPartyStore party(ServerPlayer player) {
        return Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player).party;
    }

    public static PCStore pc(ServerPlayer player) {
        return Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player).pc;
    }

    public static PokedexManager pokedex(ServerPlayer player) {
        return Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player).pokedex;
    }
}
