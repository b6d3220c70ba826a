// Stand-in for the host: a player's side of a battle.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class PlayerBattleActor extends BattleActor {
    private final UUID uuid;

    public PlayerBattleActor(String showdownId, ServerPlayer player) {
        super(showdownId, player.getName().getString());
        this.uuid = player.getUUID();
    }

    public ServerPlayer getEntity() {
        return PlayerExtensionsKt.getPlayer(uuid);
    }
}
