/*
 * Holds a player's unlocked party slot count, limited to 1–6. It carries a codec for saving and a
 * stream codec for network sync.
 */
package com.belvara.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public record PlayerSlotData(int unlockedSlots) {

    /**
     * On load, a stored value outside 1–6 fails decoding; it is not clamped.
     */
    public static final Codec<PlayerSlotData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.intRange(1, 6).fieldOf("unlocked_slots").forGetter(PlayerSlotData::unlockedSlots)
    ).apply(instance, PlayerSlotData::new));

    /**
     * Writes the count as a variable-length int, which takes one byte for any value from 1 to 6.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerSlotData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            PlayerSlotData::unlockedSlots,
            PlayerSlotData::new
    );

    public static PlayerSlotData createDefault() {
        return new PlayerSlotData(2);
    }

    /**
     * Returns a new record and leaves this one unchanged. For example, 9 becomes 6 and 0 becomes
     * 1.
     */
    public PlayerSlotData withUnlockedSlots(int slots) {
        return new PlayerSlotData(Mth.clamp(slots, 1, 6));
    }
}
