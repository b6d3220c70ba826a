/*
 * Decides the minimum research rank an item stack needs before it counts as unlocked, and whether
 * a given rank falls short of it. A static map of explicit item ids to ranks is filled once during
 * class initialization by the per-rank helper methods. Lookups consult that map first, then fall
 * back to item-tag membership checks in a fixed order, and finally default to rank 1. After
 * initialization the map is only read, so callers need no setup step and can call the two public
 * methods in any order.
 */
package com.belvara.research;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ResearchItemUnlockRegistry {
    /**
     * Namespaces shared by the explicit id table and the tag keys below; each id or tag is built
     * from one of these plus a path.
     */
    private static final String COBBLEMON = "cobblemon";
    private static final String SIMPLETMS = "simpletms";
    private static final String MEGA_SHOWDOWN = "mega_showdown";

    /**
     * Item id to required rank, written only by register() from the static block and read only by
     * getRequiredResearchRank. Because register uses put, an id registered twice keeps whichever
     * rank was registered last.
     */
    private static final Map<ResourceLocation, Integer> REQUIRED_RANKS = new HashMap<>();

    /**
     * TagKey.create only names a tag; which items belong to it comes from tag data loaded at
     * runtime. An item outside the tag, including when no data defines the tag at all, just fails
     * the holder.is check and falls through to the next rule.
     */
    private static final TagKey<Item> TR_ITEMS = itemTag(SIMPLETMS, "tr_items");
    private static final TagKey<Item> TM_ITEMS = itemTag(SIMPLETMS, "tm_items");
    private static final TagKey<Item> MEGA_STONES = itemTag(MEGA_SHOWDOWN, "mega_stone");
    private static final TagKey<Item> MEGA_BRACELETS = itemTag(MEGA_SHOWDOWN, "mega_bracelet");
    private static final TagKey<Item> Z_CRYSTALS = itemTag(MEGA_SHOWDOWN, "z_crystal");
    private static final TagKey<Item> Z_RINGS = itemTag(MEGA_SHOWDOWN, "z_ring");
    private static final TagKey<Item> DYNAMAX_BANDS = itemTag(MEGA_SHOWDOWN, "dynamax_band");
    private static final TagKey<Item> TERA_ORBS = itemTag(MEGA_SHOWDOWN, "tera_orb");
    private static final TagKey<Item> TERA_SHARDS = itemTag(MEGA_SHOWDOWN, "tera_shard");

    static {
        registerRank2();
        registerRank3();
        registerRank4();
        registerRank5();
        registerRank6();
        registerRank8();
    }

    /**
     * Holds only static state and helpers, so instances are never needed.
     */
    private ResearchItemUnlockRegistry() {
    }

    /**
     * Returns 1 for an empty stack or a null level; beyond that null check the level is not
     * consulted. Otherwise the explicit id table wins over every tag rule, and the tag rules are
     * tried top to bottom with the first match returning. For example, an item in the simpletms
     * tr_items tag with no explicit entry returns 2.
     */
    public static int getRequiredResearchRank(ItemStack stack, Level level) {
        if (stack.isEmpty() || level == null) return 1;

        // unwrapKey yields a key only for registry-backed holders; a holder without a key has no
        // id to look up, so such an item gets the default rank 1.
        ResourceLocation itemId = stack.getItemHolder().unwrapKey()
                .map(key -> key.location())
                .orElse(null);
        if (itemId == null) return 1;

        // An explicit entry overrides any tag. For example, mega_showdown:max_soup returns 5 from
        // this map before any tag test runs.
        Integer explicit = REQUIRED_RANKS.get(itemId);
        if (explicit != null) return explicit;

        Holder<Item> holder = stack.getItemHolder();
        // TR is tested before TM, so an item that sits in both tags resolves to 2 rather than 6.
        if (holder.is(TR_ITEMS)) return 2;
        if (holder.is(TM_ITEMS)) return 6;
        // Mega stones, mega bracelets, Z-crystals, Z-rings and dynamax bands all share rank 5; any
        // one of these tags is enough.
        if (holder.is(MEGA_STONES) || holder.is(MEGA_BRACELETS)
                || holder.is(Z_CRYSTALS) || holder.is(Z_RINGS) || holder.is(DYNAMAX_BANDS)) {
            return 5;
        }
        // This single id is tested before the tera shard tag on purpose. If stellar_tera_shard is
        // also tagged as a tera shard, it still returns 8 here instead of 4 from the next check.
        if (itemId.equals(ResourceLocation.fromNamespaceAndPath(MEGA_SHOWDOWN, "stellar_tera_shard"))) {
            return 8;
        }
        // Only reached for items matching none of the rules above, so a tera orb that is also a
        // mega stone would already have returned 5.
        if (holder.is(TERA_ORBS) || holder.is(TERA_SHARDS)) {
            return 4;
        }
        // Items no rule covers require rank 1, so they are locked only for a current rank of 0 or
        // below.
        return 1;
    }

    /**
     * Uses a strict less-than, so reaching the required rank exactly unlocks the item. For
     * example, great_ball requires 2: current rank 1 gives 1 < 2, so it is locked, while rank 2
     * gives 2 < 2 = false, so it is unlocked. An empty stack requires 1 and is locked only below
     * rank 1.
     */
    public static boolean isLocked(ItemStack stack, int currentResearchRank, Level level) {
        return currentResearchRank < getRequiredResearchRank(stack, level);
    }

    /**
     * Each registerRankN helper puts its ids at rank N. No helper covers 1 (the default) or 7, and
     * no branch in getRequiredResearchRank returns 7 either, so ranks jump from 6 to 8.
     */
    private static void registerRank2() {
        register(COBBLEMON, "great_ball", 2);
        register(COBBLEMON, "safari_ball", 2);
        register(COBBLEMON, "level_ball", 2);
        register(COBBLEMON, "friend_ball", 2);
        register(COBBLEMON, "sport_ball", 2);
        register(COBBLEMON, "heal_ball", 2);
        register(COBBLEMON, "ancient_great_ball", 2);
        register(COBBLEMON, "ancient_wing_ball", 2);
        register(COBBLEMON, "ancient_leaden_ball", 2);
        register(COBBLEMON, "luxury_ball", 2);
        register(COBBLEMON, "energy_root", 2);
        register(COBBLEMON, "superb_remedy", 2);
        register(COBBLEMON, "max_ether", 2);
        register(COBBLEMON, "heal_powder", 2);
    }

    /**
     * register does not check that an item exists. An id with no matching item in the game is
     * simply never looked up, because lookups start from a real stack's id.
     */
    private static void registerRank3() {
        register(COBBLEMON, "ancient_ultra_ball", 3);
        register(COBBLEMON, "ancient_jet_ball", 3);
        register(COBBLEMON, "ancient_gigaton_ball", 3);
        register(COBBLEMON, "ultra_ball", 3);
        register(COBBLEMON, "lure_ball", 3);
        register(COBBLEMON, "love_ball", 3);
        register(COBBLEMON, "moon_ball", 3);
        register(COBBLEMON, "park_ball", 3);
        register(COBBLEMON, "nest_ball", 3);
        register(COBBLEMON, "repeat_ball", 3);
        register(COBBLEMON, "super_potion", 3);
        register(COBBLEMON, "full_heal", 3);
        register(COBBLEMON, "elixir", 3);
        register(COBBLEMON, "revival_herb", 3);
        register(COBBLEMON, "carbos", 3);
        register(COBBLEMON, "calcium", 3);
        register(COBBLEMON, "hp_up", 3);
        register(COBBLEMON, "iron", 3);
        register(COBBLEMON, "protein", 3);
        register(COBBLEMON, "zinc", 3);
        register(COBBLEMON, "pp_up", 3);
        register(COBBLEMON, "pp_max", 3);
        register(COBBLEMON, "exp_candy_m", 3);
        register(COBBLEMON, "courage_candy", 3);
        register(COBBLEMON, "health_candy", 3);
        register(COBBLEMON, "mighty_candy", 3);
        register(COBBLEMON, "quick_candy", 3);
        register(COBBLEMON, "smart_candy", 3);
        register(COBBLEMON, "tough_candy", 3);
        register(COBBLEMON, "brittle_candy", 3);
        register(COBBLEMON, "coward_candy", 3);
        register(COBBLEMON, "numb_candy", 3);
        register(COBBLEMON, "sickly_candy", 3);
        register(COBBLEMON, "slow_candy", 3);
        register(COBBLEMON, "weak_candy", 3);
        register(COBBLEMON, "ability_capsule", 3);
        register(COBBLEMON, "clever_feather", 3);
        register(COBBLEMON, "genius_feather", 3);
        register(COBBLEMON, "health_feather", 3);
        register(COBBLEMON, "muscle_feather", 3);
        register(COBBLEMON, "resist_feather", 3);
        register(COBBLEMON, "swift_feather", 3);
        register(COBBLEMON, "fresh_start_mochi", 3);
        register(COBBLEMON, "fire_stone", 3);
        register(COBBLEMON, "thunder_stone", 3);
        register(COBBLEMON, "water_stone", 3);
        register(COBBLEMON, "leaf_stone", 3);
        register(COBBLEMON, "moon_stone", 3);
        register(COBBLEMON, "sun_stone", 3);
        register(COBBLEMON, "dawn_stone", 3);
        register(COBBLEMON, "dusk_stone", 3);
        register(COBBLEMON, "shiny_stone", 3);
        register(COBBLEMON, "ice_stone", 3);
        register(COBBLEMON, "kings_rock", 3);
        register(COBBLEMON, "galarica_cuff", 3);
        register(COBBLEMON, "galarica_wreath", 3);
        register(COBBLEMON, "metal_coat", 3);
        register(COBBLEMON, "black_augurite", 3);
        register(COBBLEMON, "protector", 3);
        register(COBBLEMON, "oval_stone", 3);
        register(COBBLEMON, "dragon_scale", 3);
        register(COBBLEMON, "electirizer", 3);
        register(COBBLEMON, "magmarizer", 3);
        register(COBBLEMON, "upgrade", 3);
        register(COBBLEMON, "dubious_disc", 3);
        register(COBBLEMON, "razor_fang", 3);
        register(COBBLEMON, "razor_claw", 3);
        register(COBBLEMON, "peat_block", 3);
        register(COBBLEMON, "prism_scale", 3);
        register(COBBLEMON, "reaper_cloth", 3);
        register(COBBLEMON, "deep_sea_tooth", 3);
        register(COBBLEMON, "deep_sea_scale", 3);
        register(COBBLEMON, "shell_helmet", 3);
        register(COBBLEMON, "sachet", 3);
        register(COBBLEMON, "whipped_dream", 3);
        register(COBBLEMON, "tart_apple", 3);
        register(COBBLEMON, "sweet_apple", 3);
        register(COBBLEMON, "syrupy_apple", 3);
        register(COBBLEMON, "cracked_pot", 3);
        register(COBBLEMON, "chipped_pot", 3);
        register(COBBLEMON, "unremarkable_teacup", 3);
        register(COBBLEMON, "masterpiece_teacup", 3);
        register(COBBLEMON, "strawberry_sweet", 3);
        register(COBBLEMON, "love_sweet", 3);
        register(COBBLEMON, "berry_sweet", 3);
        register(COBBLEMON, "clover_sweet", 3);
        register(COBBLEMON, "flower_sweet", 3);
        register(COBBLEMON, "star_sweet", 3);
        register(COBBLEMON, "ribbon_sweet", 3);
        register(COBBLEMON, "scroll_of_darkness", 3);
        register(COBBLEMON, "scroll_of_waters", 3);
        register(COBBLEMON, "auspicious_armor", 3);
        register(COBBLEMON, "malicious_armor", 3);
        register(COBBLEMON, "metal_alloy", 3);
        register(COBBLEMON, "big_root", 3);
        register(COBBLEMON, "exp_share", 3);
        register(COBBLEMON, "lucky_egg", 3);
        register(COBBLEMON, "power_weight", 3);
        register(COBBLEMON, "power_bracer", 3);
        register(COBBLEMON, "power_belt", 3);
        register(COBBLEMON, "power_lens", 3);
        register(COBBLEMON, "power_band", 3);
        register(COBBLEMON, "power_anklet", 3);
        register(COBBLEMON, "normal_gem", 3);
        register(COBBLEMON, "psychic_gem", 3);
        register(COBBLEMON, "dragon_gem", 3);
        register(COBBLEMON, "fighting_gem", 3);
        register(COBBLEMON, "ghost_gem", 3);
        register(COBBLEMON, "rock_gem", 3);
        register(COBBLEMON, "ground_gem", 3);
        register(COBBLEMON, "fire_gem", 3);
        register(COBBLEMON, "water_gem", 3);
        register(COBBLEMON, "grass_gem", 3);
        register(COBBLEMON, "bug_gem", 3);
        register(COBBLEMON, "ice_gem", 3);
        register(COBBLEMON, "steel_gem", 3);
        register(COBBLEMON, "fairy_gem", 3);
        register(COBBLEMON, "dark_gem", 3);
        register(COBBLEMON, "electric_gem", 3);
        register(COBBLEMON, "poison_gem", 3);
        register(COBBLEMON, "flying_gem", 3);
        register(COBBLEMON, "muscle_band", 3);
        register(COBBLEMON, "wise_glasses", 3);
    }

    /**
     * These ids need rank 4 through the explicit table. Tera orbs and shards also reach 4, but
     * through the tag fallback instead.
     */
    private static void registerRank4() {
        register(COBBLEMON, "fast_ball", 4);
        register(COBBLEMON, "heavy_ball", 4);
        register(COBBLEMON, "net_ball", 4);
        register(COBBLEMON, "dive_ball", 4);
        register(COBBLEMON, "timer_ball", 4);
        register(COBBLEMON, "dusk_ball", 4);
        register(COBBLEMON, "dream_ball", 4);
        register(COBBLEMON, "hyper_potion", 4);
        register(COBBLEMON, "max_elixir", 4);
        register(COBBLEMON, "max_revive", 4);
        register(COBBLEMON, "exp_candy_l", 4);
        register(COBBLEMON, "health_mochi", 4);
        register(COBBLEMON, "muscle_mochi", 4);
        register(COBBLEMON, "resist_mochi", 4);
        register(COBBLEMON, "genius_mochi", 4);
        register(COBBLEMON, "clever_mochi", 4);
        register(COBBLEMON, "swift_mochi", 4);
        register(COBBLEMON, "silk_scarf", 4);
        register(COBBLEMON, "black_belt", 4);
        register(COBBLEMON, "sharp_beak", 4);
        register(COBBLEMON, "poison_barb", 4);
        register(COBBLEMON, "soft_sand", 4);
        register(COBBLEMON, "hard_stone", 4);
        register(COBBLEMON, "silver_powder", 4);
        register(COBBLEMON, "spell_tag", 4);
        register(COBBLEMON, "charcoal", 4);
        register(COBBLEMON, "mystic_water", 4);
        register(COBBLEMON, "miracle_seed", 4);
        register(COBBLEMON, "magnet", 4);
        register(COBBLEMON, "twisted_spoon", 4);
        register(COBBLEMON, "never_melt_ice", 4);
        register(COBBLEMON, "dragon_fang", 4);
        register(COBBLEMON, "black_glasses", 4);
        register(COBBLEMON, "fairy_feather", 4);
        register(COBBLEMON, "wide_lens", 4);
        register(COBBLEMON, "zoom_lens", 4);
        register(COBBLEMON, "scope_lens", 4);
        register(COBBLEMON, "eviolite", 4);
        register(COBBLEMON, "expert_belt", 4);
        register(COBBLEMON, "absorb_bulb", 4);
        register(COBBLEMON, "luminous_moss", 4);
        register(COBBLEMON, "cell_battery", 4);
        register(COBBLEMON, "binding_band", 4);
        register(COBBLEMON, "weakness_policy", 4);
        register(COBBLEMON, "blunder_policy", 4);
        register(COBBLEMON, "rocky_helmet", 4);
        register(COBBLEMON, "shell_bell", 4);
        register(COBBLEMON, "sticky_barb", 4);
        register(COBBLEMON, "quick_claw", 4);
        register(COBBLEMON, "float_stone", 4);
        register(COBBLEMON, "lagging_tail", 4);
        register(COBBLEMON, "iron_ball", 4);
        register(COBBLEMON, "shed_shell", 4);
        register(COBBLEMON, "eject_button", 4);
        register(COBBLEMON, "eject_pack", 4);
        register(COBBLEMON, "red_card", 4);
        register(COBBLEMON, "heat_rock", 4);
        register(COBBLEMON, "damp_rock", 4);
        register(COBBLEMON, "icy_rock", 4);
        register(COBBLEMON, "smooth_rock", 4);
        register(COBBLEMON, "electric_seed", 4);
        register(COBBLEMON, "psychic_seed", 4);
        register(COBBLEMON, "grassy_seed", 4);
        register(COBBLEMON, "misty_seed", 4);
        register(COBBLEMON, "terrain_extender", 4);
        register(COBBLEMON, "light_clay", 4);
        register(COBBLEMON, "grip_claw", 4);
        register(COBBLEMON, "safety_goggles", 4);
        register(COBBLEMON, "utility_umbrella", 4);
        register(COBBLEMON, "heavy_duty_boots", 4);
        register(COBBLEMON, "room_service", 4);
        register(COBBLEMON, "air_balloon", 4);
        register(COBBLEMON, "clear_amulet", 4);
        register(COBBLEMON, "ability_shield", 4);
        register(COBBLEMON, "covert_cloak", 4);
        register(COBBLEMON, "protective_pads", 4);
        register(COBBLEMON, "ring_target", 4);
        register(COBBLEMON, "bright_powder", 4);
        register(COBBLEMON, "mental_herb", 4);
        register(COBBLEMON, "power_herb", 4);
        register(COBBLEMON, "white_herb", 4);
        register(COBBLEMON, "mirror_herb", 4);
        register(COBBLEMON, "leftovers", 4);
        register(COBBLEMON, "black_sludge", 4);
        register(COBBLEMON, "toxic_orb", 4);
        register(COBBLEMON, "flame_orb", 4);
        register(COBBLEMON, "focus_band", 4);
        register(COBBLEMON, "focus_sash", 4);
        register(COBBLEMON, "metal_powder", 4);
        register(COBBLEMON, "quick_powder", 4);
        register(COBBLEMON, "snowball", 4);
        register(COBBLEMON, "smoke_ball", 4);
    }

    /**
     * Mixes both namespaces. The mega_showdown entries here have no tag rule in
     * getRequiredResearchRank, so without these lines they would fall to the default rank 1.
     */
    private static void registerRank5() {
        register(COBBLEMON, "quick_ball", 5);
        register(COBBLEMON, "exp_candy_xl", 5);
        register(MEGA_SHOWDOWN, "dynamax_candy", 5);
        register(MEGA_SHOWDOWN, "max_mushroom", 5);
        register(MEGA_SHOWDOWN, "max_soup", 5);
        register(MEGA_SHOWDOWN, "sweet_max_soup", 5);
    }

    /**
     * Rank 6 equals the TM tag rank; these ids reach it explicitly, while TMs reach it through the
     * tag check.
     */
    private static void registerRank6() {
        register(COBBLEMON, "beast_ball", 6);
        register(COBBLEMON, "max_potion", 6);
        register(COBBLEMON, "ability_patch", 6);
        register(COBBLEMON, "link_cable", 6);
        register(COBBLEMON, "choice_band", 6);
        register(COBBLEMON, "choice_specs", 6);
        register(COBBLEMON, "choice_scarf", 6);
        register(COBBLEMON, "choice_vest", 6);
        register(COBBLEMON, "life_orb", 6);
    }

    /**
     * omni_ring is registered explicitly at 8, so it needs rank 8 even if it also belongs to one
     * of the mega_showdown tags that would otherwise give 5.
     */
    private static void registerRank8() {
        register(COBBLEMON, "ancient_origin_ball", 8);
        register(COBBLEMON, "master_ball", 8);
        register(COBBLEMON, "full_restore", 8);
        register(MEGA_SHOWDOWN, "omni_ring", 8);
    }

    /**
     * Builds the id from namespace and path and overwrites any earlier rank stored for the same
     * id.
     */
    private static void register(String namespace, String path, int rank) {
        REQUIRED_RANKS.put(ResourceLocation.fromNamespaceAndPath(namespace, path), rank);
    }

    /**
     * Creates a tag key scoped to the item registry, which is the form Holder<Item>.is expects for
     * the membership checks in getRequiredResearchRank.
     */
    private static TagKey<Item> itemTag(String namespace, String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(namespace, path));
    }
}
