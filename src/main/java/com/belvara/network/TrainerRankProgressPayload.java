/*
 * Network payload carrying a player's trainer rank progress: the rank, the next research rank with
 * its completion flag, and four tasks, each sent as a current count, a target and a completion
 * flag. The codec writes and reads these fields in one fixed order, so the encoder and decoder
 * must change together.
 */
package com.belvara.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record TrainerRankProgressPayload(
		int rank,
		int nextResearchRank,
		boolean researchComplete,
		int caCurrent,
		int caTarget,
		boolean caComplete,
		int epCurrent,
		int epTarget,
		boolean epComplete,
		int ebCurrent,
		int ebTarget,
		boolean ebComplete,
		int rpCurrent,
		int rpTarget,
		boolean rpComplete
) implements CustomPacketPayload {
	/**
	 * The id's namespace must match the one the payload registrar uses.
	 */
	public static final Type<TrainerRankProgressPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("belvara", "trainer_rank_progress")
	);

	public static final StreamCodec<RegistryFriendlyByteBuf, TrainerRankProgressPayload> STREAM_CODEC = StreamCodec.of(
			TrainerRankProgressPayload::write,
			TrainerRankProgressPayload::read
	);

	/**
	 * Ints are sent as VarInts, so small non-negative values take one byte. Each task is written
	 * by writeTask as current, then target, then flag.
	 */
	private static void write(RegistryFriendlyByteBuf buffer, TrainerRankProgressPayload payload) {
		buffer.writeVarInt(payload.rank);
		buffer.writeVarInt(payload.nextResearchRank);
		buffer.writeBoolean(payload.researchComplete);
		writeTask(buffer, payload.caCurrent, payload.caTarget, payload.caComplete);
		writeTask(buffer, payload.epCurrent, payload.epTarget, payload.epComplete);
		writeTask(buffer, payload.ebCurrent, payload.ebTarget, payload.ebComplete);
		writeTask(buffer, payload.rpCurrent, payload.rpTarget, payload.rpComplete);
	}

	/**
	 * Reads must follow write's order exactly, task by task: ca, ep, eb, rp. A mismatch would
	 * shift every later field.
	 */
	private static TrainerRankProgressPayload read(RegistryFriendlyByteBuf buffer) {
		int rank = buffer.readVarInt();
		int nextResearchRank = buffer.readVarInt();
		boolean researchComplete = buffer.readBoolean();
		int caCurrent = buffer.readVarInt();
		int caTarget = buffer.readVarInt();
		boolean caComplete = buffer.readBoolean();
		int epCurrent = buffer.readVarInt();
		int epTarget = buffer.readVarInt();
		boolean epComplete = buffer.readBoolean();
		int ebCurrent = buffer.readVarInt();
		int ebTarget = buffer.readVarInt();
		boolean ebComplete = buffer.readBoolean();
		int rpCurrent = buffer.readVarInt();
		int rpTarget = buffer.readVarInt();
		boolean rpComplete = buffer.readBoolean();
		return new TrainerRankProgressPayload(
				rank,
				nextResearchRank,
				researchComplete,
				caCurrent,
				caTarget,
				caComplete,
				epCurrent,
				epTarget,
				epComplete,
				ebCurrent,
				ebTarget,
				ebComplete,
				rpCurrent,
				rpTarget,
				rpComplete
		);
	}

	/**
	 * Shared by all four tasks so that each task keeps the same three-field layout that read
	 * expects.
	 */
	private static void writeTask(RegistryFriendlyByteBuf buffer, int current, int target, boolean complete) {
		buffer.writeVarInt(current);
		buffer.writeVarInt(target);
		buffer.writeBoolean(complete);
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
