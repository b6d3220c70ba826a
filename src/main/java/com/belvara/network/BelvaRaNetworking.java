package com.belvara.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@EventBusSubscriber(modid = "belvara", bus = EventBusSubscriber.Bus.MOD)
public final class BelvaRaNetworking {
	private BelvaRaNetworking() {
	}

	@SubscribeEvent
	public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
		// Registered for server-to-client only. The "belvara" namespace here matches the one in
		// the payload's type id.
		event.registrar("belvara").playToClient(
				TrainerRankProgressPayload.TYPE,
				TrainerRankProgressPayload.STREAM_CODEC,
				TrainerRankProgressPayloadHandler::handle
		);
	}
}
