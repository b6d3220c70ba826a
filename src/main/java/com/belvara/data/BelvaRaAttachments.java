/*
 * Declares a deferred registry of two NeoForge attachment types under the "belvara" namespace.
 * Each type is built from a data class that supplies its default factory, its save codec and its
 * network stream codec. Both types are marked copyOnDeath, so the data carries over to the
 * respawned player. ATTACHMENT_TYPES has to be registered on the mod event bus before either
 * supplier can be resolved.
 */
package com.belvara.data;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Player attachments registered under the "belvara" namespace.
 */
public final class BelvaRaAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(
            NeoForgeRegistries.ATTACHMENT_TYPES,
            "belvara"
    );

    /**
     * A new player starts with 2 unlocked slots, taken from PlayerSlotData.createDefault. Sync
     * sends the value to the client through STREAM_CODEC.
     */
    public static final Supplier<AttachmentType<PlayerSlotData>> PLAYER_SLOT_DATA = ATTACHMENT_TYPES.register(
            "player_slot_data",
            () -> AttachmentType.builder(PlayerSlotData::createDefault)
                    .serialize(PlayerSlotData.CODEC)
                    .sync(PlayerSlotData.STREAM_CODEC)
                    .copyOnDeath()
                    .build()
    );

    public static final Supplier<AttachmentType<TrainerRankProgressData>> TRAINER_RANK_PROGRESS = ATTACHMENT_TYPES.register(
            "trainer_rank_progress",
            () -> AttachmentType.builder(TrainerRankProgressData::createDefault)
                    .serialize(TrainerRankProgressData.CODEC)
                    .sync(TrainerRankProgressData.STREAM_CODEC)
                    .copyOnDeath()
                    .build()
    );

    private BelvaRaAttachments() {
    }
}
