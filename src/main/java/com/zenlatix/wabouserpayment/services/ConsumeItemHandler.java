/*
 * Keeps delivered orders in a shared pending set and posts each one to the consume path. An order
 * leaves the set only when the server confirms it, and each confirmation makes the unconsumed list
 * be asked for again. A failed post only logs, so the order waits for the next start(), which
 * resends every pending order. init() empties the set, which drops any order not yet confirmed.
 */
package com.zenlatix.wabouserpayment.services;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonElement;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.State;
import com.zenlatix.wabouserpayment.ServerCall;
import com.zenlatix.wabouserpayment.UrlPath;
import com.zenlatix.wabouserpayment.UserPaymentSDK;
import com.zenlatix.wabouserpayment.bean.ConsumeItemRead;
import com.zenlatix.wabouserpayment.inter.ResponseParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells the server which orders the game has delivered. An order that could not be told, such as
 * one consumed before login, stays pending until start() after the next login.
 */
public class ConsumeItemHandler {
    private static ConsumeItemHandler instance = new ConsumeItemHandler();
    /**
     * Insertion-ordered, so start() resends orders in the order they were consumed; every access
     * locks on this set because the success callbacks remove from it.
     */
    private final Set<Long> pending = new LinkedHashSet<>();

    public static void init(Activity activity) {
        synchronized (instance.pending) {
            instance.pending.clear();
        }
    }

    public static ConsumeItemHandler getInstance() {
        return instance;
    }

    public void start() {
        synchronized (pending) {
            // Iterates a copy: a callback that completes on this thread would remove from the set
            // while the loop runs, which would break iterating the set itself.
            for (long gameOrderId : new ArrayList<>(pending)) {
                send(gameOrderId);
            }
        }
    }

    public void consumeItem(long gameOrderId) {
        synchronized (pending) {
            // Added before sending, so a failed post leaves the order for start(); a repeated id
            // is stored once but posted again.
            pending.add(gameOrderId);
        }
        send(gameOrderId);
    }

    private void send(final long gameOrderId) {
        new ServerCall<JsonElement>()
                .postJsonAsync(true, UrlPath.CONSUME_ITEM_PATH, new ConsumeItemRead(gameOrderId), new SDKCallback<JsonElement>() {
                    @Override
                    public void success(JsonElement result) {
                        synchronized (pending) {
                            pending.remove(gameOrderId);
                        }
                        // Asks the server again so that the listener gets a list fetched after
                        // this order was confirmed.
                        UnconsumeItemHandler.getInstance().onStart();
                    }

                    @Override
                    public void fail(State state) {
                        Log.e(UserPaymentSDK.LOG_TAG, "consume " + gameOrderId + " fail " + state);
                    }
                }, new ResponseParser<JsonElement>() {
                    @Override
                    public JsonElement parse(JsonElement body) {
                        return body;
                    }
                });
    }
}
