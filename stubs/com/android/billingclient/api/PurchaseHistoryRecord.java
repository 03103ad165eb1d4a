// Stand-in for Play Billing's PurchaseHistoryRecord: a() the developer payload, c() the purchase
// token.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
    private final String developerPayload;
    private final String purchaseToken;

    public PurchaseHistoryRecord(String developerPayload, String purchaseToken) {
        this.developerPayload = developerPayload;
        this.purchaseToken = purchaseToken;
    }

    public String a() { return developerPayload; }
    public String c() { return purchaseToken; }
}
