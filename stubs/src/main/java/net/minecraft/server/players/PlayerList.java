// Stand-in for the host: online players; login, logout, respawn, saving player data and syncing it to the client.
package net.minecraft.server.players;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.netty.buffer.Unpooled;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerList {
    private final MinecraftServer server;
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.values().stream().filter(p -> p.getName().getString().equals(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }

    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        return advancements.computeIfAbsent(player.getUUID(), uuid -> new PlayerAdvancements(player));
    }

    public ServerPlayer login(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // A second login under an online name throws here, while the real server disconnects the
        // player already online.
        if (players.containsKey(uuid)) {
            throw new IllegalStateException(name + " is already online");
        }
        ServerPlayer player = new ServerPlayer(server, uuid, name);
        load(player);
        players.put(uuid, player);
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            client.player = new LocalPlayer(client.level, uuid, name, player.getInventory());
        }
        player.attachments.keySet().forEach(type -> syncToClient(player, type));
        Main.say(name + " joined the game");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * No logged-out event is posted here, unlike the real list, which posts PlayerLoggedOutEvent
     * on removal.
     */
    public void logout(ServerPlayer player) {
        save(player);
        players.remove(player.getUUID());
        advancements.remove(player.getUUID());
        Minecraft client = Minecraft.getInstance();
        if (client.player != null && client.player.getUUID().equals(player.getUUID())) {
            client.player = null;
            client.setScreen(null);
        }
        Main.say(player.getName().getString() + " left the game");
    }

    /** Death and respawn: a new player object that keeps the copyOnDeath attachments and the advancements. */
    public ServerPlayer respawn(ServerPlayer dead) {
        // No clone or respawn events are posted here, unlike the real server, which posts
        // PlayerEvent.Clone and PlayerRespawnEvent.
        ServerPlayer player = new ServerPlayer(server, dead.getUUID(), dead.getName().getString());
        dead.attachments.forEach((type, value) -> {
            if (type.copyOnDeath) {
                player.attachments.put(type, type.codec == null ? value : decode(type, encode(type, value)));
            }
        });
        getPlayerAdvancements(dead).player = player;
        players.put(player.getUUID(), player);
        player.attachments.keySet().forEach(type -> syncToClient(player, type));
        Main.say(dead.getName().getString() + " died and respawned");
        return player;
    }

    /** A synced attachment of the local player travels to its client copy through the type's StreamCodec. */
    @SuppressWarnings("unchecked")
    public void syncToClient(ServerPlayer player, AttachmentType<?> type) {
        LocalPlayer local = Minecraft.getInstance().player;
        if (type.streamCodec == null || local == null || !local.getUUID().equals(player.getUUID())) {
            return;
        }
        StreamCodec<RegistryFriendlyByteBuf, Object> codec = (StreamCodec<RegistryFriendlyByteBuf, Object>) type.streamCodec;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, player.attachments.get(type));
        local.attachments.put(type, codec.decode(buf));
    }

    @SuppressWarnings("unchecked")
    private static JsonElement encode(AttachmentType<?> type, Object value) {
        return ((AttachmentType<Object>) type).codec.encode(value);
    }

    private static Object decode(AttachmentType<?> type, JsonElement json) {
        return type.codec.decode(json);
    }

    private Path file(ServerPlayer player) {
        // Player data here is JSON under playerdata, advancements included; the real server writes
        // NBT .dat files there and keeps advancements in a separate advancements folder.
        return server.worldDir.resolve("playerdata").resolve(player.getUUID() + ".json");
    }

    private void save(ServerPlayer player) {
        JsonObject root = new JsonObject();
        JsonObject saved = new JsonObject();
        player.attachments.forEach((type, value) -> {
            ResourceLocation id = DeferredRegister.idOf(NeoForgeRegistries.ATTACHMENT_TYPES, type);
            if (type.codec != null && id != null) {
                saved.add(id.toString(), encode(type, value));
            }
        });
        root.add("attachments", saved);
        JsonObject persistent = new JsonObject();
        player.getPersistentData().forEach(persistent::addProperty);
        root.add("persistent", persistent);
        JsonObject done = new JsonObject();
        getPlayerAdvancements(player).progress.forEach((id, progress) -> {
            JsonArray criteria = new JsonArray();
            progress.criteria.forEach((name, criterion) -> {
                if (criterion.isDone()) {
                    criteria.add(name);
                }
            });
            done.add(id.toString(), criteria);
        });
        root.add("advancements", done);
        try {
            Files.createDirectories(file(player).getParent());
            Files.writeString(file(player), root.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(ServerPlayer player) {
        if (!Files.exists(file(player))) {
            return;
        }
        JsonObject root;
        try {
            root = JsonParser.parseString(Files.readString(file(player))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        root.getAsJsonObject("attachments").entrySet().forEach(entry -> {
            Object type = DeferredRegister.REGISTRIES.get(NeoForgeRegistries.ATTACHMENT_TYPES).get(ResourceLocation.parse(entry.getKey()));
            try {
                player.attachments.put((AttachmentType<?>) type, decode((AttachmentType<?>) type, entry.getValue()));
            } catch (RuntimeException e) {
                Main.say("Failed to load attachment " + entry.getKey() + " of " + player.getName().getString() + ": " + e.getMessage());
            }
        });
        CompoundTag persistent = new CompoundTag();
        // Each persistent entry is read back as a boolean, so only boolean flags survive a relog
        // here; real player data keeps the whole NBT compound.
        root.getAsJsonObject("persistent").entrySet().forEach(e -> persistent.putBoolean(e.getKey(), e.getValue().getAsBoolean()));
        player.setPersistentData(persistent);
        PlayerAdvancements playerAdvancements = getPlayerAdvancements(player);
        root.getAsJsonObject("advancements").entrySet().forEach(entry -> {
            AdvancementHolder holder = server.getAdvancements().get(ResourceLocation.parse(entry.getKey()));
            if (holder != null) {
                entry.getValue().getAsJsonArray().forEach(name -> playerAdvancements.getOrStartProgress(holder).getCriterion(name.getAsString()).grant());
            }
        });
    }
}
