// Stand-in host: the console. Reads lines (host actions, or /commands) from standard input in a world folder.
package net.minecraft.server;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.api.events.pokemon.HeldItemEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.pc.PartyStorageSlot;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.item.interactive.CandyItem;
import com.cobblemon.mod.common.net.messages.server.storage.SwapPCPartyPokemonPacket;
import com.cobblemon.mod.common.net.messages.server.storage.party.MovePartyPokemonPacket;
import com.cobblemon.mod.common.net.messages.server.storage.party.SwapPartyPokemonPacket;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePCPokemonToPartyPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.SwapPCPartyPokemonHandler;
import com.cobblemon.mod.common.net.serverhandling.storage.party.MovePartyPokemonHandler;
import com.cobblemon.mod.common.net.serverhandling.storage.party.SwapPartyPokemonHandler;
import com.cobblemon.mod.common.net.serverhandling.storage.pc.MovePCPokemonToPartyHandler;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.slot.SlotReference;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Unlike the game's server Main, which reads launch options and starts a dedicated server, this
 * class starts the server through ModLoader on the world folder given as its only argument, or the
 * working directory, and drives it from console lines on standard input.
 */
public final class Main {
    /** Everything the console printed, for the tests. */
    public static final StringBuilder LOG = new StringBuilder();
    public final MinecraftServer server;
    private final Map<UUID, PokemonBattle> battles = new HashMap<>();

    public Main(Path world) {
        server = ModLoader.startServer(world);
    }

    public static synchronized void say(String line) {
        System.out.println(line);
        LOG.append(line).append('\n');
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Main host = new Main(Path.of(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!host.run(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                say("Error: " + e);
                e.printStackTrace();
            }
        }
        // Input that ends without a stop line still gets one, stopping the server the same way a
        // typed stop does.
        host.run("stop");
    }

    /** Runs one console line; false after stop. A bad line throws IllegalArgumentException. */
    public boolean run(String line) {
        line = line.trim();
        String[] w = line.split("\\s+");
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        // A leading slash runs the rest as a console command, passing no player as its source.
        if (line.startsWith("/")) {
            server.runCommand(null, line.substring(1));
        } else if (w[0].equals("stop")) {
            ModLoader.stopServer(server);
            say("Server stopped");
            return false;
        } else {
            verb(w, line);
        }
        Minecraft.getInstance().runTasks();
        CobblemonClient.INSTANCE.sync();
        return true;
    }

    private void verb(String[] w, String line) {
        Minecraft client = Minecraft.getInstance();
        if (w[0].equals("login")) {
            server.getPlayerList().login(w[1]);
            return;
        }
        if (w[0].equals("screen") || w[0].equals("press") || w[0].equals("pcview")) {
            clientVerb(w, line, client);
            return;
        }
        // Every remaining verb takes an online player's name as its second word; a line with no
        // second word fails with ArrayIndexOutOfBoundsException, which main reports like any other
        // RuntimeException.
        ServerPlayer player = player(w[1]);
        String name = w[1];
        PlayerPartyStore party = PlayerExtensionsKt.party(player);
        switch (w[0]) {
            case "logout" -> server.getPlayerList().logout(player);
            case "op" -> {
                server.operators.add(name);
                say("Made " + name + " a server operator");
            }
            // For example "as Alex /help" runs help as Alex; the command is whatever follows the
            // first slash.
            case "as" -> server.runCommand(player, line.substring(line.indexOf('/') + 1));
            case "give" -> {
                Pokemon pokemon = new Pokemon(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 5);
                party.add(pokemon);
                say(name + " received " + pokemon + where(player, pokemon));
            }
            case "starter" -> Cobblemon.INSTANCE.chooseStarter(player, new Pokemon(w[2], 5));
            case "party" -> list(party.size(), party::get, name + "'s party");
            case "pc" -> list(PlayerExtensionsKt.pc(player).size(), PlayerExtensionsKt.pc(player)::get, name + "'s PC");
            case "advancement" -> {
                AdvancementHolder holder = server.getAdvancements().get(ResourceLocation.parse(w[2]));
                if (holder == null) {
                    throw new IllegalArgumentException("No advancement " + w[2]);
                }
                holder.criteria().keySet().forEach(criterion -> player.getAdvancements().award(holder, criterion));
            }
            case "advancements" -> player.getAdvancements().progress.forEach((id, progress) -> {
                if (progress.isDone()) {
                    say("  " + id);
                }
            });
            case "movepc" -> {
                new MovePCPokemonToPartyHandler().handle(new MovePCPokemonToPartyPacket(num(w[2]),
                        w[3].equals("any") ? null : new PartyPosition(num(w[3]))), server, player);
                run("party " + name);
            }
            case "moveparty" -> {
                new MovePartyPokemonHandler().handle(new MovePartyPokemonPacket(new PartyPosition(num(w[2])), new PartyPosition(num(w[3]))), server, player);
                run("party " + name);
            }
            case "swappc" -> {
                new SwapPCPartyPokemonHandler().handle(new SwapPCPartyPokemonPacket(num(w[2]), new PartyPosition(num(w[3]))), server, player);
                run("party " + name);
            }
            case "swapparty" -> {
                new SwapPartyPokemonHandler().handle(new SwapPartyPokemonPacket(new PartyPosition(num(w[2])), new PartyPosition(num(w[3]))), server, player);
                run("party " + name);
            }
            case "trade" -> Cobblemon.INSTANCE.trade(player, num(w[2]), player(w[3]), num(w[4]));
            case "tick" -> {
                for (int i = w.length > 2 ? num(w[2]) : 1; i > 0; i--) {
                    player.tickCount++;
                    NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
                }
            }
            case "biome" -> {
                // Each biome verb moves the player 1000 blocks further along x, at height 64, and
                // sets the biome only at that spot: from x 0 the player lands at 1000, then at
                // 2000.
                BlockPos pos = new BlockPos(player.position.x() + 1000, 64, player.position.z());
                server.overworld.setBiome(pos, ResourceLocation.parse(w[2]));
                player.position = pos;
                say(name + " walked into " + w[2]);
            }
            case "scan" -> Cobblemon.INSTANCE.scan(player, w[2]);
            case "capture" -> Cobblemon.INSTANCE.capture(player, new Pokemon(w[2], w.length > 3 ? num(w[3]) : 5));
            case "evolve" -> Cobblemon.INSTANCE.evolve(player, pokemon(party, w[2]), w[3]);
            case "die" -> server.getPlayerList().respawn(player);
            case "exp" -> {
                Pokemon pokemon = pokemon(party, w[2]);
                pokemon.addExperience(num(w[3]));
                say(pokemon + ", " + pokemon.getExperience() + " experience");
            }
            case "candy" -> candy(player, pokemon(party, w[2]));
            case "hand", "offhand" -> {
                ItemStack stack = new ItemStack(Item.byId(w[2]), w.length > 3 ? num(w[3]) : 1);
                player.setItemInHand(w[0].equals("hand") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, stack);
                say(name + " holds " + stack + " in the " + (w[0].equals("hand") ? "main" : "off") + " hand");
            }
            case "inv" -> {
                say(name + ": main hand " + player.getMainHandItem() + ", off hand " + player.getOffhandItem());
                for (int i = 1; i < player.getInventory().items.length; i++) {
                    if (!player.getInventory().items[i].isEmpty()) {
                        say("  slot " + i + ": " + player.getInventory().items[i]);
                    }
                }
            }
            case "send" -> {
                Pokemon pokemon = pokemon(party, w[2]);
                boolean sent = !CobblemonEvents.POKEMON_SENT_PRE.post(new PokemonSentEvent.Pre(pokemon)).isCanceled();
                say(sent ? name + " sent out " + pokemon : pokemon + " was not sent out");
            }
            case "battle" -> {
                PlayerBattleActor actor = new PlayerBattleActor("p1", player);
                for (int i = 0; i < party.size(); i++) {
                    if (party.get(i) != null) {
                        new BattlePokemon(party.get(i), actor);
                    }
                }
                BattleActor wild = new BattleActor("p2", "wild rattata");
                new BattlePokemon(new Pokemon("rattata", 5), wild);
                battles.put(player.getUUID(), new PokemonBattle(actor, wild));
                say(name + " is battling a wild rattata");
            }
            case "faint" -> {
                PokemonBattle battle = battles.get(player.getUUID());
                Pokemon pokemon = pokemon(party, w[2]);
                if (battle == null || battle.getEnded()) {
                    throw new IllegalArgumentException(name + " is not in a battle");
                }
                battle.actors.get(0).getPokemonList().stream().filter(b -> b.getEffectedPokemon() == pokemon).findFirst().ifPresent(battle::faint);
            }
            case "use" -> use(player, client);
            case "throw" -> throwBall(player);
            case "hold" -> hold(player, pokemon(party, w[2]));
            case "equip" -> {
                ItemStack stack = player.getMainHandItem();
                if (AccessoriesAPI.canEquip(stack, new SlotReference(player, "hand"))) {
                    player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                    say(name + " equipped " + stack);
                } else {
                    say(name + " cannot equip " + stack);
                }
            }
            default -> throw new IllegalArgumentException("Unknown console verb " + w[0]);
        }
    }

    private void clientVerb(String[] w, String line, Minecraft client) {
        Screen screen = client.screen;
        if (w[0].equals("pcview")) {
            for (int slot = 0; slot < 6; slot++) {
                PartyStorageSlot view = new PartyStorageSlot(CobblemonClient.INSTANCE.getStorage().getParty(), new PartyPosition(slot));
                say("  slot " + slot + ": " + (view.getPokemon() == null ? "empty" : view.getPokemon()) + (view.clickable() ? ", clickable" : ", not clickable"));
            }
        } else if (screen == null) {
            say("No screen is open");
        } else if (w[0].equals("press")) {
            String text = line.substring(6).trim();
            Button button = screen.buttons.stream().filter(b -> b.message.getString().equals(text)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("No button " + text));
            button.onPress();
            say("Pressed " + text + (client.screen == null ? "; the screen closed" : ""));
        } else {
            GuiGraphics graphics = new GuiGraphics(new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB));
            screen.render(graphics, 0, 0, 0);
            say("Screen: " + screen.getTitle().getString());
            graphics.texts.forEach(text -> say("  " + text));
            if (w.length > 1) {
                try {
                    ImageIO.write(graphics.image, "png", new File(w[1]));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
                say("Wrote " + w[1]);
            }
        }
    }

    private void candy(ServerPlayer player, Pokemon pokemon) {
        ItemStack hand = player.getMainHandItem();
        if (!(hand.getItem() instanceof CandyItem candy) || hand.isEmpty()) {
            throw new IllegalArgumentException("No candy in the main hand");
        }
        if (CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.post(new ExperienceCandyUseEvent.Pre(player, pokemon, candy)).isCanceled()) {
            say(candy + " was not used");
            return;
        }
        hand.shrink(1);
        // A rare candy adds the gap between experienceFor(level + 1) and the current experience;
        // any other candy adds its own fixed experience().
        pokemon.addExperience(candy.experience() == CandyItem.RARE ? Pokemon.experienceFor(pokemon.getLevel() + 1) - pokemon.getExperience() : candy.experience());
        say(candy + " used: " + pokemon);
    }

    /** A right click fires on the local client first (as the game does), then on the server. */
    private void use(ServerPlayer player, Minecraft client) {
        ItemStack stack = player.getMainHandItem();
        // The client entry is null unless the local client player has this player's UUID; the
        // first side whose event is cancelled ends the use.
        for (Player side : new Player[] {client.player != null && client.player.getUUID().equals(player.getUUID()) ? client.player : null, player}) {
            if (side != null && NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(side, InteractionHand.MAIN_HAND)).isCanceled()) {
                say(player.getName().getString() + " could not use " + stack + (side == player ? " (server)" : " (client)"));
                return;
            }
        }
        say(player.getName().getString() + " used " + stack);
    }

    private void throwBall(ServerPlayer player) {
        ItemStack hand = player.getMainHandItem();
        if (hand.isEmpty() || !hand.getItem().id.getPath().endsWith("ball")) {
            throw new IllegalArgumentException("No Poké Ball in the main hand");
        }
        // The ball is split off the hand before the hit event, so it is used up even when the
        // event cancels and nothing is caught.
        EmptyPokeBallEntity ball = new EmptyPokeBallEntity(player, new PokeBall(hand.split(1).getItem()));
        Pokemon wild = new Pokemon("rattata", 5);
        if (CobblemonEvents.THROWN_POKEBALL_HIT.post(new ThrownPokeballHitEvent(ball)).isCanceled()) {
            say("The " + ball.getPokeBall().item() + " caught nothing");
        } else {
            Cobblemon.INSTANCE.capture(player, wild);
            ball.discard();
        }
        say(player.getName().getString() + ": main hand " + player.getMainHandItem() + ", off hand " + player.getOffhandItem());
    }

    private void hold(ServerPlayer player, Pokemon pokemon) {
        ItemStack hand = player.getMainHandItem();
        ItemStack receiving = new ItemStack(hand.getItem(), 1);
        if (hand.isEmpty() || CobblemonEvents.HELD_ITEM_PRE.post(new HeldItemEvent.Pre(pokemon, receiving)).isCanceled()) {
            say(pokemon + " does not take " + hand);
            return;
        }
        hand.shrink(1);
        // A held item the Pokémon already had goes back into the player's inventory before the
        // single new copy replaces it.
        if (!pokemon.heldItem.isEmpty()) {
            player.getInventory().add(pokemon.heldItem);
        }
        pokemon.heldItem = receiving;
        say(pokemon + " now holds " + receiving.getItem());
    }

    private String where(ServerPlayer player, Pokemon pokemon) {
        PlayerPartyStore party = PlayerExtensionsKt.party(player);
        PCStore pc = PlayerExtensionsKt.pc(player);
        for (int i = 0; i < party.size(); i++) {
            if (party.get(i) == pokemon) {
                return " in party slot " + i;
            }
        }
        for (int i = 0; i < pc.size(); i++) {
            if (pc.get(i) == pokemon) {
                return " in PC slot " + i;
            }
        }
        return " nowhere";
    }

    private static void list(int size, java.util.function.IntFunction<Pokemon> slots, String title) {
        say(title + ":");
        for (int i = 0; i < size; i++) {
            // With six slots or fewer, as in a party, empty slots are listed too; larger stores
            // such as the PC show only filled slots.
            if (slots.apply(i) != null || size <= 6) {
                say("  " + i + ": " + (slots.apply(i) == null ? "empty" : slots.apply(i)));
            }
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " is online");
        }
        return player;
    }

    private static Pokemon pokemon(PlayerPartyStore party, String slot) {
        Pokemon pokemon = party.get(num(slot));
        if (pokemon == null) {
            throw new IllegalArgumentException("Party slot " + slot + " is empty");
        }
        return pokemon;
    }

    private static int num(String word) {
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number: " + word);
        }
    }
}
