/*
 * Feeds trainer rank progress from Cobblemon events and from periodic biome checks. Cobblemon
 * hooks for Pokédex changes, scans, captures and evolutions, plus the player tick, each fire the
 * relevant criterion trigger where one applies and then call
 * TrainerRankService.syncVisibleTaskProgress. Capture and evolution totals are read from
 * Cobblemon's per-player data rather than counted here. Explored biomes live in the
 * TRAINER_RANK_PROGRESS attachment, and registered species are recounted from the Pokédex on every
 * call.
 */
package com.belvara.trainerrank;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokedex.scanning.PokemonScannedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;
import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.belvara.advancement.BelvaRaCriteriaTriggers;
import com.belvara.data.BelvaRaAttachments;
import com.belvara.data.TrainerRankProgressData;

import kotlin.Unit;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Tracks Cobblemon Pokédex, capture, and evolution events as well as explored biomes for the trainer rank backend.
 */
@EventBusSubscriber(modid = "belvara")
public final class TrainerRankTracker {

    /**
     * At 20 ticks per second this samples the biome about once a second per player.
     */
    private static final int BIOME_CHECK_INTERVAL = 20;

    private TrainerRankTracker() {
    }

    /**
     * Subscribes BelvaRa to the Cobblemon events that back the trainer rank tracks.
     */
    public static void registerCobblemonHooks() {
        // Cobblemon's subscribe takes a Kotlin function, so each lambda returns Unit.INSTANCE
        // after delegating.
        CobblemonEvents.POKEDEX_DATA_CHANGED_POST.subscribe(event -> { onPokedexChanged(event); return Unit.INSTANCE; });
        CobblemonEvents.POKEMON_SCANNED.subscribe(event -> { onPokemonScanned(event); return Unit.INSTANCE; });
        CobblemonEvents.POKEMON_CAPTURED.subscribe(event -> { onPokemonCaptured(event); return Unit.INSTANCE; });
        CobblemonEvents.EVOLUTION_COMPLETE.subscribe(event -> { onEvolutionComplete(event); return Unit.INSTANCE; });
    }

    /**
     * Records the player's current biome once every BIOME_CHECK_INTERVAL ticks.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Ticks for non-server players end here.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Uses the player's own tickCount, so different players are sampled on different ticks.
        if (player.level().isClientSide || player.tickCount % BIOME_CHECK_INTERVAL != 0) {
            return;
        }

        Holder<Biome> biomeHolder = player.level().getBiome(player.blockPosition());
        // A biome holder without a registry key is skipped, since there is nothing to record.
        ResourceKey<Biome> biomeKey = biomeHolder.unwrapKey().orElse(null);
        if (biomeKey == null) {
            return;
        }

        TrainerRankProgressData data = getProgressData(player);
        // The criterion trigger and task sync run only when addBiome returns true; otherwise the
        // tick ends with no further work.
        if (data.addBiome(biomeKey)) {
            BelvaRaCriteriaTriggers.triggerBiomesExplored(player, data.exploredBiomeCount());
            TrainerRankService.syncVisibleTaskProgress(player);
        }
    }

    /**
     * Records the current biome and re-triggers the registration and exploration criteria.
     */
    public static void syncProgress(ServerPlayer player) {
        // Unlike the tick handler, addBiome's result is ignored here and both triggers fire
        // unconditionally with the current totals.
        recordCurrentBiome(player);
        BelvaRaCriteriaTriggers.triggerPokemonRegistered(player, countRegisteredSpecies(player));
        BelvaRaCriteriaTriggers.triggerBiomesExplored(player, getProgressData(player).exploredBiomeCount());
        TrainerRankService.syncVisibleTaskProgress(player);
    }

    public static int getTotalCaptureCount(ServerPlayer player) {
        // The total comes from Cobblemon's advancement data for the player, so captures are never
        // counted in this class.
        return Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player)
                .getAdvancementData()
                .getTotalCaptureCount();
    }

    public static int getTotalEvolutionCount(ServerPlayer player) {
        return Cobblemon.INSTANCE.getPlayerDataManager().getGenericData(player)
                .getAdvancementData()
                .getTotalEvolvedCount();
    }

    private static void recordCurrentBiome(ServerPlayer player) {
        Holder<Biome> biomeHolder = player.level().getBiome(player.blockPosition());
        biomeHolder.unwrapKey().ifPresent(biomeKey -> getProgressData(player).addBiome(biomeKey));
    }

    private static TrainerRankProgressData getProgressData(ServerPlayer player) {
        return player.getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS);
    }

    private static void onPokedexChanged(PokedexDataChangedEvent.Post event) {
        // The event carries only a UUID; the player is resolved from it, and null means the player
        // could not be found.
        ServerPlayer player = PlayerExtensionsKt.getPlayer(event.getPlayerUUID());
        if (player == null) {
            return;
        }
        BelvaRaCriteriaTriggers.triggerPokemonRegistered(player, countRegisteredSpecies(player));
        TrainerRankService.syncVisibleTaskProgress(player);
    }

    private static void onPokemonScanned(PokemonScannedEvent event) {
        // A scan re-fires the registration criterion with a fresh Pokédex count, the same as a
        // Pokédex change.
        BelvaRaCriteriaTriggers.triggerPokemonRegistered(event.getPlayer(), countRegisteredSpecies(event.getPlayer()));
        TrainerRankService.syncVisibleTaskProgress(event.getPlayer());
    }

    private static void onPokemonCaptured(PokemonCapturedEvent event) {
        // Only a resync is needed here, since the capture total is already kept by Cobblemon.
        TrainerRankService.syncVisibleTaskProgress(event.getPlayer());
    }

    private static void onEvolutionComplete(EvolutionCompleteEvent event) {
        // Evolutions of Pokémon without an online owner are skipped.
        ServerPlayer player = event.getPokemon().getOwnerPlayer();
        if (player == null) {
            return;
        }
        TrainerRankService.syncVisibleTaskProgress(player);
    }

    public static int countRegisteredSpecies(ServerPlayer player) {
        PokedexManager pokedex = PlayerExtensionsKt.pokedex(player);
        int count = 0;
        for (SpeciesDexRecord record : pokedex.getSpeciesRecords().values()) {
            // Ordinal comparison counts ENCOUNTERED and every constant declared after it, so it
            // depends on the enum's declaration order.
            if (record.getKnowledge().ordinal() >= PokedexEntryProgress.ENCOUNTERED.ordinal()) {
                count++;
            }
        }
        return count;
    }
}
