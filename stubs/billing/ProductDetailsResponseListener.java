// Stand-in for Play Billing's ProductDetailsResponseListener.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ProductDetailsResponseListener {
    /**
     * The list is raw here, unlike the library's List<ProductDetails>.
     */
    void onProductDetailsResponse(BillingResult billingResult, List productDetailsList);
}
