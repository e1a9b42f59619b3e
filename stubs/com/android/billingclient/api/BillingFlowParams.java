package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's purchase flow settings.
 */
public class BillingFlowParams {
    public final List<ProductDetailsParams> productDetailsParamsList;
    public final String obfuscatedAccountId;
    public final String obfuscatedProfileId;

    private BillingFlowParams(List<ProductDetailsParams> list, String accountId, String profileId) {
        this.productDetailsParamsList = list;
        this.obfuscatedAccountId = accountId;
        this.obfuscatedProfileId = profileId;
    }

    /**
     * newBuilder.
     */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<ProductDetailsParams> list;
        private String accountId;
        private String profileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.list = list;
            return this;
        }

        /**
         * setObfuscatedAccountId.
         */
        public Builder b(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * setObfuscatedProfileId.
         */
        public Builder c(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /**
         * build.
         */
        public BillingFlowParams a() {
            return new BillingFlowParams(list, accountId, profileId);
        }
    }

    public static class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        /**
         * newBuilder.
         */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * setOfferToken.
             */
            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * build.
             */
            public ProductDetailsParams a() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
