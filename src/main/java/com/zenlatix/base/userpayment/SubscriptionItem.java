/*
 * Snapshot of one subscription's state: the transaction, item and product ids; the subscribed
 * flag; the purchase, expiry and remaining times; and flags for free period, introductory pricing
 * and cancellation. Every value is fixed by the constructor.
 */
package com.zenlatix.base.userpayment;

public class SubscriptionItem {
    String originalTransactionId;
    String itemId;
    String productId;
    boolean isSubscribed;
    long purchaseTime;
    long expiredTime;
    /**
     * Stored as given; it is not worked out here from expiredTime and purchaseTime.
     */
    long leftTime;
    boolean isInFree;
    boolean isInIntroductory;
    boolean isCancel;

    /**
     * The constructor takes ten positional arguments: three Strings, three longs and four
     * booleans. Swapping two values of the same type still compiles, so the order must match the
     * field list exactly.
     */
    public SubscriptionItem(String originalTransactionId,
                            String itemId,
                            String productId,
                            boolean isSubscribed,
                            long purchaseTime,
                            long expiredTime,
                            long leftTime,
                            boolean isInFree,
                            boolean isInIntroductory,
                            boolean isCancel){
        this.originalTransactionId = originalTransactionId;
        this.itemId = itemId;
        this.productId = productId;
        this.isSubscribed = isSubscribed;
        this.purchaseTime = purchaseTime;
        this.expiredTime = expiredTime;
        this.leftTime = leftTime;
        this.isInFree = isInFree;
        this.isInIntroductory = isInIntroductory;
        this.isCancel = isCancel;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getItemId() {
        return itemId;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isInFree() {
        return isInFree;
    }

    public boolean isInIntroductory() {
        return isInIntroductory;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }


}
