/*
 * Receives the progress payload and hands it, on the main thread, to a replaceable screen opener.
 * Until registerScreenOpener is called, the default opener discards the payload.
 */
package com.belvara.network;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class TrainerRankProgressPayloadHandler {
	private static ScreenOpener screenOpener = payload -> {
	};

	private TrainerRankProgressPayloadHandler() {
	}

	public static void registerScreenOpener(ScreenOpener opener) {
		screenOpener = opener;
	}

	public static void handle(TrainerRankProgressPayload payload, IPayloadContext context) {
		context.enqueueWork(() -> screenOpener.open(payload));
	}

	@FunctionalInterface
	public interface ScreenOpener {
		void open(TrainerRankProgressPayload payload);
	}
}
