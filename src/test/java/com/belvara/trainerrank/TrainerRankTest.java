/*
 * Checks trainer rank and research progress. Biome exploration is counted on a 20-tick cycle,
 * capture, evolution and scan tasks grant tier advancements, research levels need all four tasks,
 * and tasks above the current rank wait for that rank. Other tests check that progress survives
 * death and relogging and is synced to the client. They also cover how out-of-range research ranks
 * from a saved file or a packet are handled. Helpers read advancement completion, repeat a console
 * line with # replaced by a counter, and read the explored biome count.
 */
package com.belvara.trainerrank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvara.HostTest;
import com.belvara.data.BelvaRaAttachments;
import com.belvara.data.TrainerRankProgressData;

import io.netty.buffer.Unpooled;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class TrainerRankTest extends HostTest {
    private boolean done(String name, String path) {
        var holder = host.server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath("belvara", "trainer_ranks/" + path));
        return player(name).getAdvancements().getOrStartProgress(holder).isDone();
    }

    /**
     * For example, times(3, "evolve Ash 0 form#") yields form0, form1 and form2, so each evolution
     * names a new species.
     */
    private String[] times(int n, String line) {
        return IntStream.range(0, n).mapToObj(i -> line.replace("#", "" + i)).toArray(String[]::new);
    }

    private int biomes(String name) {
        return player(name).getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).exploredBiomeCount();
    }

    @Test
    void tracksBiomesOnTheTwentiethTickAndCountsEachOnce() {
        run("login Ash", "biome Ash minecraft:forest", "tick Ash 19");
        assertEquals(1, biomes("Ash"));
        // Extra ticks in an already counted biome add nothing, so the count stays at 2 after
        // plains.
        run("tick Ash", "tick Ash 20", "biome Ash minecraft:plains", "tick Ash 20");
        assertEquals(2, biomes("Ash"));
        // The desert is the third biome, which completes eb_i.
        assertTrue(run("biome Ash minecraft:desert", "tick Ash 20").contains("made the advancement belvara:trainer_ranks/eb_i"));
        assertTrue(done("Ash", "eb_i_track"));
    }

    @Test
    void capturesEvolutionsAndScansCompleteTasksAndResearch() {
        run("login Ash", "biome Ash minecraft:forest", "tick Ash 20", "biome Ash minecraft:desert", "tick Ash 20");
        run(times(5, "capture Ash pidgey"));
        assertTrue(done("Ash", "ca_i"));
        run("evolve Ash 0 pidgeotto");
        assertTrue(done("Ash", "ep_i") && done("Ash", "eb_i"));
        // Capture, evolution and exploration are done, but research level II also needs the scan
        // task, which eight scans of distinct species complete.
        assertFalse(done("Ash", "research_level_ii"), "research needs all four tasks");
        String out = run(times(8, "scan Ash species#"));
        assertTrue(done("Ash", "rp_i") && done("Ash", "rp_i_track") && done("Ash", "research_level_ii"));
        assertTrue(out.contains("[Ash chat] You reached research level II!"), out);
        assertEquals(2, player("Ash").getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).researchRank());
        // The client player's copy of the attachment also reads 2, so the new research rank
        // reaches the client.
        assertEquals(2, Minecraft.getInstance().player.getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).researchRank());
    }

    @Test
    void aTaskAboveTheRankWaitsForTheRank() {
        // Three evolutions meet ep_ii's count, but it stays undone at rank I; setting rank III
        // grants trainer_rank_ii along the way and then ep_ii, but not ep_iii.
        run("login Ash", "capture Ash pidgey");
        run(times(3, "evolve Ash 0 form#"));
        assertFalse(done("Ash", "ep_ii"));
        String out = run("/trainerrank set 3 Ash");
        assertTrue(out.contains("Set Ash's trainer rank to III") && out.contains("[Ash chat] You are now Trainer Rank III!"), out);
        assertTrue(done("Ash", "trainer_rank_ii") && done("Ash", "ep_ii") && !done("Ash", "ep_iii"));
        assertTrue(out.contains("Trainer Rank III unlocked a party slot: you now have 5."), out);
    }

    @Test
    void rankTenUnlocksAllNineTiers() {
        run("login Ash", "capture Ash pidgey", "/trainerrank set 10 Ash");
        // At rank 10, a hundred distinct evolutions reach the top evolution tier, ep_ix.
        run(times(100, "evolve Ash 0 form#"));
        assertTrue(done("Ash", "ep_ix") && done("Ash", "trainer_rank_x"));
        assertEquals(10, TrainerRankService.getCurrentTrainerRank(player("Ash")));
    }

    @Test
    void progressIsSavedKeptOnDeathAndSynced() throws Exception {
        run("login Ash", "biome Ash minecraft:forest", "tick Ash 20", "advancement Ash belvara:trainer_ranks/research_level_iii");
        // The sync writes research rank 3 into the attachment, which must then survive death and a
        // relog.
        TrainerRankService.syncResearchRankAttachment(player("Ash"));
        run("die Ash");
        assertEquals(2, biomes("Ash"));
        Path file = world.resolve("playerdata/" + player("Ash").getUUID() + ".json");
        run("logout Ash", "login Ash");
        assertEquals(2, biomes("Ash"));
        assertEquals(3, player("Ash").getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).researchRank());

        run("logout Ash");
        // 11 is outside the allowed range, so loading the attachment fails and the failure is
        // logged.
        Files.writeString(file, Files.readString(file).replace("\"research_rank\":3", "\"research_rank\":11"));
        assertTrue(run("login Ash").contains("Failed to load attachment belvara:trainer_rank_progress of Ash"));

        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // A hand-built packet of 0 then 15 does not fail to decode as the saved file did: the
        // research rank comes out as 10.
        ByteBufCodecs.VAR_INT.encode(buf, 0);
        ByteBufCodecs.VAR_INT.encode(buf, 15);
        assertEquals(10, TrainerRankProgressData.STREAM_CODEC.decode(buf).researchRank());
    }
}
