/*
 * Forwards two game events for server-side players to TrainerRankService: login initializes the
 * player's rank data and logs the rank as a numeral, and each earned advancement is passed on by
 * its id. Non-server player entities are ignored.
 */
package com.belvara.trainerrank;

import com.belvara.BelvaRa;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Static handlers on the game event bus for the belvara mod id.
 */
@EventBusSubscriber(modid = "belvara")
public final class TrainerRankEventHooks {
    private TrainerRankEventHooks() {
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        TrainerRankService.initializePlayer(player);
        // roman accepts only ranks 1..10.
        BelvaRa.LOGGER.info("Trainer rank initialized for {} (rank {})",
                player.getName().getString(),
                TrainerRankDefinitions.roman(TrainerRankService.getCurrentTrainerRank(player)));
    }

    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Only the advancement id is passed on.
        TrainerRankService.onAdvancementEarned(player, event.getAdvancement().id());
    }
}
