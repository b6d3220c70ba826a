// Stand-in for the host: a registered trigger; trigger() awards the player's criteria that use it and match.
package com.cobblemon.mod.common.advancement.criterion;

import com.mojang.serialization.Codec;
import java.util.function.Predicate;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public class SimpleCriterionTrigger<T, C> implements CriterionTrigger<T> {
    private final Codec<T> codec;

    public SimpleCriterionTrigger(Codec<T> codec) {
        this.codec = codec;
    }

    @Override
    public Codec<T> codec() {
        return codec;
    }

    @SuppressWarnings("unchecked")
    public void trigger(ServerPlayer player, C context) {
        // Scans every loaded advancement on each call; Minecraft's trigger tests only the player's
        // listeners for unfinished criteria.
        for (AdvancementHolder holder : player.server.getAdvancements().getAllAdvancements()) {
            holder.criteria().forEach((name, criterion) -> {
                if (criterion.trigger() == this && ((Predicate<C>) criterion.conditions()).test(context)) {
                    player.getAdvancements().award(holder, name);
                }
            });
        }
    }
}
