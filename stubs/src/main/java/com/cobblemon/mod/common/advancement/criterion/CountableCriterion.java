// Stand-in for the host: a criterion {"count": n}, met when the trigger's count reaches n.
package com.cobblemon.mod.common.advancement.criterion;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Predicate;

public record CountableCriterion(int count) implements Predicate<CountableContext> {
    public static final Companion Companion = new Companion();
    private static final Codec<CountableCriterion> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.intRange(0, Integer.MAX_VALUE).fieldOf("count").forGetter(CountableCriterion::count)
    ).apply(instance, CountableCriterion::new));

    @Override
    public boolean test(CountableContext context) {
        return context.times() >= count;
    }

    public static final class Companion {
        public Codec<CountableCriterion> getCODEC() {
            return CODEC;
        }
    }
}
