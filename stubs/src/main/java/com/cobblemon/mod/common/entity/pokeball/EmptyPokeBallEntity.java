// Stand-in for the host: a thrown Poké Ball.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.pokeball.PokeBall;
import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EmptyPokeBallEntity extends Entity {
    private final Player owner;
    private final PokeBall pokeBall;

    public EmptyPokeBallEntity(Player owner, PokeBall pokeBall) {
        super(owner.level(), UUID.randomUUID(), "poke_ball");
        this.owner = owner;
        this.pokeBall = pokeBall;
    }

    public Entity getOwner() {
        return owner;
    }

    public PokeBall getPokeBall() {
        return pokeBall;
    }
}
