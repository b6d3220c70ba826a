// Stand-in for the host: the Accessories mod's equip rule (any non-empty stack fits here).
package io.wispforest.accessories.api;

import io.wispforest.accessories.api.slot.SlotReference;
import net.minecraft.world.item.ItemStack;

public final class AccessoriesAPI {
    private AccessoriesAPI() {
    }

    public static boolean canEquip(ItemStack stack, SlotReference slot) {
        return !stack.isEmpty();
    }
}
