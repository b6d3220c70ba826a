// Stand-in for the host: a player's Pokédex record of one species.
package com.cobblemon.mod.common.api.pokedex;

public class SpeciesDexRecord {
    private PokedexEntryProgress knowledge = PokedexEntryProgress.NONE;

    public PokedexEntryProgress getKnowledge() {
        return knowledge;
    }

    public void raiseTo(PokedexEntryProgress progress) {
        if (progress.ordinal() > knowledge.ordinal()) {
            knowledge = progress;
        }
    }
}
