// Stand-in for Play Billing's PurchaseHistoryResponseListener.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    /**
     * The list is raw here, unlike the library's List<PurchaseHistoryRecord>.
     */
    void onPurchaseHistoryResponse(BillingResult billingResult, List purchaseHistoryRecordList);
}
