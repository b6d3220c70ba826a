// Stand-in for the host: the keys of Minecraft's registries.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registries {
    public static final ResourceKey<Object> BIOME = root("worldgen/biome");
    public static final ResourceKey<Object> ITEM = root("item");
    public static final ResourceKey<Object> TRIGGER_TYPE = root("trigger_type");

    private Registries() {
    }

    public static ResourceKey<Object> root(String name) {
        ResourceLocation root = ResourceLocation.parse("root");
        return new ResourceKey<>(root, ResourceLocation.parse(name));
    }
}
