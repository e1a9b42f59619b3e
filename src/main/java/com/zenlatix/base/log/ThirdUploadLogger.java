/*
 * Declares the events each analytics sink accepts. These are custom events with string params,
 * account and game milestones, and purchase steps priced with a currency code and item id. Ad
 * impressions with revenue and the level reached are also covered.
 */
package com.zenlatix.base.log;

import java.util.Map;

/**
 * A third-party analytics sink that ThirdUploadLoggerService fans events out to.
 */
public interface ThirdUploadLogger {
    void logCustom(String eventName, Map<String, String> params);

    void registerEvent();

    void login();

    void gameStart();

    void addToCart(double price, String currencyCode, String itemId);

    void initCheckout(double price, String currencyCode, String itemId);

    void purchase(double price, String currencyCode, String itemId);

    void subscription(double price, String currencyCode, String itemId);

    void adShow(String adType, String adPlatform, String network, String adFormat, String unitId, double revenue);

    void level(int level);
}
