package com.zenlatix.base;

/**
 * The game's ZenlaTixConfig.json, filled by gson. A key missing from the file keeps the value
 * given here.
 */
public class ZenlaTixConfig {
    public String gameName = "";
    public boolean debug = false;
    public String androidRychannel = "";
    public String adtag = "";
    public String adUrl = "";
    // where the client asks for its own public address
    public String clientIpUrl = "https://ipv4.icanhazip.com";

    // log upload
    public String dataUpdateProject = "";
    public String dataUpdateHost = "";
    public String dataUpdateUrl = "";

    // user and payment server, a bare host; itemResult is the Base64 of a ShopItemResult
    public String gameUrl = "";
    public String itemResult = "";

    // ad mediation
    public String androidTopOnKey = "";
    public String androidTopOnAppid = "";
    public String androidToponAppOpenPlacementId = "";
    public String androidToponRewardPlacementId = "";
    public String androidToponRewardMap = "";
    public String androidToponInterstitialPlacementId = "";
    public String androidToponInterstitialMap = "";
    public String androidToponBannePlacementId = "";

    // attribution and its event tokens
    public String androidAdjustAppkey = "";
    public String androidAdjustGameStart = "";
    public String androidAdjustRegister = "";
    public String androidAdjustLogin = "";
    public String androidAdjustAddToCart = "";
    public String androidAdjustInitCheckout = "";
    public String androidAdjustPurchase = "";
    public String androidAdjustSubscription = "";
}
