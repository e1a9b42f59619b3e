/*
 * Posts the game name, platform and pn from the static info to the shop items path, and the parser
 * maps the response data to a ShopItemResult with Gson. On a success that has items, the JSON is
 * written under SP_KEY_ITEM before the context gets the result. An empty answer or a failed call
 * only logs, so the stored JSON and the context stay as they were.
 */
package com.zenlatix.wabouserpayment.services;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenlatix.base.WaboStaticInfo;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.ShopItemResult;
import com.zenlatix.base.userpayment.State;
import com.zenlatix.wabouserpayment.ServerCall;
import com.zenlatix.wabouserpayment.UrlPath;
import com.zenlatix.wabouserpayment.UserPaymentSDK;
import com.zenlatix.wabouserpayment.UserPaymentSDKContext;
import com.zenlatix.wabouserpayment.bean.ShopItemRead;
import com.zenlatix.wabouserpayment.inter.ResponseParser;

/**
 * Fetches the game's shop items from the server, keeps the JSON in the preferences for the next
 * start, and hands the items to the context.
 */
public class ShopItemHandler {
    private static ShopItemHandler instance = new ShopItemHandler();

    public static ShopItemHandler getInstance() {
        return instance;
    }

    public void onStart(final SharedPreferences sp) {
        // Read on each call, so the context must already hold its static info when onStart runs.
        WaboStaticInfo info = UserPaymentSDKContext.instance.getWaboStaticInfo();
        new ServerCall<ShopItemResult>()
                .postJsonAsync(false, UrlPath.SHOP_ITEMS_PATH, new ShopItemRead(info.gameName, info.platform, info.pn), new SDKCallback<ShopItemResult>() {
                    @Override
                    public void success(ShopItemResult result) {
                        // A null result or a null item list returns before storage, so an empty
                        // answer never overwrites the stored JSON.
                        if (result == null || result.getItems() == null) {
                            Log.e(UserPaymentSDK.LOG_TAG, "server has no shop items");
                            return;
                        }
                        // A null preferences object skips only the storage; the context is still
                        // given the result.
                        if (sp != null) {
                            sp.edit().putString(UserPaymentSDK.SP_KEY_ITEM, new Gson().toJson(result)).apply();
                        }
                        UserPaymentSDKContext.instance.initShopItemResult(result);
                    }

                    @Override
                    public void fail(State state) {
                        Log.e(UserPaymentSDK.LOG_TAG, "fetch shop items fail " + state);
                    }
                }, new ResponseParser<ShopItemResult>() {
                    @Override
                    public ShopItemResult parse(JsonElement body) {
                        return new Gson().fromJson(body, ShopItemResult.class);
                    }
                });
    }
}
