// Stand-in for the host: a player's progress in one advancement.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress {
    public final Map<String, CriterionProgress> criteria = new LinkedHashMap<>();
    private final List<List<String>> requirements;

    public AdvancementProgress(AdvancementHolder holder) {
        holder.criteria().keySet().forEach(name -> criteria.put(name, new CriterionProgress()));
        requirements = holder.requirements();
    }

    public boolean isDone() {
        return !requirements.isEmpty() && requirements.stream()
                .allMatch(group -> group.stream().anyMatch(name -> criteria.get(name).isDone()));
    }

    public CriterionProgress getCriterion(String name) {
        return criteria.get(name);
    }
}
