package com.zenlatix.base.userpayment;

/**
 * What the game receives to deliver: items paid and not yet consumed, one-time items, and
 * subscriptions.
 */
public interface IPurchaseItemsListener {
    void onUnconsumeItems(PurchaseItems items);

    void onOneTimeItems(OneTimeItemList items);

    void onSubscriptions(SubscriptionData data);
}
