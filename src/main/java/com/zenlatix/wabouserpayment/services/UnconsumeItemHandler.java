package com.zenlatix.wabouserpayment.services;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenlatix.base.userpayment.IPurchaseItemsListener;
import com.zenlatix.base.userpayment.OneTimeItem;
import com.zenlatix.base.userpayment.OneTimeItemList;
import com.zenlatix.base.userpayment.PurchaseItems;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.State;
import com.zenlatix.base.userpayment.SubscriptionData;
import com.zenlatix.wabouserpayment.ServerCall;
import com.zenlatix.wabouserpayment.UrlPath;
import com.zenlatix.wabouserpayment.UserPaymentSDK;
import com.zenlatix.wabouserpayment.bean.NullBodyRead;
import com.zenlatix.wabouserpayment.inter.ResponseParser;

/**
 * Hands the game what it has to deliver: the account's paid and unconsumed items from the server,
 * the one-time items Google Play holds, and subscriptions.
 */
public class UnconsumeItemHandler {
    private static UnconsumeItemHandler instance = new UnconsumeItemHandler();
    private static IPurchaseItemsListener listener;

    /**
     * toHashValue of the list last handed to the listener, so an unchanged list is not handed
     * again. -1 until one is handed.
     */
    private long lastHash = -1;
    private OneTimeItemList oneTimeItemList = new OneTimeItemList();

    public static void init() {
        instance.lastHash = -1;
    }

    public static UnconsumeItemHandler getInstance() {
        return instance;
    }

    public static void setIPurchaseItemsListener(IPurchaseItemsListener l) {
        listener = l;
    }

    /**
     * Asks the server for the logged-in account's unconsumed items.
     */
    public void onStart() {
        new ServerCall<PurchaseItems>()
                .postJsonAsync(true, UrlPath.UNCONSUME_ITEMS_PATH, new NullBodyRead(), new SDKCallback<PurchaseItems>() {
                    @Override
                    public void success(PurchaseItems items) {
                        if (items == null || items.getUnconsumeItems() == null) {
                            items = PurchaseItems.newOne();
                        }
                        long hash = items.toHashValue();
                        if (listener != null && hash != lastHash) {
                            lastHash = hash;
                            listener.onUnconsumeItems(items);
                        }
                    }

                    @Override
                    public void fail(State state) {
                        Log.e(UserPaymentSDK.LOG_TAG, "query unconsume items fail " + state);
                    }
                }, new ResponseParser<PurchaseItems>() {
                    @Override
                    public PurchaseItems parse(JsonElement body) {
                        return new Gson().fromJson(body, PurchaseItems.class);
                    }
                });
    }

    public void onStop() {
        lastHash = -1;
    }

    public void addOneTimeItem(OneTimeItem item) {
        oneTimeItemList.addItem(item);
    }

    /**
     * Hands the one-time items held so far, if there are any and a listener is set.
     */
    public void tryCallOneTimeItems() {
        if (listener != null && !oneTimeItemList.getOneTimeItems().isEmpty()) {
            listener.onOneTimeItems(oneTimeItemList);
        }
    }

    public OneTimeItemList getOneTimeItemList() {
        return oneTimeItemList;
    }

    public void callSubscriptions(SubscriptionData subscriptionData) {
        if (listener != null) {
            listener.onSubscriptions(subscriptionData);
        }
    }
}
