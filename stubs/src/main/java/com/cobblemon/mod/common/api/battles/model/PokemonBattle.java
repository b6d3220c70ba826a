// Stand-in for the host: a battle between actors; a faint fires BATTLE_FAINTED, and a side with no living Pokémon loses.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import net.minecraft.server.Main;

public class PokemonBattle {
    public final List<BattleActor> actors;
    private boolean ended;

    public PokemonBattle(BattleActor... actors) {
        this.actors = List.of(actors);
        this.actors.forEach(actor -> actor.battle = this);
    }

    public boolean getEnded() {
        return ended;
    }

    /** Nothing is ever queued in this stand-in, so the queue is clear and the action runs now. */
    public void doWhenClear(Function0<Unit> action) {
        action.invoke();
    }

    /**
     * Only messages starting with ">forcelose " have any effect here, and all others are dropped,
     * whereas Cobblemon passes every message on to its Showdown battle engine.
     */
    public void writeShowdownAction(String... messages) {
        for (String message : messages) {
            if (message.startsWith(">forcelose ")) {
                actors.stream().filter(a -> a.getShowdownId().equals(message.substring(11).trim())).findFirst().ifPresent(actor -> lose(actor, message));
            }
        }
    }

    public void lose(BattleActor loser, String how) {
        if (!ended) {
            ended = true;
            Main.say("Battle ended: " + loser.name + " lost (" + how + ")");
        }
    }

    public void faint(BattlePokemon pokemon) {
        pokemon.health = 0;
        BattleActor actor = pokemon.getActor();
        Main.say(pokemon.getEffectedPokemon() + " fainted");
        CobblemonEvents.BATTLE_FAINTED.post(new BattleFaintedEvent(this, pokemon));
        if (ended) {
            return;
        }
        if (actor.getPokemonList().stream().allMatch(p -> p.getHealth() <= 0)) {
            lose(actor, "no Pokémon left");
        } else {
            actor.request = "switch";
            actor.mustChoose = true;
        }
    }
}
