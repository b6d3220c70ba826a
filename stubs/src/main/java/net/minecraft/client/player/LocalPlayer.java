// Stand-in for the host: the client's copy of the local player (its synced attachments, the same inventory).
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid, name, inventory);
    }

    @Override
    protected String side() {
        return " client";
    }
}
