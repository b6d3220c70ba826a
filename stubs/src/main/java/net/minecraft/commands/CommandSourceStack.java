// Stand-in for the host: who runs a command (the console or a player) and where its feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** Feedback to the source; broadcast also tells the other online operators. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        if (player == null) {
            Main.say(text.getString());
        } else {
            player.sendSystemMessage(text);
        }
        // No game rule is checked here; in the game, sendCommandFeedback and logAdminCommands
        // decide whether this feedback and broadcast appear.
        if (broadcast) {
            String source = player == null ? "Server" : player.getName().getString();
            server.getPlayerList().getPlayers().stream()
                    .filter(p -> p != player && server.getPermission(p) >= Commands.LEVEL_GAMEMASTERS)
                    .forEach(p -> p.sendSystemMessage(Component.literal("[" + source + ": " + text.getString() + "]")));
        }
    }

    public void sendFailure(Component message) {
        // Adds a plain "Error: " prefix; the game sends the message itself in red instead.
        if (player == null) {
            Main.say("Error: " + message.getString());
        } else {
            player.sendSystemMessage(Component.literal("Error: " + message.getString()));
        }
    }
}
