package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing's purchase, read from its JSON: orderId, productIds,
 * purchaseState (1 purchased), purchaseTime, purchaseToken, acknowledged, obfuscatedAccountId,
 * obfuscatedProfileId.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    private boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
        this.acknowledged = json.optBoolean("acknowledged");
    }

    public static class AccountIdentifiers {
        private final String profileId;

        AccountIdentifiers(String profileId) {
            this.profileId = profileId;
        }

        /**
         * getObfuscatedProfileId.
         */
        public String a() {
            return profileId;
        }
    }

    /**
     * getAccountIdentifiers.
     */
    public AccountIdentifiers a() {
        return new AccountIdentifiers(json.optString("obfuscatedProfileId", null));
    }

    /**
     * getOrderId.
     */
    public String b() {
        return json.optString("orderId");
    }

    /**
     * getOriginalJson.
     */
    public String c() {
        return originalJson;
    }

    /**
     * getProducts.
     */
    public List<String> d() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    /**
     * getPurchaseState.
     */
    public int e() {
        return json.optInt("purchaseState");
    }

    /**
     * getPurchaseTime.
     */
    public long f() {
        return json.optLong("purchaseTime");
    }

    /**
     * getPurchaseToken.
     */
    public String g() {
        return json.optString("purchaseToken");
    }

    /**
     * getSignature.
     */
    public String h() {
        return signature;
    }

    /**
     * isAcknowledged.
     */
    public boolean i() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }
}
