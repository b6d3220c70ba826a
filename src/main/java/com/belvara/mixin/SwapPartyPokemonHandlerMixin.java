/*
 * Before Cobblemon swaps two party Pokémon, checks both positions and cancels the swap with a
 * notice if either slot may not be used. This way a swap can neither put a Pokémon into a locked
 * slot nor take one out of it.
 */
package com.belvara.mixin;

import com.cobblemon.mod.common.net.messages.server.storage.party.SwapPartyPokemonPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.party.SwapPartyPokemonHandler;
import com.belvara.service.PartyEnforcer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SwapPartyPokemonHandler.class)
public class SwapPartyPokemonHandlerMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void belvara$blockLockedSlots(SwapPartyPokemonPacket packet, MinecraftServer server, ServerPlayer player, CallbackInfo ci) {
        int slot1 = packet.getPosition1().getSlot();
        int slot2 = packet.getPosition2().getSlot();

        // Both slots are checked because a swap writes to each of them. Checking only one would
        // let a Pokémon enter a locked slot from the other side.
        if (!PartyEnforcer.canUsePartySlot(player, slot1) || !PartyEnforcer.canUsePartySlot(player, slot2)) {
            PartyEnforcer.notifyBlocked(player);
            ci.cancel();
        }
    }
}
