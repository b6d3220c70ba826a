/*
 * Connects Cobblemon and NeoForge events to the mod's party-slot and level-cap logic.
 * registerCobblemonHooks subscribes lambdas to Cobblemon observables once. Starter, gain and trade
 * events go to slot initialization and party enforcement, and five experience and battle events go
 * to LevelCapHooks. The annotated static methods receive NeoForge game-bus events for command
 * registration, earned advancements and login. Each Cobblemon lambda returns Unit.INSTANCE because
 * the observables take Kotlin functions that return Unit.
 */
package com.belvara.cobblemon;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.TradeEvent;
import com.cobblemon.mod.common.api.events.starter.StarterChosenEvent;
import com.cobblemon.mod.common.trade.TradeParticipant;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.belvara.BelvaRa;
import com.belvara.command.BelvaRaCommands;
import com.belvara.obedience.LevelCapHooks;
import com.belvara.service.PartyEnforcer;
import com.belvara.service.SlotLimitService;
import com.belvara.service.SlotProgression;
import com.belvara.trainerrank.TrainerRankCommands;

import java.util.UUID;

import kotlin.Unit;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Subscribes to Cobblemon's observables directly and to NeoForge game events.
 */
@EventBusSubscriber(modid = BelvaRa.MODID)
public final class CobblemonEventHooks {
    /**
     * Without this flag, a second call would attach every handler again and each Cobblemon event
     * would be handled twice.
     */
    private static boolean cobblemonHooksRegistered;

    private CobblemonEventHooks() {
    }

    /**
     * Called directly from the BelvaRa constructor; registers only once.
     */
    public static void registerCobblemonHooks() {
        if (cobblemonHooksRegistered) {
            return;
        }
        cobblemonHooksRegistered = true;

        // This subscription only logs when Cobblemon reports that its own initialisation is done.
        CobblemonEvents.COBBLEMON_INITIALISED.subscribe(unit -> {
            BelvaRa.LOGGER.info("Cobblemon ready; BelvaRa enforcement active");
            return Unit.INSTANCE;
        });

        CobblemonEvents.STARTER_CHOSEN.subscribe(event -> { onStarterChosen(event); return Unit.INSTANCE; });
        CobblemonEvents.POKEMON_GAINED.subscribe(event -> { onPokemonGained(event); return Unit.INSTANCE; });
        CobblemonEvents.TRADE_EVENT_POST.subscribe(event -> { onTradePost(event); return Unit.INSTANCE; });

        // Level-cap gates.
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.subscribe(event -> { LevelCapHooks.onExperienceGainedPre(event); return Unit.INSTANCE; });
        CobblemonEvents.LEVEL_UP_EVENT.subscribe(event -> { LevelCapHooks.onLevelUp(event); return Unit.INSTANCE; });
        CobblemonEvents.POKEMON_SENT_PRE.subscribe(event -> { LevelCapHooks.onPokemonSentPre(event); return Unit.INSTANCE; });
        CobblemonEvents.BATTLE_FAINTED.subscribe(event -> { LevelCapHooks.onBattleFainted(event); return Unit.INSTANCE; });
        CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.subscribe(event -> { LevelCapHooks.onExperienceCandyUsePre(event); return Unit.INSTANCE; });
    }

    /**
     * NeoForge game-bus events.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Fires whenever a server builds its command dispatcher, and both command sets are added
        // to that dispatcher.
        BelvaRaCommands.register(event.getDispatcher());
        TrainerRankCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        // The pattern both filters and casts, because slot progression works on a ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        SlotProgression.onAdvancementEarned(player, event.getAdvancement().id());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // The stored slot count is set up first, so the advancement sync has a value to act on.
        // Enforcement runs last, so it uses the count after the sync.
        SlotLimitService.ensureInitialized(player);
        SlotProgression.syncFromAdvancements(player);
        PartyEnforcer.enforce(player);

        BelvaRa.LOGGER.info("Player {} initialized with {} unlocked party slot(s)",
                player.getName().getString(), SlotLimitService.getUnlockedSlots(player));
    }

    private static void onStarterChosen(StarterChosenEvent event) {
        // Cancelled starter choices leave slot state untouched.
        if (event.isCanceled()) {
            return;
        }

        SlotLimitService.ensureInitialized(event.getPlayer());
    }

    private static void onPokemonGained(PokemonGainedEvent event) {
        // getPlayer looks the UUID up among online players; null means no online player matches,
        // and nothing is enforced.
        ServerPlayer player = resolvePlayer(event.getPlayerId());

        if (player == null) {
            return;
        }

        PartyEnforcer.enforce(player);
    }

    private static void onTradePost(TradeEvent.Post event) {
        // Each participant's party changed in the trade, so both are enforced on their own; a
        // participant who is not online is skipped.
        enforceParticipant(event.getTradeParticipant1());
        enforceParticipant(event.getTradeParticipant2());
    }

    private static void enforceParticipant(TradeParticipant participant) {
        ServerPlayer player = resolvePlayer(participant.getUuid());

        if (player == null) {
            return;
        }

        PartyEnforcer.enforce(player);
    }

    private static ServerPlayer resolvePlayer(UUID playerId) {
        return PlayerExtensionsKt.getPlayer(playerId);
    }
}
