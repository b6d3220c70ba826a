// Stand-in for the host: an item, known by its id (any id names an item here).
package net.minecraft.world.item;

import com.cobblemon.mod.common.item.interactive.CandyItem;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private static final Map<ResourceLocation, Item> REGISTRY = new HashMap<>();
    public final ResourceLocation id;

    protected Item(ResourceLocation id) {
        this.id = id;
    }

    public static synchronized Item byId(String id) {
        // Any id makes a new item here, while the real item registry gives air for an id it lacks.
        return REGISTRY.computeIfAbsent(ResourceLocation.parse(id),
                key -> CandyItem.EXPERIENCE.containsKey(key.toString()) ? new CandyItem(key) : new Item(key));
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this, 1);
    }

    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
