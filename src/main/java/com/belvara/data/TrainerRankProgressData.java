/*
 * Tracks the set of biomes a player has explored, along with a research rank clamped to 1–10. Both
 * codecs carry the set as a sorted list of resource location strings and rebuild it through
 * fromSerialized, so saved data and synced data share one conversion path. Instances are mutable:
 * addBiome and setResearchRank change the data in place and report whether anything changed.
 */
package com.belvara.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.Biome;

public final class TrainerRankProgressData {

    /**
     * research_rank is optional and defaults to 1, so data without that field still loads.
     * explored_biomes is required.
     */
    public static final Codec<TrainerRankProgressData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.listOf().fieldOf("explored_biomes").forGetter(TrainerRankProgressData::serializeBiomes),
            Codec.intRange(1, 10).optionalFieldOf("research_rank", 1).forGetter(TrainerRankProgressData::researchRank)
    ).apply(instance, TrainerRankProgressData::fromSerialized));

    public static final StreamCodec<RegistryFriendlyByteBuf, TrainerRankProgressData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()),
            TrainerRankProgressData::serializeBiomes,
            ByteBufCodecs.VAR_INT,
            TrainerRankProgressData::researchRank,
            TrainerRankProgressData::fromSerialized
    );

    /**
     * Because this is a set, visiting the same biome twice counts once.
     */
    private final Set<ResourceKey<Biome>> exploredBiomes = new HashSet<>();
    private int researchRank = 1;

    public static TrainerRankProgressData createDefault() {
        return new TrainerRankProgressData();
    }

    /**
     * ResourceLocation.parse throws on a malformed string, which fails the decode. The clamp also
     * covers the stream path, which has no range check of its own; for example, a rank of 15
     * becomes 10.
     */
    private static TrainerRankProgressData fromSerialized(List<String> encoded, int researchRank) {
        TrainerRankProgressData data = createDefault();
        encoded.forEach(location -> data.exploredBiomes.add(ResourceKey.create(Registries.BIOME, ResourceLocation.parse(location))));
        data.researchRank = Mth.clamp(researchRank, 1, 10);
        return data;
    }

    /**
     * Sorting gives a fixed order whatever the HashSet iteration order is, so equal sets always
     * encode to identical lists.
     */
    private List<String> serializeBiomes() {
        return exploredBiomes.stream()
                .map(ResourceKey::location)
                .map(ResourceLocation::toString)
                .sorted()
                .collect(Collectors.toList());
    }

    /**
     * Returns false when the biome was already recorded, so callers can react only to a newly
     * explored biome.
     */
    public boolean addBiome(ResourceKey<Biome> biomeKey) {
        return exploredBiomes.add(biomeKey);
    }

    public int exploredBiomeCount() {
        return exploredBiomes.size();
    }

    public int researchRank() {
        return researchRank;
    }

    /**
     * Returns true only when the clamped value differs from the current rank. For example, at rank
     * 10, calling setResearchRank(12) clamps to 10 and returns false.
     */
    public boolean setResearchRank(int rank) {
        int clamped = Mth.clamp(rank, 1, 10);
        if (researchRank == clamped) {
            return false;
        }
        researchRank = clamped;
        return true;
    }
}
