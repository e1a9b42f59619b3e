/*
 * Sends game and purchase events to Adjust, each under an event token that init copies from
 * ZenlaTixConfig; init then registers this instance with ThirdUploadLoggerService. Every tracking
 * method first checks its token and does nothing when the token is missing, so all of them stay
 * silent until init runs. Cart and checkout send currency and price as partner parameters, while
 * purchase and subscription record revenue. level, adShow and logCustom send nothing.
 */
package com.zenlatix.waboadjust;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zenlatix.base.ZenlaTixConfig;
import com.zenlatix.base.log.ThirdUploadLogger;
import com.zenlatix.base.log.ThirdUploadLoggerService;

import java.util.Map;

public class AdjustThirdUploadLogger implements ThirdUploadLogger {
    /**
     * The tokens start empty, which fails notNUll, so no event fires before init replaces them.
     */
    private String gameStart = "",register = "",login = "",addToCartToken = "",
            initCheckoutToken= "",purchaseToken = "",subscriptionToken = "";


    /**
     * A token counts as set only when it is non-null and longer than one character: "" and "x"
     * both fail, while "ab" passes.
     */
    private boolean notNUll(String val){
        return val != null && val.length() > 1;
    }

    @Override
    public void level( int level) {
    }

    @Override
    public void gameStart() {
        if(notNUll(gameStart)) {
            AdjustEvent adjustEvent = new AdjustEvent(gameStart);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void registerEvent() {
        if(notNUll(register)) {
            AdjustEvent adjustEvent = new AdjustEvent(register);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void login() {
        if(notNUll(login)) {
            AdjustEvent adjustEvent = new AdjustEvent(login);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void addToCart(double value, String currency,String placeId) {
        if(notNUll(addToCartToken)) {
            AdjustEvent adjustEvent = new AdjustEvent(addToCartToken);
            adjustEvent.addPartnerParameter("currency", currency);
            // The price goes out as text from Double.toString, so 4.99 becomes "4.99".
            adjustEvent.addPartnerParameter("price", Double.toString(value));
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void initCheckout(double value, String currency,String placeId) {
        if(notNUll(initCheckoutToken)) {
            AdjustEvent adjustEvent = new AdjustEvent(initCheckoutToken);
            adjustEvent.addPartnerParameter("currency", currency);
            adjustEvent.addPartnerParameter("price", Double.toString(value));
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void purchase( double value, String currency,String placeId) {
        if(notNUll(purchaseToken)) {
            AdjustEvent adjustEvent = new AdjustEvent(purchaseToken);
            // The revenue is attached with its currency rather than as partner parameters, so
            // Adjust counts it as event revenue.
            adjustEvent.setRevenue(value, currency);
            Adjust.trackEvent(adjustEvent);
        }
    }


    @Override
    public void adShow(String adType, String adPlatform, String network, String adFormat, String unitId, double revenue) {
    }

    @Override
    public void logCustom( String event, Map<String,String> valueMap) {
    }

    @Override
    public void subscription(double value, String currency,String placeId) {
        if(notNUll(subscriptionToken)) {
            AdjustEvent adjustEvent = new AdjustEvent(subscriptionToken);
            adjustEvent.setRevenue(value, currency);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * This must run before any event method. A config field left null disables its event in the
     * same way an empty one does.
     */
    public void init(ZenlaTixConfig zenlaTixConfig) {
        this.gameStart = zenlaTixConfig.androidAdjustGameStart;
        this.register = zenlaTixConfig.androidAdjustRegister;
        this.login = zenlaTixConfig.androidAdjustLogin;
        this.addToCartToken = zenlaTixConfig.androidAdjustAddToCart;
        this.initCheckoutToken = zenlaTixConfig.androidAdjustInitCheckout;
        this.purchaseToken = zenlaTixConfig.androidAdjustPurchase;
        this.subscriptionToken = zenlaTixConfig.androidAdjustSubscription;

        Log.i("WaboThirdUploadLogger", " init AdjustThirdUploadLogger with " +
                gameStart + ","+ register + "," + login+ "," +addToCartToken+ ","+ initCheckoutToken+
                "," + purchaseToken + "," + subscriptionToken
                );

        // Registration comes last, so the logger is added only once every token is in place.
        ThirdUploadLoggerService.addThirdUploadLogger(this);

    }

}
