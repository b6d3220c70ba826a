package com.belvara;

import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in host in a fresh world for each test; the mod is loaded once per JVM, as NeoForge loads it.
 */
public abstract class HostTest {
    @TempDir
    protected Path world;
    protected Main host;

    @BeforeEach
    void startServer() {
        host = new Main(world);
    }

    @AfterEach
    void stopServer() {
        host.run("stop");
    }

    /** Runs console lines and returns what the console printed meanwhile. */
    protected String run(String... lines) {
        int mark = Main.LOG.length();
        for (String line : lines) {
            host.run(line);
        }
        return Main.LOG.substring(mark);
    }

    protected ServerPlayer player(String name) {
        return host.server.getPlayerList().getPlayerByName(name);
    }

    protected void restart() {
        host.run("stop");
        host = new Main(world);
    }
}
