package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing (a billing service that can't be reached here). Every product
 * asked for is listed; a launched purchase flow is answered by purchaseFlow, which by default
 * never pays, so the listener hears "user canceled" and nothing is owned. Answers come on the
 * main thread.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * What the person does in a launched purchase flow: the purchase made, or null for none.
     */
    public interface PurchaseFlow {
        Purchase purchase(ProductDetails product, String obfuscatedAccountId, String obfuscatedProfileId);
    }

    public static PurchaseFlow purchaseFlow = new PurchaseFlow() {
        @Override
        public Purchase purchase(ProductDetails product, String obfuscatedAccountId, String obfuscatedProfileId) {
            return null;
        }
    };

    /**
     * Owned purchases by token, with their product type.
     */
    private static final Map<String, Purchase> owned = Collections.synchronizedMap(new LinkedHashMap<String, Purchase>());
    private static final Map<String, String> ownedType = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike Play Billing, build rejects neither a missing listener nor a missing
         * enablePendingPurchases call.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response " + code);
    }

    /**
     * Setup always succeeds with OK on a later main-thread turn, and onBillingServiceDisconnected
     * is never called.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike Play Billing, this and the calls below never check isReady, so they answer even
     * before setup.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            List<ProductDetails.SubscriptionOfferDetails> offers = null;
            if ("subs".equals(product.productType)) {
                offers = Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(product.productId + "-offer"));
            }
            details.add(new ProductDetails(product.productId, product.productType, offers));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * No purchase screen is shown: purchaseFlow decides at once, only the first product is used,
     * and the call always returns OK.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        final Purchase purchase = purchaseFlow.purchase(product, params.obfuscatedAccountId, params.obfuscatedProfileId);
        if (purchase != null) {
            owned.put(purchase.getPurchaseToken(), purchase);
            ownedType.put(purchase.getPurchaseToken(), product.getProductType());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                } else {
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
                }
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
                if (params.productType.equals(ownedType.get(entry.getKey()))) {
                    list.add(entry.getValue());
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final boolean had = owned.remove(params.purchaseToken) != null;
        ownedType.remove(params.purchaseToken);
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final Purchase purchase = owned.get(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledge();
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
            }
        });
    }
}
