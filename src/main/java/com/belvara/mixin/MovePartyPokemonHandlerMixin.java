/*
 * Checks both ends of a move within the party before Cobblemon handles it. If either the source
 * slot or the destination slot may not be used, it cancels the move and sends a notice. Because
 * both ends are checked, a Pokémon can neither be moved into nor pulled out of a disallowed slot.
 */
package com.belvara.mixin;

import com.cobblemon.mod.common.net.messages.server.storage.party.MovePartyPokemonPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.party.MovePartyPokemonHandler;
import com.belvara.service.PartyEnforcer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MovePartyPokemonHandler.class)
public class MovePartyPokemonHandlerMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void belvara$blockLockedSlots(MovePartyPokemonPacket packet, MinecraftServer server, ServerPlayer player, CallbackInfo ci) {
        int oldSlot = packet.getOldPosition().getSlot();
        int newSlot = packet.getNewPosition().getSlot();

        // Either failed check is enough to cancel. The || short-circuits, so newSlot is not
        // checked once oldSlot has already failed.
        if (!PartyEnforcer.canUsePartySlot(player, oldSlot) || !PartyEnforcer.canUsePartySlot(player, newSlot)) {
            PartyEnforcer.notifyBlocked(player);
            ci.cancel();
        }
    }
}
