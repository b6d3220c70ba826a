/*
 * Checks the level cap that a player's trainer rank puts on party Pokémon. Experience stops at the
 * cap, and candy and sending out are refused for a Pokémon at or above it. A Pokémon with no
 * online owner levels freely, and a battle ends as a loss once no obedient Pokémon is left.
 */
package com.belvara.obedience;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvara.HostTest;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import org.junit.jupiter.api.Test;

class LevelCapTest extends HostTest {
    private int level(int slot) {
        return PlayerExtensionsKt.party(player("Ash")).get(slot).getLevel();
    }

    @Test
    void experienceStopsAtTheCapOfTheRank() {
        run("login Ash", "give Ash charmander 19", "exp Ash 0 100000");
        assertEquals(20, level(0));
        assertTrue(run("exp Ash 0 10").contains("charmander (level 20), 8000 experience"));
        run("/trainerrank set 2 Ash", "exp Ash 0 100000");
        assertEquals(30, level(0));
    }

    @Test
    void candyAndSendingOutAtAndOverTheCap() {
        // Candy works on the level 19 charmander but is refused and kept for squirtle at 20 and
        // mewtwo at 21, so 2 of the 3 candies remain; squirtle at exactly 20 may still be sent
        // out, mewtwo at 21 may not.
        run("login Ash", "/belvara unlockall Ash", "give Ash charmander 19", "give Ash squirtle 20", "give Ash mewtwo 21", "hand Ash cobblemon:exp_candy_xs 3");
        assertTrue(run("candy Ash 0").contains("cobblemon:exp_candy_xs used"));
        String out = run("candy Ash 1", "candy Ash 2");
        assertTrue(out.contains("[Ash chat] This Pokémon is at your level cap (20): candy won't work on it.") && out.contains("was not used"), out);
        assertEquals(2, player("Ash").getMainHandItem().getCount());
        assertTrue(run("send Ash 1").contains("Ash sent out squirtle"));
        out = run("send Ash 2");
        assertTrue(out.contains("This Pokémon (level 21) won't obey you: your level cap is 20.") && out.contains("was not sent out"), out);
        // Above the cap, mewtwo gains nothing and stays at 9261 experience.
        assertTrue(run("exp Ash 2 5000").contains("mewtwo (level 21), 9261 experience"));
    }

    @Test
    void aPokemonWithoutAnOnlineOwnerIsLeftAlone() {
        // No owner is set here, so the cap never applies and 1000000 experience takes the Pokémon
        // to level 100.
        Pokemon wild = new Pokemon("mewtwo", 70);
        wild.addExperience(1_000_000);
        assertEquals(100, wild.getLevel());
    }

    @Test
    void aBattleWithNoObedientPokemonLeftIsLost() {
        // Fainting charmander leaves squirtle, who still obeys, so the battle goes on; fainting
        // squirtle leaves only mewtwo at 70, above the cap of 20, so Ash forfeits.
        run("login Ash", "/belvara unlockall Ash", "give Ash charmander 20", "give Ash squirtle 20", "give Ash mewtwo 70", "battle Ash");
        assertFalse(run("faint Ash 0").contains("Battle ended"), "an obedient Pokémon remains");
        String out = run("faint Ash 1");
        assertTrue(out.contains("None of your Pokémon will obey you") && out.contains("Battle ended: Ash lost (forfeit)"), out);

        // Lapras at 40 won't obey Misty either, but here the output shows a forced loss rather
        // than a forfeit.
        run("login Misty", "give Misty staryu 20", "give Misty lapras 40", "battle Misty");
        assertTrue(run("faint Misty 0").contains("Battle ended: Misty lost (>forcelose p1)"), "no choice owed: forcelose");
    }
}
