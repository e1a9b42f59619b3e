/*
 * Carries the game order id, as a long, that starting a payment yields.
 */
package com.zenlatix.base.userpayment;

public class StartPaymentResult {
    long gameOrderId;

    public StartPaymentResult(long gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public long getGameOrderId() {
        return gameOrderId;
    }
}
