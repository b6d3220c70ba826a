// Stand-in for the host: a kind of Poké Ball, known by its item.
package com.cobblemon.mod.common.pokeball;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record PokeBall(Item item) {
    public ItemStack stack(int count) {
        return new ItemStack(item, count);
    }
}
