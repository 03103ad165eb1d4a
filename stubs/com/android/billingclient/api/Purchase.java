// Stand-in for Play Billing's Purchase: b() is the purchase token.
package com.android.billingclient.api;

public class Purchase {
    private final String purchaseToken;

    public Purchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String b() { return purchaseToken; }
}
