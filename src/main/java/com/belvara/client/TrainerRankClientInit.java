/*
 * Client-only setup. Once client setup runs, it hands two callbacks to common-side classes: a
 * resolver for a player's research rank and an opener that shows the progress screen for a
 * received payload. The rank resolver prefers the integrated server's value when the player exists
 * there. Otherwise it falls back to the attachment on the client-side entity.
 */
package com.belvara.client;

import com.belvara.BelvaRa;
import com.belvara.client.gui.TrainerRankProgressScreen;
import com.belvara.data.BelvaRaAttachments;
import com.belvara.network.TrainerRankProgressPayload;
import com.belvara.network.TrainerRankProgressPayloadHandler;
import com.belvara.trainerrank.TrainerRankPlayerLookup;
import com.belvara.trainerrank.TrainerRankService;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = BelvaRa.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TrainerRankClientInit {

    private TrainerRankClientInit() {
    }

    /**
     * Passing method references means TrainerRankPlayerLookup and the payload handler never
     * reference client-only classes such as Minecraft or the screen.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        TrainerRankPlayerLookup.registerClientResolver(TrainerRankClientInit::resolveResearchRank);
        TrainerRankProgressPayloadHandler.registerScreenOpener(TrainerRankClientInit::openProgressScreen);
    }

    private static void openProgressScreen(TrainerRankProgressPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();

        // With no local player there is nothing to show the screen over, so the payload is
        // dropped.
        if (minecraft.player == null) {
            return;
        }

        minecraft.setScreen(new TrainerRankProgressScreen(payload));
    }

    private static int resolveResearchRank(Player player) {
        Minecraft minecraft = Minecraft.getInstance();
        MinecraftServer server = minecraft.getSingleplayerServer();

        // getSingleplayerServer is null when connected to a remote server. In single player, the
        // ServerPlayer with the same UUID gives the server-side rank.
        if (server != null) {
            ServerPlayer serverPlayer = server.getPlayerList().getPlayer(player.getUUID());

            if (serverPlayer != null) {
                return TrainerRankService.getCurrentResearchRank(serverPlayer);
            }
        }

        // This fallback is also taken when the integrated server does not know the UUID.
        return player.getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).researchRank();
    }
}
