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

    void addToCart(double currency, String currencyId, String itemId);

    void initCheckout(double currency, String currencyId, String itemId);

    void purchase(double currency, String currencyId, String itemId);

    void subscription(double currency, String currencyId, String itemId);

    void adShow(String mediationType, String unitId, String adType, String adPlatform, String network, double currency);

    void level(int level);
}
