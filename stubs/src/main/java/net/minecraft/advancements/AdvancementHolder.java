// Stand-in for the host: a loaded advancement: its criteria (trigger and decoded conditions) and requirements.
package net.minecraft.advancements;

import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Map<String, Criterion> criteria, List<List<String>> requirements) {
    /** A trigger of null stands for minecraft:impossible. */
    public record Criterion(CriterionTrigger<?> trigger, Object conditions) {
    }
}
