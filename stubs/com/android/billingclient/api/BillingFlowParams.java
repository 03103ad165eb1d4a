// Stand-in for Play Billing's BillingFlowParams.
package com.android.billingclient.api;

import java.util.List;

/**
 * Builds without checks; Play Billing's builders throw when the product list or product details
 * are missing.
 */
public class BillingFlowParams {
    public final List<ProductDetailsParams> productDetailsParamsList;

    BillingFlowParams(List<ProductDetailsParams> list) {
        productDetailsParamsList = list;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<ProductDetailsParams> list;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> value) { list = value; return this; }
        public BillingFlowParams build() { return new BillingFlowParams(list); }
    }

    public static class ProductDetailsParams {
        public final ProductDetails productDetails;

        ProductDetailsParams(ProductDetails details) {
            productDetails = details;
        }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private ProductDetails details;

            public Builder setProductDetails(ProductDetails value) { details = value; return this; }
            public ProductDetailsParams build() { return new ProductDetailsParams(details); }
        }
    }
}
