/*
 * Runs before Cobblemon handles a request to move a Pokémon from the PC into the party. If the
 * chosen party slot may not be used, it cancels the request and sends the player a notice. A
 * packet without a party position passes straight through to the original handler.
 */
package com.belvara.mixin;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePCPokemonToPartyPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.pc.MovePCPokemonToPartyHandler;
import com.belvara.service.PartyEnforcer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MovePCPokemonToPartyHandler.class)
public class MovePCPokemonToPartyHandlerMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void belvara$blockLockedSlots(MovePCPokemonToPartyPacket packet, MinecraftServer server, ServerPlayer player, CallbackInfo ci) {
        PartyPosition partyPosition = packet.getPartyPosition();
        // No party slot is named in this case, so there is nothing to check here.
        if (partyPosition == null) {
            return;
        }

        if (!PartyEnforcer.canUsePartySlot(player, partyPosition.getSlot())) {
            PartyEnforcer.notifyBlocked(player);
            // Cancelling at HEAD stops the move before it starts, so neither the PC nor the party
            // changes.
            ci.cancel();
        }
    }
}
