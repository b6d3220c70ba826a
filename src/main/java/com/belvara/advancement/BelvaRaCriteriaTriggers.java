/*
 * Registers two advancement criterion triggers that both reuse Cobblemon's countable criterion
 * codec, and fires them for a player with a count. TRIGGERS has to be attached to the mod event
 * bus before either holder is resolved. Each fire method wraps the count in a CountableContext, so
 * criteria decoded with that codec can test it.
 */
package com.belvara.advancement;

import com.cobblemon.mod.common.advancement.criterion.CountableContext;
import com.cobblemon.mod.common.advancement.criterion.CountableCriterion;
import com.cobblemon.mod.common.advancement.criterion.SimpleCriterionTrigger;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class BelvaRaCriteriaTriggers {
    /**
     * The namespace is a literal that matches BelvaRa.MODID, so the two trigger IDs are
     * belvara:biomes_explored and belvara:pokemon_registered.
     */
    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "belvara");

    public static final DeferredHolder<CriterionTrigger<?>, CriterionTrigger<?>> BIOMES_EXPLORED =
            TRIGGERS.register("biomes_explored",
                    () -> new SimpleCriterionTrigger<>(CountableCriterion.Companion.getCODEC()));

    public static final DeferredHolder<CriterionTrigger<?>, CriterionTrigger<?>> POKEMON_REGISTERED =
            TRIGGERS.register("pokemon_registered",
                    () -> new SimpleCriterionTrigger<>(CountableCriterion.Companion.getCODEC()));

    private BelvaRaCriteriaTriggers() {
    }

    /**
     * The cast is unchecked. It holds only because the supplier above builds a
     * SimpleCriterionTrigger over CountableCriterion. get() fails if called before registration
     * has run.
     */
    public static void triggerBiomesExplored(ServerPlayer player, int count) {
        ((SimpleCriterionTrigger<CountableCriterion, CountableContext>) BIOMES_EXPLORED.get())
                .trigger(player, new CountableContext(count));
    }

    /**
     * The same unchecked cast and registration rule apply as in triggerBiomesExplored; the count
     * is passed into the context unchanged.
     */
    public static void triggerPokemonRegistered(ServerPlayer player, int count) {
        ((SimpleCriterionTrigger<CountableCriterion, CountableContext>) POKEMON_REGISTERED.get())
                .trigger(player, new CountableContext(count));
    }
}
