/*
 * Checks that the mod starts the way NeoForge would start it and that its server config is read
 * from the world. The first test inspects the loaded mod container and the ids under which an
 * attachment type and an advancement trigger were registered. It also checks the default config
 * file written into the world and that each listed Cobblemon, Accessories and client class carries
 * a method whose name contains belvara$. It then drives the console to check the slots command's
 * permission and range. The second test rewrites the world's config between restarts and checks
 * which values are taken.
 */
package com.belvara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvara.advancement.BelvaRaCriteriaTriggers;
import com.belvara.data.BelvaRaAttachments;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.client.gui.pc.PartyStorageSlot;
import com.cobblemon.mod.common.net.serverhandling.storage.SwapPCPartyPokemonHandler;
import com.cobblemon.mod.common.net.serverhandling.storage.party.MovePartyPokemonHandler;
import com.cobblemon.mod.common.net.serverhandling.storage.party.SwapPartyPokemonHandler;
import com.cobblemon.mod.common.net.serverhandling.storage.pc.MovePCPokemonToPartyHandler;

import io.wispforest.accessories.api.AccessoriesAPI;

import java.nio.file.Files;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadTest extends HostTest {
    @Test
    void loadsAsNeoForgeWould() throws Exception {
        assertEquals("belvara", ModLoader.container.modId);
        assertEquals(ModConfig.Type.SERVER, ModLoader.container.configs.get(0).type());
        assertEquals(ResourceLocation.parse("belvara:player_slot_data"),
                DeferredRegister.idOf(NeoForgeRegistries.ATTACHMENT_TYPES, BelvaRaAttachments.PLAYER_SLOT_DATA.get()));
        assertEquals(ResourceLocation.parse("belvara:biomes_explored"),
                DeferredRegister.idOf(Registries.TRIGGER_TYPE, BelvaRaCriteriaTriggers.BIOMES_EXPLORED.get()));
        assertEquals(2, BelvaRaConfig.getDefaultUnlockedSlots());
        // The file under serverconfig is created at startup with the default of 2, and its 1 to 6
        // range is written as a comment line directly above the key.
        assertTrue(Files.readString(world.resolve("serverconfig/belvara-server.toml")).contains("#Range: 1 ~ 6\ndefaultUnlockedSlots = 2"));
        for (Class<?> target : new Class<?>[] {PartyStore.class, MovePCPokemonToPartyHandler.class, MovePartyPokemonHandler.class,
                SwapPCPartyPokemonHandler.class, SwapPartyPokemonHandler.class, AccessoriesAPI.class, PartyStorageSlot.class}) {
            assertTrue(Stream.of(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("belvara$")), target + " is not woven");
        }
        // The console may set Ash's slots to 4, but Ash, who is not op, gets an unknown-command
        // error for the slots command, and 9 is rejected because the argument is capped at 6.
        String out = run("login Ash", "/belvara slots 4 Ash", "as Ash /belvara slots 3", "/belvara slots 9 Ash", "as Ash /trainerrank set 2");
        assertTrue(out.contains("Set Ash's unlocked party slots to 4"), out);
        assertTrue(out.contains("[Ash chat] Error: Unknown or incomplete command"), out);
        assertTrue(out.contains("Error: Integer must not be more than 6, found 9"), out);
    }

    @Test
    void readsTheWorldsConfigAndFallsBackOnABadValue() throws Exception {
        // maybe is not a boolean, so after the restart notifyOnEnforcement keeps its default of
        // true, while the valid slot count of 4 is still read.
        Files.writeString(world.resolve("serverconfig/belvara-server.toml"), "defaultUnlockedSlots = 4\nnotifyOnEnforcement = maybe\n");
        restart();
        assertEquals(4, BelvaRaConfig.getDefaultUnlockedSlots());
        assertTrue(BelvaRaConfig.notifyOnEnforcement());
        // 9 lies outside the 1 to 6 range, so the value read falls back to the default of 2 rather
        // than to the 4 read before.
        Files.writeString(world.resolve("serverconfig/belvara-server.toml"), "defaultUnlockedSlots = 9\n");
        restart();
        assertEquals(2, BelvaRaConfig.getDefaultUnlockedSlots());
    }
}
