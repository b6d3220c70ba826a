/*
 * Before Cobblemon swaps a Pokémon between the PC and the party, checks that the party slot
 * involved may be used. If it may not, the swap is cancelled and the player is told. Only the
 * party side is checked; the PC position is left to the original handler.
 */
package com.belvara.mixin;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.net.messages.server.storage.SwapPCPartyPokemonPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.SwapPCPartyPokemonHandler;
import com.belvara.service.PartyEnforcer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SwapPCPartyPokemonHandler.class)
public class SwapPCPartyPokemonHandlerMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void belvara$blockLockedSlots(SwapPCPartyPokemonPacket packet, MinecraftServer server, ServerPlayer player, CallbackInfo ci) {
        PartyPosition partyPosition = packet.getPartyPosition();
        if (!PartyEnforcer.canUsePartySlot(player, partyPosition.getSlot())) {
            PartyEnforcer.notifyBlocked(player);
            // Cancelling at HEAD leaves both the PC box and the party exactly as they were.
            ci.cancel();
        }
    }
}
