// Stand-in for the host: a criterion trigger, whose codec decodes a criterion's conditions.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
