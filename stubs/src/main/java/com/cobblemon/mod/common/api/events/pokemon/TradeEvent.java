// Stand-in for the host: trade events.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.trade.TradeParticipant;

public final class TradeEvent {
    private TradeEvent() {
    }

    public record Post(TradeParticipant tradeParticipant1, TradeParticipant tradeParticipant2) {
        public TradeParticipant getTradeParticipant1() {
            return tradeParticipant1;
        }

        public TradeParticipant getTradeParticipant2() {
            return tradeParticipant2;
        }
    }
}
