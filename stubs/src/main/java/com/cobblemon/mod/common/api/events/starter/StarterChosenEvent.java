// Stand-in for the host: a player chose a starter (cancelable).
package com.cobblemon.mod.common.api.events.starter;

import com.cobblemon.mod.common.api.events.Cancelable;
import net.minecraft.server.level.ServerPlayer;

public class StarterChosenEvent extends Cancelable {
    private final ServerPlayer player;

    public StarterChosenEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }
}
