/*
 * Patches Cobblemon's party slot widget on the client so that a slot reads its Pokémon from the
 * live client party and refuses clicks on slots the local player has locked. Both injections run
 * at the head of the target method. They replace the result only when their condition holds, and
 * otherwise the original method runs.
 */
package com.belvara.mixin.client;

import com.cobblemon.mod.common.api.storage.party.PartyPosition;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.pc.PartyStorageSlot;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.belvara.service.SlotLimitService;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PartyStorageSlot.class, remap = false)
public abstract class PartyStorageSlotMixin {
	@Shadow
	@Final
	private PartyPosition position;

	@Shadow
	@Final
	private ClientParty party;

	@Inject(method = "getPokemon", at = @At("HEAD"), cancellable = true, remap = false)
	private void belvara$useLivePartyStore(CallbackInfoReturnable<Pokemon> cir) {
		// When the slot holds a different object for the same party, matched by UUID, the live
		// party's entry at this position is returned instead. Any other party is left to the
		// original lookup.
		ClientParty liveParty = CobblemonClient.INSTANCE.getStorage().getParty();
		if (this.party == liveParty) {
			return;
		}
		if (this.party.getUuid().equals(liveParty.getUuid())) {
			cir.setReturnValue(liveParty.get(this.position));
		}
	}

	@Inject(method = "clickable", at = @At("HEAD"), cancellable = true, remap = false)
	private void belvara$disableLockedSlotClicks(CallbackInfoReturnable<Boolean> cir) {
		if (isLockedForLocalPlayer()) {
			cir.setReturnValue(false);
		}
	}

	private boolean isLockedForLocalPlayer() {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			return false;
		}
		return SlotLimitService.isSlotLocked(minecraft.player, this.position.getSlot());
	}
}
