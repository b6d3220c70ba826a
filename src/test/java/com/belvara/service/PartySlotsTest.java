/*
 * Checks how many party slots a player has unlocked and how that count is enforced. The count is
 * stored per player, starts from the config, is set by commands and raised by advancements. When
 * it drops, and on login, starter, gain and trade, Pokémon in locked slots move to the PC, and
 * storage moves into locked slots are refused. Helpers read species from the party and PC and
 * rewrite a logged-out player's saved file to test what login does with stored data.
 */
package com.belvara.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvara.HostTest;
import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class PartySlotsTest extends HostTest {
    private static final String ENFORCED = "Pokémon in locked slots were moved to your PC.";
    private static final String LOCKED = "That party slot is locked";

    /**
     * Gives null for an empty slot, so assertions compare species names directly.
     */
    private String species(String name, int slot) {
        Pokemon pokemon = PlayerExtensionsKt.party(player(name)).get(slot);
        return pokemon == null ? null : pokemon.species;
    }

    private String pc(String name, int slot) {
        Pokemon pokemon = PlayerExtensionsKt.pc(player(name)).get(slot);
        return pokemon == null ? null : pokemon.species;
    }

    /** Logs the player out, rewrites the saved slot data and persistent flags, and logs back in. */
    private String relogWith(String name, int slots, String persistent) throws Exception {
        Path file = world.resolve("playerdata/" + player(name).getUUID() + ".json");
        run("logout " + name);
        // The first pattern replaces the stored unlocked_slots number; the second replaces the
        // whole persistent object but stops at the first closing brace, so it only works while
        // that object holds no nested braces.
        Files.writeString(file, Files.readString(file)
                .replaceAll("\"unlocked_slots\":\\d+", "\"unlocked_slots\":" + slots)
                .replaceAll("\"persistent\":\\{[^}]*}", "\"persistent\":" + persistent));
        return run("login " + name);
    }

    @Test
    void loginEnforcesTheStoredCountAndMigratesAStoredOne() throws Exception {
        run("login Ash", "/belvara unlockall Ash", "give Ash bulbasaur", "give Ash squirtle", "give Ash eevee");
        // Ash held bulbasaur, squirtle and eevee in slots 0 to 2; with 2 stored and both flags
        // set, login moves eevee to PC slot 0 and leaves squirtle in slot 1.
        assertTrue(relogWith("Ash", 2, "{\"belvara_initialized\":true,\"belvara_starting_slots_v2\":true}").contains(ENFORCED));
        assertEquals("eevee", pc("Ash", 0));
        assertEquals("squirtle", species("Ash", 1));

        // A stored 1 without the belvara_starting_slots_v2 flag is migrated: login raises the
        // count to 2 and sets the flag.
        relogWith("Ash", 1, "{\"belvara_initialized\":true}");
        assertEquals(2, SlotLimitService.getUnlockedSlots(player("Ash")));
        assertTrue(player("Ash").getPersistentData().getBoolean("belvara_starting_slots_v2"));
    }

    @Test
    void aNewPlayerStartsWithTheConfiguredCount() throws Exception {
        Files.writeString(world.resolve("serverconfig/belvara-server.toml"), "defaultUnlockedSlots = 4\n");
        restart();
        run("login Brock");
        assertEquals(4, SlotLimitService.getUnlockedSlots(player("Brock")));
    }

    @Test
    void advancementsAddOneSlotEach() {
        run("login Ash");
        // Starting from 2, each of the four advancements adds one slot, giving 3, 4, 5 and 6.
        assertTrue(run("advancement Ash cobblemon:craft_pokedex").contains("Crafting a Pokédex unlocked a party slot: you now have 3."));
        assertTrue(run("advancement Ash belvara:trainer_ranks/ep_i").contains("you now have 4."));
        assertTrue(run("advancement Ash belvara:trainer_ranks/trainer_rank_ii").contains("Trainer Rank II unlocked a party slot: you now have 5."));
        assertTrue(run("advancement Ash belvara:trainer_ranks/trainer_rank_iii").contains("you now have 6."));
        assertEquals(6, SlotLimitService.getUnlockedSlots(player("Ash")));
    }

    @Test
    void commandsStoreTheCountAndEnforce() {
        // With 4 slots, a to d fill party slots 0 to 3; dropping the count to 2 sends c and d to
        // PC slots 0 and 1 in party order.
        run("login Ash", "op Ash", "/belvara slots 4 Ash", "give Ash a", "give Ash b", "give Ash c", "give Ash d");
        String out = run("/belvara slots 2 Ash");
        assertTrue(out.contains("Set Ash's unlocked party slots to 2") && out.contains(ENFORCED), out);
        assertEquals("c", pc("Ash", 0));
        assertEquals("d", pc("Ash", 1));
        assertTrue(run("as Ash /belvara unlockall").contains("[Ash chat] Unlocked all party slots for Ash"));
        assertEquals(6, SlotLimitService.getUnlockedSlots(player("Ash")));
        assertTrue(run("/belvara unlockall").contains("Error: A player is required to run this command here"));

        // Filling the PC from slot 3 up leaves only slot 2 free; after unlockall, e and f sit in
        // party slots 2 and 3, so when the count drops to 2, e takes PC slot 2 and f has nowhere
        // to go.
        PCStore pc = PlayerExtensionsKt.pc(player("Ash"));
        for (int i = 3; i < pc.size(); i++) {
            pc.set(i, new Pokemon("z", 5));
        }
        run("give Ash e", "give Ash f", "/belvara slots 2 Ash");
        assertEquals("e", pc("Ash", 2));
        assertEquals("f", species("Ash", 3), "a Pokémon the full PC can't take stays in its slot");
    }

    @Test
    void storageHandlersRefuseLockedSlots() {
        // With the default 2 slots the party is full after a and b, so c goes to PC slot 0.
        run("login Ash", "give Ash a", "give Ash b");
        assertTrue(run("give Ash c").contains("received c (level 5) in PC slot 0"));
        // Both unlocked party slots are taken, so moving c to any position leaves it in the PC.
        assertTrue(run("movepc Ash 0 any").contains("2: empty"));
        assertEquals("c", pc("Ash", 0));
        // Each line names a party position of 2 or more, past the two unlocked slots, so all four
        // handlers refuse and nothing moves.
        assertTrue(run("movepc Ash 0 2").contains(LOCKED));
        assertTrue(run("swappc Ash 0 3").contains(LOCKED));
        assertTrue(run("moveparty Ash 0 3").contains(LOCKED));
        assertTrue(run("swapparty Ash 4 1").contains(LOCKED));
        assertEquals("a", species("Ash", 0));
        assertEquals("c", pc("Ash", 0));
        // With 3 slots, movepc puts c in slot 2, moveparty 2 0 exchanges it with a, and swapparty
        // 1 2 exchanges b and a, giving c, a, b.
        run("/belvara slots 3 Ash", "movepc Ash 0 2", "moveparty Ash 2 0", "swapparty Ash 1 2");
        assertEquals("c", species("Ash", 0));
        assertEquals("a", species("Ash", 1));
        assertEquals("b", species("Ash", 2));
    }

    @Test
    void aPlacementIntoALockedSlotIsDropped() {
        run("login Ash");
        PlayerPartyStore party = PlayerExtensionsKt.party(player("Ash"));
        // Setting a Pokémon directly at locked position 3 is dropped without error, while position
        // 1 takes it. The first free position is then 0; once a fills it, none is left even though
        // slots 2 to 5 are empty.
        party.setAtPosition(new PartyPosition(3), new Pokemon("mew", 5));
        assertNull(party.get(3));
        party.setAtPosition(new PartyPosition(1), new Pokemon("mew", 5));
        assertEquals("mew", species("Ash", 1));
        assertEquals(new PartyPosition(0), party.getFirstAvailablePosition());
        run("give Ash a");
        assertNull(party.getFirstAvailablePosition());
    }

    @Test
    void starterGainAndTradeInitialiseOrEnforce() {
        run("login Ash", "starter Ash bulbasaur");
        assertTrue(player("Ash").getPersistentData().getBoolean("belvara_initialized"));
        // With bulbasaur and charmander in the party, cutting to 1 slot is only enforced when the
        // next Pokémon arrives: pidgey takes PC slot 0 and charmander, now in a locked slot,
        // follows into PC slot 1.
        run("give Ash charmander");
        SlotLimitService.setUnlockedSlots(player("Ash"), 1);
        assertTrue(run("give Ash pidgey").contains(ENFORCED));
        assertEquals("charmander", pc("Ash", 1));

        run("login Misty", "give Misty squirtle", "give Misty staryu");
        SlotLimitService.setUnlockedSlots(player("Misty"), 1);
        // Misty has 1 slot with squirtle and staryu; after the trade, bulbasaur stays in her slot
        // 0, staryu in locked slot 1 goes to her PC and she is told.
        String out = run("trade Ash 0 Misty 0");
        assertTrue(out.contains("[Misty chat] Only 1 party slot(s)"), out);
        assertEquals("squirtle", species("Ash", 0));
        assertEquals("bulbasaur", species("Misty", 0));
        assertEquals("staryu", pc("Misty", 0));
    }

    @Test
    void noticesFollowTheNotifyFlags() throws Exception {
        Files.writeString(world.resolve("serverconfig/belvara-server.toml"), "notifyOnEnforcement = false\nnotifyOnBlockedAction = false\n");
        restart();
        // With both flags false, the drop to 2 slots still moves c to the PC and the move into
        // slot 4 is still refused, but neither notice is sent.
        String out = run("login Ash", "/belvara slots 3 Ash", "give Ash a", "give Ash b", "give Ash c", "/belvara slots 2 Ash", "moveparty Ash 0 4");
        assertFalse(out.contains(ENFORCED) || out.contains(LOCKED), out);
        assertEquals("c", pc("Ash", 0));
    }
}
