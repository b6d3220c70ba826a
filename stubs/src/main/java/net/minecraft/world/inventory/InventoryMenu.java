// Stand-in for the host: a player's inventory screen handler, which resends the inventory to the client.
package net.minecraft.world.inventory;

import net.minecraft.server.Main;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu {
    private final Player owner;

    public InventoryMenu(Player owner) {
        this.owner = owner;
    }

    public void broadcastFullState() {
        Main.say(owner.getName().getString() + "'s inventory was resent to the client");
    }
}
