/*
 * Hooks two PartyStore methods so that player parties respect the unlocked slot count from
 * SlotLimitService. For player stores, getFirstAvailablePosition is replaced outright: it scans
 * only the unlocked slots and reports the party as full once they are all taken. setAtPosition
 * refuses to put a Pokémon into a locked slot unless PartyEnforcer is currently enforcing for that
 * player. Non-player stores, and stores whose player lookup returns null, fall through to the
 * original code.
 */
package com.belvara.mixin;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import com.belvara.service.PartyEnforcer;
import com.belvara.service.SlotLimitService;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PartyStore.class)
public class PartyStoreMixin {

    @Inject(method = "getFirstAvailablePosition", at = @At("HEAD"), cancellable = true, remap = false)
    private void belvara$limitToUnlockedSlots(CallbackInfoReturnable<PartyPosition> cir) {
        // The double cast is how a mixin refers to its target instance, because the mixin class
        // itself is unrelated to PartyStore at compile time.
        PartyStore self = (PartyStore) (Object) this;
        if (!(self instanceof PlayerPartyStore playerStore)) {
            return;
        }

        ServerPlayer player = PlayerExtensionsKt.getPlayer(playerStore.getPlayerUUID());
        if (player == null) {
            return;
        }

        // For example, with 3 slots unlocked and slots 0 and 2 filled, the loop returns position
        // 1. With slots 0, 1 and 2 filled, it reaches the null result even if slots 3–5 are empty.
        int unlocked = SlotLimitService.getUnlockedSlots(player);
        for (int slot = 0; slot < unlocked; slot++) {
            if (self.get(slot) == null) {
                cir.setReturnValue(new PartyPosition(slot));
                return;
            }
        }

        // Every unlocked slot is taken, so the party counts as full.
        cir.setReturnValue(null);
    }

    @Inject(method = "setAtPosition", at = @At("HEAD"), cancellable = true, remap = false)
    private void belvara$blockLockedSlotPlacement(PartyPosition position, Pokemon pokemon, CallbackInfo ci) {
        // A null placement is let through, so only placing an actual Pokémon is restricted.
        if (pokemon == null) {
            return;
        }

        PartyStore self = (PartyStore) (Object) this;
        if (!(self instanceof PlayerPartyStore playerStore)) {
            return;
        }

        ServerPlayer player = PlayerExtensionsKt.getPlayer(playerStore.getPlayerUUID());
        if (player == null) {
            return;
        }

        // Placement into a locked slot is dropped silently. Unlike the packet handlers, this path
        // sends no notice. Enforcement may put back a Pokémon that the PC could not take.
        if (!SlotLimitService.isSlotUnlocked(player, position.getSlot()) && !PartyEnforcer.isEnforcing(player)) {
            ci.cancel();
        }
    }
}
