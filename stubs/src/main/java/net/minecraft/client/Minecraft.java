// Stand-in for the host: the integrated client: its local player, its level, its screen and its task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Level level = new Level(true);
    public LocalPlayer player;
    public Screen screen;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public MinecraftServer getSingleplayerServer() {
        return MinecraftServer.running();
    }

    /** Opens a screen at the window's GUI size (427x240); null closes the open one. */
    public void setScreen(Screen next) {
        screen = next;
        if (next != null) {
            next.init(this, 427, 240);
        }
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }
}
