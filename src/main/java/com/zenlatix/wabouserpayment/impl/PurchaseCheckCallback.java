/*
 * Receives the server's verdict on a one-time purchase sent by GooglePay.ackOneTimePurchase. On
 * success it reports the sale to the third-party logger, then acknowledges the purchase through
 * GooglePay's billing client with an AckPurchaseListener, which reads the purchase and googlePay
 * back from this object. On failure it only uploads an event and logs, leaving the purchase
 * unacknowledged.
 */
package com.zenlatix.wabouserpayment.impl;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.zenlatix.base.log.ThirdUploadLoggerService;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.ShopItem;
import com.zenlatix.base.userpayment.State;
import com.zenlatix.wabouserpayment.EventName;
import com.zenlatix.wabouserpayment.bean.GoogleCheckResult;

class PurchaseCheckCallback implements SDKCallback<GoogleCheckResult> {

    /**
     * Package-visible because AckPurchaseListener reads both fields after the acknowledgement.
     */
    final GooglePay googlePay;
    final Purchase purchase;

    PurchaseCheckCallback(GooglePay googlePay, Purchase purchase) {
        this.googlePay = googlePay;
        this.purchase = purchase;
    }

    @Override
    public void success(GoogleCheckResult googleCheckResult) {
        String productId = purchase.getProducts().get(0);
        // The first product id must be mapped in productIdToItemMap.
        ShopItem shopItem = googlePay.productIdToItemMap.get(productId);
        ThirdUploadLoggerService.purchase(shopItem.getDoublePrice(),
                shopItem.getCurrency(), shopItem.getItemId());

        Log.d(GooglePay.LOG_TAG, "ready to ackOneTimePurchase " + purchase.getPurchaseTime());
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()) //因为一定能接 所以一定有 token
                .build();
        googlePay.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AckPurchaseListener(this));
    }

    @Override
    public void fail(State state) {
        // Nothing is acknowledged or retried here.
        EventName.uploadPaymentCheckFail(state);
        Log.e(GooglePay.LOG_TAG, "fail to consume google item " + state.getCode() + " " + state.getMsg());
    }
}
