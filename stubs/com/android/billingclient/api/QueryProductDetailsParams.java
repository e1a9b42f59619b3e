package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's product query.
 */
public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /**
     * newBuilder.
     */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<Product> products;

        public Builder setProductList(List<Product> products) {
            this.products = products;
            return this;
        }

        /**
         * build.
         */
        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(products);
        }
    }

    public static class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /**
         * newBuilder.
         */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            /**
             * setProductId.
             */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /**
             * setProductType.
             */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * build.
             */
            public Product a() {
                return new Product(productId, productType);
            }
        }
    }
}
