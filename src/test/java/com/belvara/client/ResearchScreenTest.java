/*
 * Exercises the trainer rank progress screen and the party slots of the PC view from the client
 * side. A /research command sends a progress payload that opens the screen, and the tests check
 * its text and who may open another player's progress. They also check that the payload's codec
 * round-trips and which pixel colours and footer lines rendering draws into an image. The last
 * test checks which party slots the PC view lets a player click and where a party slot reads its
 * Pokémon from.
 */
package com.belvara.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvara.HostTest;
import com.belvara.client.gui.TrainerRankProgressScreen;
import com.belvara.network.TrainerRankProgressPayload;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.pc.PartyStorageSlot;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;

import io.netty.buffer.Unpooled;

import java.awt.image.BufferedImage;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class ResearchScreenTest extends HostTest {
    /**
     * Opens the screen on the payload, renders it once into a 427 by 240 image and clears the
     * screen again, so callers get the drawn texts and pixels without leaving a screen open for
     * later steps.
     */
    private static GuiGraphics render(TrainerRankProgressPayload payload) {
        Minecraft.getInstance().setScreen(new TrainerRankProgressScreen(payload));
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB));
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        Minecraft.getInstance().setScreen(null);
        return graphics;
    }

    @Test
    void researchOpensTheProgressScreenAndDoneClosesIt() {
        // After one capture and 20 ticks in a forest, the screen lists the capture task at 1/5 and
        // the explore task at 2/3, and its footer names research level II as the next goal.
        run("login Ash", "capture Ash pidgey", "biome Ash minecraft:forest", "tick Ash 20", "as Ash /research");
        assertTrue(Minecraft.getInstance().screen instanceof TrainerRankProgressScreen);
        String out = run("screen");
        assertTrue(out.contains("Screen: Trainer Rank I\n") && out.contains("  Capture\n  1/5\n") && out.contains("  Explore\n  2/3\n")
                && out.contains("Complete all four tasks to reach research level II"), out);
        run("press Done");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void anotherPlayersResearchNeedsPermission() {
        run("login Ash", "login Misty");
        // The console may open anyone's progress; Misty, not yet op, gets an unknown-command error
        // for another player's name and no screen opens, and after op the same line works.
        String out = run("/research Misty");
        assertTrue(out.contains("payload belvara:trainer_rank_progress sent to Misty") && out.contains("Opened the research progress of Misty"), out);
        assertTrue(run("as Misty /research Ash").contains("[Misty chat] Error: Unknown or incomplete command"));
        assertNull(Minecraft.getInstance().screen);
        assertTrue(run("op Misty", "as Misty /research Ash").contains("[Misty chat] Opened the research progress of Ash"));
        assertTrue(Minecraft.getInstance().screen instanceof TrainerRankProgressScreen);
    }

    @Test
    void thePayloadCodecKeepsAllFifteenFieldsInOrder() {
        // Fifteen distinct values, with a negative one and mixed booleans, so any swapped or
        // dropped field would make the decoded record differ from the original.
        TrainerRankProgressPayload payload = new TrainerRankProgressPayload(9, 10, true, 5, 0, false, 1, 2, true, 3, 4, false, 6, -7, true);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        TrainerRankProgressPayload.STREAM_CODEC.encode(buf, payload);
        assertEquals(payload, TrainerRankProgressPayload.STREAM_CODEC.decode(buf));
    }

    @Test
    void theFooterAndABarWithATargetOfZero() {
        // One task reports 5 against a target of 0: its label reads 5/0 and its bar is drawn empty
        // in dark grey, while a completed task's bar is green.
        GuiGraphics graphics = render(new TrainerRankProgressPayload(9, 10, true, 5, 0, false, 1, 2, true, 3, 4, false, 6, 7, true));
        assertTrue(graphics.texts.contains("Research level X reached") && graphics.texts.contains("5/0"));
        assertEquals(0xFF222222, graphics.image.getRGB(170, 61), "a target of 0 draws an empty bar");
        assertEquals(0xFF55AA55, graphics.image.getRGB(170, 89), "a complete bar is green");
        assertEquals(0xFF6F6F6F, graphics.image.getRGB(175, 195), "the background is drawn once, under the Done button");
        // A payload that starts with 10 and 11 selects a different footer, which asks for the
        // tasks of the highest research level instead of naming a next one.
        assertTrue(render(new TrainerRankProgressPayload(10, 11, false, 0, 1, false, 0, 1, false, 0, 1, false, 0, 1, false))
                .texts.contains("Complete all four tasks for the highest research level"));
    }

    @Test
    void thePcViewLocksSlotsAndReadsTheLiveParty() {
        // With the default two unlocked slots, slots 0 and 1 are clickable and slot 2 is not; once
        // the slots command sets 4, the boundary moves to slot 4.
        String out = run("login Ash", "give Ash eevee", "pcview");
        assertTrue(out.contains("slot 0: eevee (level 5), clickable\n  slot 1: empty, clickable\n  slot 2: empty, not clickable"), out);
        assertTrue(run("/belvara slots 4 Ash", "pcview").contains("slot 3: empty, clickable\n  slot 4: empty, not clickable"));

        // The slot is built on the party object taken before pikachu arrives, yet position 1 reads
        // pikachu, so the slot reads the client's current party rather than only the object it was
        // given.
        ClientParty older = CobblemonClient.INSTANCE.getStorage().getParty();
        run("give Ash pikachu");
        assertEquals("pikachu", new PartyStorageSlot(older, new PartyPosition(1)).getPokemon().species);
        // A party with a random owner and no Pokémon gives null at position 0.
        ClientParty other = new ClientParty(UUID.randomUUID(), new Pokemon[6]);
        assertNull(new PartyStorageSlot(other, new PartyPosition(0)).getPokemon());
    }
}
