/*
 * Checks that items above a player's research level are locked wherever they can be used:
 * right-clicking on the client and the server, thrown balls, held items, candy and accessory
 * slots. It also traces where a refunded ball lands in the inventory and the order in which the
 * unlock registry matches item ids and tags. A final test checks how a client player's rank is
 * read from its synced attachment.
 */
package com.belvara.research;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvara.HostTest;
import com.belvara.data.BelvaRaAttachments;
import com.belvara.trainerrank.TrainerRankPlayerLookup;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.slot.SlotReference;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ResearchLockTest extends HostTest {
    private static ItemStack stack(String id, int count) {
        return new ItemStack(Item.byId(id), count);
    }

    /**
     * Asks the registry for an item's required research level, passing the client's level.
     */
    private static int required(String id) {
        return ResearchItemUnlockRegistry.getRequiredResearchRank(stack(id, 1), Minecraft.getInstance().level);
    }

    @Test
    void rightClickingALockedItemIsRefusedOnTheClientAndTheServer() {
        run("login Ash", "login Misty", "hand Ash cobblemon:great_ball 5", "hand Misty cobblemon:great_ball 5");
        // The same locked great ball is refused for both players, but Ash's refusal appears on the
        // client action bar and is marked (client), while Misty's comes from the server, which
        // then resends her inventory.
        String out = run("use Ash");
        assertTrue(out.contains("[Ash client action bar] This item needs research level II.") && out.contains("(client)"), out);
        out = run("use Misty");
        assertTrue(out.contains("[Misty action bar] This item needs research level II.") && out.contains("Misty's inventory was resent"), out);
        // Granting the research level II advancement lifts the lock, so the same use now goes
        // through and consumes all 5 balls.
        run("advancement Ash belvara:trainer_ranks/research_level_ii");
        assertTrue(run("use Ash").contains("Ash used 5 cobblemon:great_ball"));
    }

    @Test
    void aLockedBallCapturesNothingAndComesBack() {
        run("login Ash", "hand Ash cobblemon:great_ball 5");
        // A locked great ball catches nothing and comes back, leaving 5 in hand; an ordinary poké
        // ball still captures.
        assertTrue(run("throw Ash").contains("caught nothing"));
        assertEquals(5, player("Ash").getMainHandItem().getCount());
        assertTrue(run("hand Ash cobblemon:poke_ball", "throw Ash").contains("Ash captured rattata"));
    }

    @Test
    void theBallIsRefundedInOrder() {
        run("login Ash");
        ServerPlayer ash = player("Ash");
        Inventory inventory = ash.getInventory();
        String[] expected = {"1 cobblemon:great_ball", "4 cobblemon:great_ball", "1 cobblemon:great_ball", "3 cobblemon:great_ball"};
        ItemStack[][] hands = {{ItemStack.EMPTY, ItemStack.EMPTY}, {stack("cobblemon:great_ball", 3), ItemStack.EMPTY},
                {stack("cobblemon:great_ball", 64), ItemStack.EMPTY}, {stack("minecraft:dirt", 1), stack("cobblemon:great_ball", 2)}};
        // Each step sets both hands and then lands one great ball, which is removed every time.
        // With both hands empty it goes to the main hand as 1, and onto 3 in the main hand it
        // stacks to 4. When the main hand holds a full 64 it goes to the empty offhand as 1, and
        // with dirt in the main hand it stacks onto the 2 in the offhand, making 3.
        for (int step = 0; step < hands.length; step++) {
            inventory.items[0] = hands[step][0];
            inventory.offhand = hands[step][1];
            assertTrue(hit(ash).isRemoved());
            assertEquals(expected[step], (step < 2 ? inventory.items[0] : inventory.offhand).toString());
        }
        // The main hand still holds dirt from the last step, so with dirt in both hands the ball
        // goes to the first free inventory slot, 1; once every slot from 1 up is full of stone, it
        // is dropped instead.
        inventory.offhand = stack("minecraft:dirt", 1);
        hit(ash);
        assertEquals("1 cobblemon:great_ball", inventory.items[1].toString());
        for (int i = 1; i < inventory.items.length; i++) {
            inventory.items[i] = stack("minecraft:stone", 64);
        }
        int mark = Main.LOG.length();
        hit(ash);
        assertTrue(Main.LOG.substring(mark).contains("Ash dropped 1 cobblemon:great_ball"));
    }

    /**
     * Posts the hit event for a fresh great ball thrown by the player and returns the ball, so the
     * caller can see whether the handler removed it.
     */
    private static EmptyPokeBallEntity hit(ServerPlayer player) {
        EmptyPokeBallEntity ball = new EmptyPokeBallEntity(player, new PokeBall(Item.byId("cobblemon:great_ball")));
        CobblemonEvents.THROWN_POKEBALL_HIT.post(new ThrownPokeballHitEvent(ball));
        return ball;
    }

    @Test
    void heldItemsAndCandyAreChecked() {
        // Leftovers need level IV, so giving them to eevee is refused and eevee holds nothing; exp
        // candy M is refused too, while an oran berry is accepted.
        run("login Ash", "give Ash eevee", "hand Ash cobblemon:leftovers");
        assertTrue(run("hold Ash 0").contains("[Ash action bar] This item needs research level IV."));
        assertTrue(PlayerExtensionsKt.party(player("Ash")).get(0).heldItem.isEmpty());
        assertTrue(run("hand Ash cobblemon:exp_candy_m", "candy Ash 0").contains("cobblemon:exp_candy_m was not used"));
        assertTrue(run("hand Ash cobblemon:oran_berry", "hold Ash 0").contains("eevee (level 5) now holds cobblemon:oran_berry"));
    }

    @Test
    void accessoriesRefuseLockedItemsToPlayersOnly() {
        // The mega bracelet needs level V for a player, yet a zombie may equip the same item, and
        // the player may still equip an unlocked berry.
        run("login Ash", "hand Ash mega_showdown:mega_bracelet");
        assertTrue(run("equip Ash").contains("[Ash action bar] This item needs research level V."));
        LivingEntity zombie = new LivingEntity(host.server.overworld, UUID.randomUUID(), "Zombie");
        assertTrue(AccessoriesAPI.canEquip(stack("mega_showdown:mega_bracelet", 1), new SlotReference(zombie, "hand")));
        assertTrue(AccessoriesAPI.canEquip(stack("cobblemon:oran_berry", 1), new SlotReference(player("Ash"), "hand")));
    }

    @Test
    void theRegistryChecksIdsThenTagsInOrder() {
        // The expected levels follow the registry's order. The omni ring's own id gives 8 ahead of
        // any ring tag, a TR gives 2 ahead of the TM rule's 6, the stellar shard's id gives 8
        // ahead of the tera tags' 4, and an item that matches nothing needs level 1.
        assertEquals(8, required("mega_showdown:omni_ring"), "an explicit id wins over the Z-ring tag");
        assertEquals(2, required("simpletms:tr_thunderbolt"), "TR before TM");
        assertEquals(6, required("simpletms:tm_thunderbolt"));
        assertEquals(5, required("mega_showdown:z_ring"));
        assertEquals(8, required("mega_showdown:stellar_tera_shard"), "the stellar shard before the tera tags");
        assertEquals(4, required("mega_showdown:fire_tera_shard"));
        assertEquals(1, required("minecraft:dirt"));
    }

    @Test
    void theClientResolverFallsBackToTheSyncedAttachment() {
        // No player with this random id is logged into the server, so the lookup can only use rank
        // 4 from the attachment, and level 4 is enough to unlock leftovers.
        LocalPlayer ghost = new LocalPlayer(Minecraft.getInstance().level, UUID.randomUUID(), "Ghost", new Inventory());
        ghost.getData(BelvaRaAttachments.TRAINER_RANK_PROGRESS).setResearchRank(4);
        assertEquals(4, TrainerRankPlayerLookup.getCurrentResearchRank(ghost));
        assertFalse(ResearchItemLockService.isItemLocked(ghost, stack("cobblemon:leftovers", 1)));
    }
}
