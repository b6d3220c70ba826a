// Stand-in for the host: a Pokémon (species, level and experience on a cubic curve, held item, owner).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.LevelUpEvent;
import com.cobblemon.mod.common.util.PlayerExtensionsKt;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class Pokemon {
    public static final int MAX_LEVEL = 100;
    private final UUID uuid = UUID.randomUUID();
    public String species;
    public UUID owner;
    public ItemStack heldItem = ItemStack.EMPTY;
    private int level;
    private int experience;

    public Pokemon(String species, int level) {
        this.species = species;
        this.level = level;
        this.experience = experienceFor(level);
    }

    /**
     * Every Pokémon here uses the cube of its level as the experience total for that level,
     * whereas Cobblemon takes the curve from the experience group of the Pokémon's species.
     */
    public static int experienceFor(int level) {
        return level * level * level;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getLevel() {
        return level;
    }

    public int getExperience() {
        return experience;
    }

    public ServerPlayer getOwnerPlayer() {
        return owner == null ? null : PlayerExtensionsKt.getPlayer(owner);
    }

    /** Gains experience: ExperienceGainedEvent.Pre first, then each level passed goes through LevelUpEvent. */
    public void addExperience(int amount) {
        ExperienceGainedEvent.Pre pre = CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.post(new ExperienceGainedEvent.Pre(this, amount));
        if (pre.isCanceled() || pre.getExperience() <= 0) {
            return;
        }
        experience = Math.min(experience + pre.getExperience(), experienceFor(MAX_LEVEL));
        while (level < MAX_LEVEL && experience >= experienceFor(level + 1)) {
            int next = CobblemonEvents.LEVEL_UP_EVENT.post(new LevelUpEvent(this, level + 1)).getNewLevel();
            if (next <= level) {
                experience = experienceFor(level);
                return;
            }
            level = next;
        }
    }

    @Override
    public String toString() {
        return species + " (level " + level + ")";
    }
}
