// Stand-in for the host: a stack of one item.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Item.byId("minecraft:air"), 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Only the item is compared here; the real check also compares the stacks' components.
        return a.item == b.item;
    }

    public boolean isEmpty() {
        return count <= 0 || item.id.getPath().equals("air");
    }

    public Item getItem() {
        return item;
    }

    public Holder<Item> getItemHolder() {
        return new Holder<>(ResourceKey.create(Registries.ITEM, item.id));
    }

    public int getCount() {
        return count;
    }

    public int getMaxStackSize() {
        return item.getMaxStackSize();
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new ItemStack(item, taken);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + item;
    }
}
