// Stand-in for the host: one side of a trade.
package com.cobblemon.mod.common.trade;

import java.util.UUID;

public record TradeParticipant(UUID uuid) {
    public UUID getUuid() {
        return uuid;
    }
}
