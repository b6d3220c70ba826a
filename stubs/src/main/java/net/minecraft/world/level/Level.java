// Stand-in for the host: a level (the server's or the client's), with the biome at each position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class Level {
    public final boolean isClientSide;
    private final Map<BlockPos, ResourceLocation> biomes = new HashMap<>();

    public Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // A position with no biome set reads as plains here, whatever the world would generate.
        ResourceLocation id = biomes.getOrDefault(pos, ResourceLocation.parse("minecraft:plains"));
        return new Holder<>(ResourceKey.create(Registries.BIOME, id));
    }

    public void setBiome(BlockPos pos, ResourceLocation biome) {
        biomes.put(pos, biome);
    }
}
