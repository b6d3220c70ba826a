// Stand-in for the host: the advancements loaded from data/<ns>/advancement/**.json on the class path.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.HostResources;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        Map<ResourceLocation, Object> triggers = DeferredRegister.REGISTRIES.getOrDefault(Registries.TRIGGER_TYPE, Map.of());
        HostResources.find("data", "data/[^/]+/advancement/.+\\.json").forEach((file, json) -> {
            String[] parts = file.split("/", 4);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
            Map<String, AdvancementHolder.Criterion> criteria = new LinkedHashMap<>();
            JsonObject root = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("criteria").entrySet()) {
                JsonObject criterion = entry.getValue().getAsJsonObject();
                ResourceLocation triggerId = ResourceLocation.parse(criterion.get("trigger").getAsString());
                CriterionTrigger<?> trigger = (CriterionTrigger<?>) triggers.get(triggerId);
                // An unknown trigger aborts the whole load here, while the real manager logs the
                // bad advancement and loads the rest; minecraft:impossible is a real trigger but
                // loads with a null trigger here.
                if (trigger == null && !triggerId.toString().equals("minecraft:impossible")) {
                    throw new IllegalStateException("Advancement " + id + ": unknown trigger " + triggerId);
                }
                JsonElement conditions = criterion.has("conditions") ? criterion.get("conditions") : new JsonObject();
                criteria.put(entry.getKey(), new AdvancementHolder.Criterion(trigger, trigger == null ? null : trigger.codec().decode(conditions)));
            }
            List<List<String>> requirements = new ArrayList<>();
            if (root.has("requirements")) {
                root.getAsJsonArray("requirements").forEach(group -> requirements.add(
                        group.getAsJsonArray().asList().stream().map(JsonElement::getAsString).toList()));
            } else {
                criteria.keySet().forEach(name -> requirements.add(List.of(name)));
            }
            // Only id, criteria and requirements are kept; parent, display and rewards are
            // dropped.
            advancements.put(id, new AdvancementHolder(id, criteria, requirements));
        });
    }

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return advancements.values();
    }
}
