/*
 * A payment backend: init takes the activity and the shop items, then startPayment buys an item
 * for a game order and answers through the callback.
 */
package com.zenlatix.wabouserpayment.inter;

import android.app.Activity;

import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.ShopItem;
import com.zenlatix.base.userpayment.ShopItemResult;
import com.zenlatix.base.userpayment.StartPaymentResult;

public interface IPay {
    void init(Activity activity, ShopItemResult shopItemResult);

    void startPayment(long gameOrderId, ShopItem item, String productId, SDKCallback<StartPaymentResult> sdkCallback);
}
