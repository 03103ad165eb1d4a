// Stand-in for Play Billing's ProductDetails.
package com.android.billingclient.api;

public class ProductDetails {
    /**
     * These are public fields here, where the library offers getProductId and getProductType
     * instead.
     */
    public final String productId;
    public final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
