/*
 * Holds one bought item's item id, product id and purchase time. All three are set in the
 * constructor and read through the getters, with nothing to change them afterwards.
 */
package com.zenlatix.base.userpayment;

/**
 * A bought one-time (unconsume) item, as Google Play holds it.
 */
public class OneTimeItem {
    String itemId;
    String productId;
    long purchaseTime;

    public OneTimeItem(String itemId, String productId, long purchaseTime) {
        this.itemId = itemId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }

    public String getItemId() {
        return itemId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
