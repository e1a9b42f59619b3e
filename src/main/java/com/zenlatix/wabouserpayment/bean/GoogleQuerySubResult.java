/*
 * The answer to a subscription query: a list of subscription items, read through its getter.
 */
package com.zenlatix.wabouserpayment.bean;

import com.zenlatix.base.userpayment.SubscriptionItem;

import java.util.List;

public class GoogleQuerySubResult {
  List<SubscriptionItem> subscriptionItems;

  public List<SubscriptionItem> getSubscriptionItems() {
    return subscriptionItems;
  }
}
