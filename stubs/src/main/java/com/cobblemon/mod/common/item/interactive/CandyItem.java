// Stand-in for the host: Cobblemon's experience candies (the rare candy gives a level).
package com.cobblemon.mod.common.item.interactive;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class CandyItem extends Item {
    public static final int RARE = -1;
    /**
     * Fixed amounts per id, unlike Cobblemon, whose candies compute experience from the target
     * Pokémon.
     */
    public static final Map<String, Integer> EXPERIENCE = Map.of("cobblemon:exp_candy_xs", 100, "cobblemon:exp_candy_s", 800,
            "cobblemon:exp_candy_m", 3000, "cobblemon:exp_candy_l", 10000, "cobblemon:exp_candy_xl", 30000, "cobblemon:rare_candy", RARE);

    public CandyItem(ResourceLocation id) {
        super(id);
    }

    public int experience() {
        return EXPERIENCE.get(id.toString());
    }
}
