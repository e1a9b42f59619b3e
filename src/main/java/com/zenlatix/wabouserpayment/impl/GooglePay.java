package com.zenlatix.wabouserpayment.impl;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zenlatix.base.WaboStaticInfo;
import com.zenlatix.base.log.ThirdUploadLoggerService;
import com.zenlatix.base.userpayment.ERROR_CODE;
import com.zenlatix.base.userpayment.GoogleListenerCallback;
import com.zenlatix.base.userpayment.OneTimeItem;
import com.zenlatix.base.userpayment.SDKCallback;
import com.zenlatix.base.userpayment.ShopItem;
import com.zenlatix.base.userpayment.ShopItemResult;
import com.zenlatix.base.userpayment.StartPaymentResult;
import com.zenlatix.base.userpayment.State;
import com.zenlatix.base.userpayment.SubscriptionData;
import com.zenlatix.wabouserpayment.EventName;
import com.zenlatix.wabouserpayment.ServerCall;
import com.zenlatix.wabouserpayment.UrlPath;
import com.zenlatix.wabouserpayment.UserPaymentSDK;
import com.zenlatix.wabouserpayment.UserPaymentSDKContext;
import com.zenlatix.wabouserpayment.bean.GoogleCheckRead;
import com.zenlatix.wabouserpayment.bean.GoogleCheckResult;
import com.zenlatix.wabouserpayment.bean.GoogleQuerySubRead;
import com.zenlatix.wabouserpayment.bean.GoogleQuerySubResult;
import com.zenlatix.base.userpayment.ITEM_TYPE;
import com.zenlatix.wabouserpayment.contants.PAY_TYPE;
import com.zenlatix.wabouserpayment.inter.IPay;
import com.zenlatix.wabouserpayment.inter.ResponseParser;
import com.zenlatix.wabouserpayment.services.UnconsumeItemHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the IPay implementation and is also the BillingClient's purchase listener, so the
 * result of every billing flow lands in onPurchasesUpdated on this object.
 */
public class GooglePay implements IPay, PurchasesUpdatedListener {


    /**
     * Its toString() is the key under which each ShopItem's method map holds the Play product id.
     */
    public static PAY_TYPE payType = PAY_TYPE.GOOGLE;
    /**
     * Eagerly created shared instance. All the state below is per instance, so what init sets up
     * is seen only through the instance it ran on.
     */
    public static GooglePay instance = new GooglePay();

    public static String LOG_TAG = UserPaymentSDK.LOG_TAG + "GooglePay";

    /**
     * Maps a Play product id to its shop item. It is rebuilt from scratch by init and
     * uploadShopItem and read during purchase handling here and in PurchaseCheckCallback. Shop
     * items without a Play product id are left out.
     */
    Map<String, ShopItem> productIdToItemMap; //从产品id到道具的映射

    /**
     * Kept from init because launchBillingFlow needs an Activity.
     */
    private Activity activity;

    /**
     * Package-private so that PurchaseCheckCallback can acknowledge through it. It stays null
     * until init runs.
     */
    BillingClient billingClient = null;

    /**
     * Set at the end of init as soon as the connection has been started, not when setup succeeds,
     * so it does not mean the client is ready.
     */
    public boolean hasInited = false;

    /**
     * Optional listener that is told the raw response code of every purchase update, whether or
     * not the switch handles that code.
     */
    private GoogleListenerCallback googleListenerCallback; // 支付回调

    @Override
    public void init(Activity activity, ShopItemResult shopItemResult) {
        this.activity = activity;
        // A new map replaces the old one, so products from an earlier shop list do not carry over.
        productIdToItemMap = new HashMap<>();
        for (ShopItem shopItem : shopItemResult.getItems()) {
            // A shop item whose method map has no entry under payType's key gives null here and is
            // skipped, because it is not sold through Play.
            String productId = shopItem.getMethodItemMap().get(payType.toString());
            Log.i(LOG_TAG, "find item " + productId + " " + shopItem.getItemId());
            if (productId != null) {
                productIdToItemMap.put(productId, shopItem);
            }
        }

        // This object is registered as the purchase listener. enablePendingPurchases lets the
        // client report purchases whose payment is still pending, and processPurchases only logs
        // those.
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The BillingClient is ready. You can query purchases here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(LOG_TAG, "connect to google ok");
                    // Both startup queries run only after a successful setup. Owned in-app
                    // purchases go through processPurchases, and subscriptions are re-checked with
                    // the server and handed to UnconsumeItemHandler.
                    queryPurchase();
                    querySubscriptionAndCall();
                }else {
                    Log.i(LOG_TAG, "connect success but return "+billingResult.getResponseCode()+" not ok");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing reconnects here; startPayment opens a new connection on demand when the
                // client is not ready.
                Log.i(LOG_TAG, "connect fail and would try before buying");
            }
        });
        hasInited = true;
    }

    /**
     * Rebuilds the product map the same way init does, without touching the billing connection,
     * for use when the shop list changes after init.
     */
    public void uploadShopItem(ShopItemResult shopItemResult) {
        productIdToItemMap = new HashMap<>();
        for (ShopItem shopItem : shopItemResult.getItems()) {
            String productId = shopItem.getMethodItemMap().get(payType.toString());
            Log.i(LOG_TAG, "find item " + productId + " " + shopItem.getItemId());
            if (productId != null) {
                productIdToItemMap.put(productId, shopItem);
            }
        }
    }

    public void setGoogleListenerCallback(GoogleListenerCallback callback) {
        this.googleListenerCallback = callback;
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A null result returns early, and googleListenerCallback is not notified.
        if (billingResult == null) {
            Log.wtf(LOG_TAG, "onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(LOG_TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));

        // Only OK with a non-null list leads to processing. The other listed codes are only
        // logged, and codes not listed pass through with no log line.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d(LOG_TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(LOG_TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(LOG_TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(LOG_TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }

        // This runs after processPurchases has only started its asynchronous server calls, so the
        // reported code says nothing about server checks or consumption.
        if (googleListenerCallback != null) {
            googleListenerCallback.callbackCode(responseCode);
        }
    }

    /**
     * Handles only purchases whose purchase state is PURCHASED; any other value is just logged. The routing
     * depends on the item type: consume items are checked and then consumed, and unconsume items
     * are queued if already acknowledged, otherwise checked and acknowledged. Every other case goes
     * to ackSubscription.
     */
    private void processPurchases(List<Purchase> purchaseList) {
        Log.i(LOG_TAG, "ready to processPurchases with " + purchaseList.size() + " items");
        for (Purchase purchase : purchaseList) {
            // States other than PURCHASED, such as pending, go to the default branch and are only
            // logged.
            int state = purchase.getPurchaseState();
            switch (state) {
                case Purchase.PurchaseState.PURCHASED: //本地得同步买完后立即提交
                    // When several products map to shop items, the type of the last match wins.
                    // When none map, the type stays null and the purchase takes the subscription
                    // path.
                    String purchaseItemType = null;
                    for (String sku : purchase.getProducts()) {
                        ShopItem shopItem = productIdToItemMap.get(sku);
                        Log.i(LOG_TAG, "find sku is " + sku);
                        if (shopItem != null) {
                            Log.i(LOG_TAG, "find item " + shopItem.getItemId() + " " + shopItem.getItemType() + " match to sku " + sku);
                            purchaseItemType = shopItem.getItemType();
                        } else {
                            Log.e(LOG_TAG, "find no item match to sku " + sku);
                        }
                    }
                    // The type string is compared with the enum constant names, so it must match
                    // consume or unconsume exactly.
                    if (ITEM_TYPE.consume.name().equals(purchaseItemType)) {
                        consumePurchase(purchase);
                    } else if (ITEM_TYPE.unconsume.name().equals(purchaseItemType)) {
                        // Queued without a new server check or acknowledgement.
                        if (purchase.isAcknowledged()) { //如果已经被确认 也先存起来确保在游戏登录前也能被接收
                            UnconsumeItemHandler.getInstance().addOneTimeItem(getOneTimeItem(purchase));
                        } else {
                            ackOneTimePurchase(purchase);
                        }
                    } else {
                        // 其实接的应该是 subscription
                        ackSubscription(purchase);
                    }
                    break;
                default:
                    // Product ids are joined with no separator only for the log message; for
                    // example, products a and b are logged as "ab".
                    String skus = "";
                    for (String sku : purchase.getProducts()) {
                        skus += sku;
                    }
                    Log.i(LOG_TAG, "find " + skus + " " + state);

            }
        }

        // 无论无论如何处理的 purchase 在遍历后都要尝试调用手上所有的 one-time item
        UnconsumeItemHandler.getInstance().tryCallOneTimeItems();
    }

    /**
     * Builds a OneTimeItem from the first product id, its shop item's id and the purchase time. It
     * is package-private so that AckPurchaseListener can reach it through PurchaseCheckCallback.
     * The first product id must be present in productIdToItemMap.
     */
    final OneTimeItem getOneTimeItem(Purchase purchase) {
        String productId = purchase.getProducts().get(0);
        ShopItem shopItem = productIdToItemMap.get(productId);
        return new OneTimeItem(shopItem.getItemId(), productId, purchase.getPurchaseTime());
    }

    private void ackOneTimePurchase(Purchase purchase) {
        if (getGameOrderIdFromPurchase(purchase) >= 0) {
            Log.i(LOG_TAG, "find purchase " + purchase.getOriginalJson() + " " + purchase.getSignature());

            final ServerCall serverCall = new ServerCall<>();
            WaboStaticInfo waboStaticInfo = UserPaymentSDKContext.instance.getWaboStaticInfo();
            // The server check is asynchronous. On success, PurchaseCheckCallback acknowledges the
            // purchase with Play, and AckPurchaseListener then queues the item.
            serverCall.postJsonAsync(false, UrlPath.GOOGLE_CHECK_PATH,
                    new GoogleCheckRead(
                            waboStaticInfo.gameName,
                            waboStaticInfo.platform,
                            waboStaticInfo.pn,
                            waboStaticInfo.deviceid,
                            purchase.getOriginalJson(),
                            purchase.getSignature()
                    ),
                    new PurchaseCheckCallback(this, purchase),
                    new ResponseParser<GoogleCheckResult>() {
                        @Override
                        public GoogleCheckResult parse(JsonElement jsonElement) {
                            // Each response is decoded with a new Gson into GoogleCheckResult. The
                            // success handlers here ignore its contents and treat its arrival as
                            // acceptance.
                            return new Gson().fromJson(jsonElement, GoogleCheckResult.class);
                        }
                    }, null, 3);
        } else {
            // Without a usable order id, the purchase is reported, left unacknowledged and not
            // queued.
            Log.e(LOG_TAG, "find purchase without profileId and skip");
            String profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
            // The raw profile id, which may be null or non-numeric, is read again here only to
            // include it in the uploaded event.
            EventName.uploadPaymentGameOrderIdMiss(purchase.getOrderId(), purchase.getOriginalJson(), profileId);
        }
    }

    private void consumePurchase(Purchase purchase) {
        // Uses the same rule as ackOneTimePurchase: a negative id counts as missing.
        if (getGameOrderIdFromPurchase(purchase) >= 0) {
            Log.i(LOG_TAG, "find purchase " + purchase.getOriginalJson() + " " + purchase.getSignature());

            final ServerCall serverCall = new ServerCall<>();
            WaboStaticInfo waboStaticInfo = UserPaymentSDKContext.instance.getWaboStaticInfo();
            serverCall.postJsonAsync(false, UrlPath.GOOGLE_CHECK_PATH,
                    new GoogleCheckRead(
                            waboStaticInfo.gameName,
                            waboStaticInfo.platform,
                            waboStaticInfo.pn,
                            waboStaticInfo.deviceid,
                            purchase.getOriginalJson(), //断言不等于 null
                            purchase.getSignature()
                    ),
                    new SDKCallback<GoogleCheckResult>() {
                        @Override
                        public void success(GoogleCheckResult googleCheckResult) {

                            // Reports the sale to the third-party logger before consuming, using
                            // the price, currency and item id of the first product's shop item.
                            String productId = purchase.getProducts().get(0);
                            ShopItem shopItem = productIdToItemMap.get(productId);
                            ThirdUploadLoggerService.purchase(shopItem.getDoublePrice(), shopItem.getCurrency(), shopItem.getItemId());

                            ConsumeParams consumeParams =
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken()) //因为一定能接 所以一定有 token
                                            .build();

                            // The purchase is consumed only after the server has accepted it. If
                            // the check fails, the purchase stays unconsumed, and a later startup
                            // query can hand it to processPurchases again.
                            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                @Override
                                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String outToken) {
                                    switch (billingResult.getResponseCode()) {
                                        case BillingClient.BillingResponseCode.OK:
                                            Log.i(LOG_TAG, "consume google item " + purchase.getOrderId() + " success");
                                            UnconsumeItemHandler.getInstance().onStart(); //发送一次启动，消耗的道具不需要接收前友好
                                            break;
                                        default:
                                            Log.e(LOG_TAG, "consume google item " + purchase.getOrderId() + " fail " + billingResult.getResponseCode());
                                    }
                                }
                            });
                        }

                        @Override
                        public void fail(State state) {
                            // The failure is only reported and logged; nothing is consumed or
                            // retried here.
                            EventName.uploadPaymentCheckFail(state);
                            Log.e(LOG_TAG, "fail to consume google item " + state.getCode() + " " + state.getMsg());
                        }
                    },
                    new ResponseParser<GoogleCheckResult>() {
                        @Override
                        public GoogleCheckResult parse(JsonElement jsonElement) {
                            return new Gson().fromJson(jsonElement, GoogleCheckResult.class);
                        }
                    }, null, 3);
        } else {
            Log.e(LOG_TAG, "find purchase with gameOrderId is null and skip");
            String profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
            EventName.uploadPaymentGameOrderIdMiss(purchase.getOrderId(), purchase.getOriginalJson(), profileId);
        }
    }

    /**
     * Parses the purchase's obfuscated profile id as a long. A null or non-numeric value gives -1.
     * For example "12345" gives 12345 and "abc" gives -1. A negative number such as "-5" parses as
     * is, and callers treat it as missing too.
     */
    private long getGameOrderIdFromPurchase(Purchase purchase) {
        String profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        if (profileId != null) {
            try {
                return Long.valueOf(profileId);
            } catch (NumberFormatException e) {
                Log.e(LOG_TAG, "find purchase with profileId " + profileId + " not long and skip");
            }
        }
        return -1;
    }

    private void ackSubscription(Purchase purchase) {
        Log.d(LOG_TAG, "ready to ackSubscription " + purchase.getPurchaseTime());
        // The acknowledgement is sent before, and independently of, the server check, and its
        // result is only logged.
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        int responseCode = billingResult.getResponseCode();
                        String debugMessage = billingResult.getDebugMessage();
                        Log.d(LOG_TAG, "ackSubscription: " + responseCode + " " + debugMessage);
                    }
                });

        // 无交易 id 不好确认，直接上报
        String productId = purchase.getProducts().get(0);
        ShopItem shopItem = productIdToItemMap.get(productId);
        // Reported for every purchase routed here, including those whose order id turns out to be
        // missing below.
        ThirdUploadLoggerService.subscription(shopItem.getDoublePrice(),
                shopItem.getCurrency(), purchase.getOrderId());

        // Unlike the one-time paths, this requires an id above 0, so an id of 0 also counts as
        // missing here.
        if (getGameOrderIdFromPurchase(purchase) > 0) {
            Log.i(LOG_TAG, "find purchase " + purchase.getOriginalJson() + " " + purchase.getSignature());

            final ServerCall serverCall = new ServerCall<>();
            WaboStaticInfo waboStaticInfo = UserPaymentSDKContext.instance.getWaboStaticInfo();
            serverCall.postJsonAsync(false, UrlPath.GOOGLE_SUB_CHECK_PATH,
                    new GoogleCheckRead(
                            waboStaticInfo.gameName,
                            waboStaticInfo.platform,
                            waboStaticInfo.pn,
                            waboStaticInfo.deviceid,
                            purchase.getOriginalJson(), //断言不等于 null
                            purchase.getSignature()
                    ),
                    new SDKCallback<GoogleCheckResult>() {
                        @Override
                        public void success(GoogleCheckResult googleCheckResult) {
                            Log.i(LOG_TAG, "succss to update subscription " + purchase.getOriginalJson() + " " + purchase.getSignature());
                            querySubscriptionAndCall(); // 更新了 subscription 的结果就要更新
                        }

                        @Override
                        public void fail(State state) {
                            EventName.uploadPaymentCheckFail(state);
                            Log.e(LOG_TAG, "fail to update subscription" + state.getCode() + " " + state.getMsg());
                        }
                    },
                    new ResponseParser<GoogleCheckResult>() {
                        @Override
                        public GoogleCheckResult parse(JsonElement jsonElement) {
                            return new Gson().fromJson(jsonElement, GoogleCheckResult.class);
                        }
                    }, null, 3);
        } else {
            Log.e(LOG_TAG, "find subscription without profileId and skip");
            String profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();
            EventName.uploadPaymentGameOrderIdMiss(purchase.getOrderId(), purchase.getOriginalJson(), profileId);
        }
    }


    /**
     * Reads owned subscriptions from Play, sends their trimmed order ids to the server and passes
     * the server's subscription items to sdkCallback. A Play error fails with
     * CLIENT_GOOGLE_QUERY_FAIL. A server error uploads an event and then fails with the server's
     * state.
     */
    public void querySubscription(SDKCallback<SubscriptionData> sdkCallback) {
        // Subscriptions are requested with product type "subs". The listener runs asynchronously,
        // and billingClient must already have been built by init.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(LOG_TAG, "google query subscription success");
                    List<String> transactionIds = new ArrayList<>();
                    //结果为空也要计算正确支付结果 因为有可能到期
                    for (Purchase purchase : list) {
                        // The order id is cut by toOriginalTransactionId before it is sent.
                        String transactionId =  purchase.getOrderId();
                        transactionIds.add(toOriginalTransactionId(transactionId));
                    }
                    final ServerCall serverCall = new ServerCall<>();
                    WaboStaticInfo waboStaticInfo = UserPaymentSDKContext.instance.getWaboStaticInfo();
                    serverCall.postJsonAsync(false, UrlPath.GOOGLE_QUERY_SUB_PATH,
                            new GoogleQuerySubRead(
                                    transactionIds
                            ),
                            new SDKCallback<GoogleQuerySubResult>() {
                                @Override
                                public void success(GoogleQuerySubResult querySubResult) {
                                    // Only the server's subscription items are passed on, wrapped
                                    // in a new SubscriptionData.
                                    sdkCallback.success(new SubscriptionData(querySubResult.getSubscriptionItems())); //不需要 token
                                }

                                @Override
                                public void fail(State state) {
                                    EventName.uploadQuerySubCheckFail(state);
                                    Log.e(LOG_TAG, "fail to query google sub " + state.getCode() + " " + state.getMsg());
                                    sdkCallback.fail(state);
                                }
                            },
                            new ResponseParser<GoogleQuerySubResult>() {
                                @Override
                                public GoogleQuerySubResult parse(JsonElement jsonElement) {
                                    return new Gson().fromJson(jsonElement, GoogleQuerySubResult.class);
                                }
                            }
                    );
                } else {
                    Log.e(LOG_TAG, "google query subscription error " + billingResult.getResponseCode() +" " + billingResult.getDebugMessage());
                    sdkCallback.fail(ERROR_CODE.CLIENT_GOOGLE_QUERY_FAIL.withMsg(" query result "+billingResult.getResponseCode()+" "+ billingResult.getDebugMessage()));

                }
            }
        });
    }


    /**
     * Keeps the part before the first ".."; for example, "A.1..2" gives "A.1", and an id without
     * ".." is returned unchanged.
     */
    public String toOriginalTransactionId(String in) {
        int ind = in.indexOf("..");
        if (ind >= 0) {
            return in.substring(0, ind);
        }
        return in;
    }

    /**
     * Startup query of owned "inapp" products. Purchases not consumed or acknowledged in an
     * earlier session, and already acknowledged unconsume items, go through processPurchases
     * again.
     */
    private void queryPurchase() {
        // Query for purchases
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.i(LOG_TAG, "google query purchase success");
                            processPurchases(list);
                        } else {
                            Log.e(LOG_TAG, "google start up query purchase error");
                        }
                    }
                });
    }
    /**
     * Feeds the server's subscription state to UnconsumeItemHandler. Failures are already reported
     * inside querySubscription and are dropped here.
     */
    private void querySubscriptionAndCall() {
        querySubscription(new SDKCallback<SubscriptionData>() {
            @Override
            public void success(SubscriptionData subscriptionData) {
                // 一定要用 UnconsumeItemHandler ，有可能其他地方也用了 对于重复信息在接收时要处理
                UnconsumeItemHandler.getInstance().callSubscriptions(subscriptionData);
            }

            @Override
            public void fail(State state) {

            }
        });
    }

    /**
     * Consume and unconsume items are queried as "inapp" and subscriptions as "subs". Any other
     * item leaves type empty and is sent as is. Billing starts only for an exact match of the
     * product id against productId; otherwise the call fails with CLIENT_GOOGLE_PAY_SKU_NOT_FOUND.
     */
    private void querySku(long gameOrderId, ShopItem item, String productId, SDKCallback<StartPaymentResult> sdkCallback) {
        String type = "";
        if(item.isConsume() || item.isUnconsume()) {
            type = "inapp";
        }else if(item.isSubscription()){
            type = "subs";
        }

        // 构建 list
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<> ();
        // The query asks for a single product; the loop below still matches by id and takes the
        // first hit.
        skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductType(type).setProductId(productId).build());
        QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build();
        billingClient.queryProductDetailsAsync(skuDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ProductDetails skuDetails = null;
                    for(ProductDetails details : skuDetailsList) {
                        if(details.getProductId().equals(productId)) {
                            skuDetails = details;
                            break;
                        }
                    }
                    if (null != skuDetails) {
                        startBilling(gameOrderId, skuDetails, sdkCallback);
                    } else {
                        Log.e(LOG_TAG, "not find " + productId + " in google's sku");
                        sdkCallback.fail(ERROR_CODE.CLIENT_GOOGLE_PAY_SKU_NOT_FOUND.withMsg(productId));
                    }
                } else {
                    Log.e(LOG_TAG, "querySkuDetailsAsync return fail");
                    sdkCallback.fail(ERROR_CODE.CLIENT_GOOGLE_PAY_RESPONSE_NOTOK.withMsg("in api querySkuDetailsAsync"));
                }
            }
        });
    }

    /**
     * When the client is not ready, it reconnects first and then queries the product. Every path
     * ends in exactly one sdkCallback call, except a disconnect after setup has already reported.
     */
    @Override
    public void startPayment(final long gameOrderId, final ShopItem item, final String productId, final SDKCallback<StartPaymentResult> sdkCallback) {
        // A ready client goes straight to the product query. Otherwise a new connection is
        // started, with a listener that serves only this payment.
        if(billingClient.isReady()) {
            querySku(gameOrderId, item, productId, sdkCallback);
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i(LOG_TAG, "connect to google ok");
                        querySku(gameOrderId, item, productId, sdkCallback);
                    } else {
                        sdkCallback.fail(ERROR_CODE.CLIENT_GOOGLE_PAY_RESPONSE_NOTOK.withMsg("in api onBillingSetupFinished"));
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.i(LOG_TAG, "connect fail and would try before buying");
                    sdkCallback.fail(ERROR_CODE.CLIENT_GOOGLE_PAY_NOT_CONNECT);
                }
            });
        }
    }

    private void startBilling(long gameOrderId, ProductDetails skuDetails, SDKCallback<StartPaymentResult> sdkCallback) {
        // 设置 offerToken
        final List<ProductDetails.SubscriptionOfferDetails> offerDetails = skuDetails.getSubscriptionOfferDetails();
        final String offerToken;
        final BillingFlowParams billingFlowParams;

        if(offerDetails!=null && offerDetails.size()>0) {
            // Only the first offer is used; the product's other offers are ignored.
            offerToken = offerDetails.get(0).getOfferToken();
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(skuDetails)
                                    .setOfferToken(offerToken)
                                    .build()))
                    .setObfuscatedAccountId(Long.toString(UserPaymentSDKContext.instance.getGameAccountId()))
                    .setObfuscatedProfileId(Long.toString(gameOrderId))
                    .build();
        } else {
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(skuDetails)
                                    .build()))
                    .setObfuscatedAccountId(Long.toString(UserPaymentSDKContext.instance.getGameAccountId()))
                    .setObfuscatedProfileId(Long.toString(gameOrderId))
                    .build();
        }

        //启动
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        // OK only means the purchase screen was launched. The purchase outcome arrives later in
        // onPurchasesUpdated, so success here reports only the game order id.
        int responseCode = result.getResponseCode();
        if(responseCode == BillingClient.BillingResponseCode.OK) {
                sdkCallback.success(new StartPaymentResult(gameOrderId));
        } else {
            Log.e(LOG_TAG, "startBilling getting code " + responseCode);
            sdkCallback.fail(ERROR_CODE.CLIENT_GOOGLE_PAY_BUY_FAIL.withMsg("getting code:"+ responseCode));
        }
    }
}
