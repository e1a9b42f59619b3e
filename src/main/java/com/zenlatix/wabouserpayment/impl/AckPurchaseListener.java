/*
 * Handles Play's answer to acknowledging a one-time purchase. It logs the result, turns the
 * purchase held by the given PurchaseCheckCallback into a OneTimeItem, queues it in
 * UnconsumeItemHandler and asks the handler to deliver the queue.
 */
package com.zenlatix.wabouserpayment.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.zenlatix.wabouserpayment.services.UnconsumeItemHandler;

class AckPurchaseListener implements AcknowledgePurchaseResponseListener {
    final PurchaseCheckCallback callback;

    AckPurchaseListener(PurchaseCheckCallback callback){
        this.callback  =callback;
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(GooglePay.LOG_TAG, "ackOneTimePurchase: " + responseCode + " " + debugMessage);
        // The item is queued whatever the response code was. getOneTimeItem needs the purchase's
        // first product id to be present in GooglePay's product map.
        UnconsumeItemHandler.getInstance().addOneTimeItem(callback.googlePay.getOneTimeItem(callback.purchase));
        UnconsumeItemHandler.getInstance().tryCallOneTimeItems();
    }
}
