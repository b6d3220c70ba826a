// Stand-in for the host: Cobblemon itself: per-player storage, Pokédex and totals, and the actions that fire its events.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokedex.scanning.PokemonScannedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.TradeEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.events.starter.StarterChosenEvent;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.trade.TradeParticipant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();
    private final PlayerDataManager playerDataManager = new PlayerDataManager();

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    /**
     * chooseStarter, capture, scan, evolve and trade are not members of Cobblemon's own object;
     * they stand in for its gameplay code by firing the same events.
     */
    public void chooseStarter(ServerPlayer player, Pokemon starter) {
        if (CobblemonEvents.STARTER_CHOSEN.post(new StarterChosenEvent(player)).isCanceled()) {
            Main.say(player.getName().getString() + "'s starter choice was cancelled");
            return;
        }
        playerDataManager.getGenericData(player).party.add(starter);
        Main.say(player.getName().getString() + " chose " + starter + " as starter");
    }

    public void capture(ServerPlayer player, Pokemon pokemon) {
        PlayerData data = playerDataManager.getGenericData(player);
        data.party.add(pokemon);
        data.advancementData.totalCaptureCount++;
        data.pokedex.mark(pokemon.species, PokedexEntryProgress.CAUGHT);
        Main.say(player.getName().getString() + " captured " + pokemon);
        CobblemonEvents.POKEDEX_DATA_CHANGED_POST.post(new PokedexDataChangedEvent.Post(player.getUUID()));
        CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(pokemon, player));
    }

    public void scan(ServerPlayer player, String species) {
        playerDataManager.getGenericData(player).pokedex.mark(species, PokedexEntryProgress.ENCOUNTERED);
        Main.say(player.getName().getString() + " scanned " + species);
        CobblemonEvents.POKEMON_SCANNED.post(new PokemonScannedEvent(player, species));
    }

    public void evolve(ServerPlayer player, Pokemon pokemon, String species) {
        PlayerData data = playerDataManager.getGenericData(player);
        String from = pokemon.species;
        pokemon.species = species;
        data.advancementData.totalEvolvedCount++;
        data.pokedex.mark(species, PokedexEntryProgress.CAUGHT);
        Main.say(from + " evolved into " + species);
        CobblemonEvents.EVOLUTION_COMPLETE.post(new EvolutionCompleteEvent(pokemon));
    }

    public void trade(ServerPlayer first, int firstSlot, ServerPlayer second, int secondSlot) {
        PlayerPartyStore firstParty = playerDataManager.getGenericData(first).party;
        PlayerPartyStore secondParty = playerDataManager.getGenericData(second).party;
        Pokemon fromFirst = firstParty.get(firstSlot);
        Pokemon fromSecond = secondParty.get(secondSlot);
        if (fromFirst == null || fromSecond == null) {
            throw new IllegalArgumentException("Both trade slots must hold a Pokémon");
        }
        fromFirst.owner = second.getUUID();
        fromSecond.owner = first.getUUID();
        firstParty.setAtPosition(new PartyPosition(firstSlot), fromSecond);
        secondParty.setAtPosition(new PartyPosition(secondSlot), fromFirst);
        Main.say(first.getName().getString() + " traded " + fromFirst + " for " + second.getName().getString() + "'s " + fromSecond);
        CobblemonEvents.TRADE_EVENT_POST.post(new TradeEvent.Post(new TradeParticipant(first.getUUID()), new TradeParticipant(second.getUUID())));
    }

    public static final class PlayerDataManager {
        /**
         * Held only in memory and emptied by clear(), unlike Cobblemon's player data manager,
         * which loads and saves each player's data with the world.
         */
        private final Map<UUID, PlayerData> data = new HashMap<>();

        public PlayerData getGenericData(ServerPlayer player) {
            return of(player.getUUID());
        }

        public PlayerData of(UUID player) {
            return data.computeIfAbsent(player, PlayerData::new);
        }

        public void clear() {
            data.clear();
        }
    }

    /**
     * Bundles party, PC and Pokédex with the advancement totals, whereas Cobblemon keeps parties
     * and PCs in its storage manager rather than in this generic player data.
     */
    public static final class PlayerData {
        public final PlayerPartyStore party;
        public final PCStore pc = new PCStore();
        public final PokedexManager pokedex = new PokedexManager();
        private final AdvancementData advancementData = new AdvancementData();

        PlayerData(UUID player) {
            party = new PlayerPartyStore(player);
        }

        public AdvancementData getAdvancementData() {
            return advancementData;
        }
    }

    public static final class AdvancementData {
        private int totalCaptureCount;
        private int totalEvolvedCount;

        public int getTotalCaptureCount() {
            return totalCaptureCount;
        }

        public int getTotalEvolvedCount() {
            return totalEvolvedCount;
        }
    }
}
