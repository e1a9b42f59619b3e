package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's product details. A subscription has one offer.
 */
public class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String productType, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.productType = productType;
        this.offers = offers;
    }

    /**
     * getProductId.
     */
    public String b() {
        return productId;
    }

    /**
     * getProductType.
     */
    public String c() {
        return productType;
    }

    /**
     * getSubscriptionOfferDetails: null for a one-time product.
     */
    public List<SubscriptionOfferDetails> d() {
        return offers;
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        /**
         * getOfferToken.
         */
        public String a() {
            return offerToken;
        }
    }
}
