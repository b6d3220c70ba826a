// Stand-in for the host: a player (server or client side), with hands, inventory and messages.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final InventoryMenu inventoryMenu = new InventoryMenu(this);
    protected final Inventory inventory;

    public Player(Level level, UUID uuid, String name, Inventory inventory) {
        super(level, uuid, name);
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        // The main hand is always slot 0 here; the real player uses the selected hotbar slot.
        return inventory.items[0];
    }

    public ItemStack getOffhandItem() {
        return inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items[0] = stack;
        } else {
            inventory.offhand = stack;
        }
    }

    public void drop(ItemStack stack, boolean randomly) {
        // Dropping only prints here; the real method spawns an item entity.
        Main.say(name + " dropped " + stack);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        Main.say("[" + name + side() + (actionBar ? " action bar] " : " chat] ") + message.getString());
    }

    @Override
    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    protected String side() {
        return "";
    }
}
