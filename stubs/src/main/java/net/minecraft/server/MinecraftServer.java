// Stand-in for the host: the (integrated) server: its world folder, level, players, advancements and commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private static MinecraftServer running;
    public final Path worldDir;
    public final Level overworld = new Level(false);
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Set<String> operators = new HashSet<>();
    private final PlayerList playerList = new PlayerList(this);
    private ServerAdvancementManager advancements;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        running = this;
    }

    public static MinecraftServer running() {
        return running;
    }

    public void loadAdvancements() {
        advancements = new ServerAdvancementManager();
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getPermission(ServerPlayer player) {
        // Any name in operators gets level 4 here and every other player gets 0, whereas the real
        // server reads each operator's own level from its ops list.
        return operators.contains(player.getName().getString()) ? 4 : 0;
    }

    /** Runs a command as the console (player null, permission 4) or as the player. */
    public void runCommand(ServerPlayer player, String command) {
        CommandSourceStack source = new CommandSourceStack(this, player, player == null ? 4 : getPermission(player));
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
