/*
 * Runs at the start of the Accessories equip check. For player wearers only, it forces a false
 * result when ResearchItemLockService reports the stack as locked, and tells the player why. For
 * any other entity, or for an unlocked item, it returns without touching the result, and the
 * original check decides.
 */
package com.belvara.mixin;

import com.belvara.research.ResearchItemLockService;

import io.wispforest.accessories.api.AccessoriesAPI;
import io.wispforest.accessories.api.slot.SlotReference;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AccessoriesAPI.class, remap = false)
public class AccessoriesCanEquipMixin {

    @Inject(method = "canEquip", at = @At("HEAD"), cancellable = true, remap = false)
    private static void belvara$blockLockedAccessoryEquip(ItemStack stack, SlotReference slot, CallbackInfoReturnable<Boolean> cir) {
        if (!(slot.entity() instanceof Player player)) {
            return;
        }

        if (ResearchItemLockService.isItemLocked(player, stack)) {
            ResearchItemLockService.notifyLocked(player, stack);
            // Setting the return value on a cancellable HEAD injection ends canEquip before any of
            // its own logic runs.
            cir.setReturnValue(false);
        }
    }
}
