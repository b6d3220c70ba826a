// Stand-in for the host: a registry entry with its key; tags come from data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.core;

import com.google.gson.JsonElement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.fml.loading.HostResources;

public record Holder<T>(ResourceKey<T> key) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> TAGS = new HashMap<>();

    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(key);
    }

    public boolean is(TagKey<T> tag) {
        return tagMembers(tag).contains(key.location());
    }

    private static synchronized Set<ResourceLocation> tagMembers(TagKey<?> tag) {
        return TAGS.computeIfAbsent(tag, t -> {
            Set<ResourceLocation> members = new HashSet<>();
            String file = "data/" + t.location().getNamespace() + "/tags/" + t.registry().getPath() + "/" + t.location().getPath() + ".json";
            for (JsonElement json : HostResources.readAll(file)) {
                // Each value is read as a plain id; the game also resolves #tag references and
                // {id, required} objects in these files.
                json.getAsJsonObject().getAsJsonArray("values").forEach(v -> members.add(ResourceLocation.parse(v.getAsString())));
            }
            return members;
        });
    }
}
