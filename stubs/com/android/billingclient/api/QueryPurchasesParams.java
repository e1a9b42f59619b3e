package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's purchase query: "inapp" or "subs".
 */
public class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    /**
     * newBuilder.
     */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        /**
         * setProductType.
         */
        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * build.
         */
        public QueryPurchasesParams a() {
            return new QueryPurchasesParams(productType);
        }
    }
}
