// Stand-in for the host: the keys of NeoForge's own registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public final class NeoForgeRegistries {
    public static final ResourceKey<Object> ATTACHMENT_TYPES = Registries.root("neoforge:attachment_types");

    private NeoForgeRegistries() {
    }
}
