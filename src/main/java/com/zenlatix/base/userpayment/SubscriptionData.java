/*
 * Wraps the subscription list passed to onSubscriptions; the list is kept as given, null included.
 */
package com.zenlatix.base.userpayment;

import java.util.List;

public class SubscriptionData {
    List<SubscriptionItem> subscriptionItems;

    public SubscriptionData(List<SubscriptionItem> subscriptionItems) {
        this.subscriptionItems = subscriptionItems;
    }

    public List<SubscriptionItem> getSubscriptionItems() {
        return subscriptionItems;
    }
}
