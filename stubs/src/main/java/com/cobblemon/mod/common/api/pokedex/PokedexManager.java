// Stand-in for the host: a player's Pokédex, one record per species.
package com.cobblemon.mod.common.api.pokedex;

import java.util.Map;
import java.util.TreeMap;
import net.minecraft.resources.ResourceLocation;

public class PokedexManager {
    private final Map<ResourceLocation, SpeciesDexRecord> speciesRecords = new TreeMap<>();

    public Map<ResourceLocation, SpeciesDexRecord> getSpeciesRecords() {
        return speciesRecords;
    }

    public void mark(String species, PokedexEntryProgress progress) {
        speciesRecords.computeIfAbsent(ResourceLocation.fromNamespaceAndPath("cobblemon", species), id -> new SpeciesDexRecord()).raiseTo(progress);
    }
}
