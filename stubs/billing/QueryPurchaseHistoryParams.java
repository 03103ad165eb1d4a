// Stand-in for Play Billing's QueryPurchaseHistoryParams.
package billing;

public class QueryPurchaseHistoryParams {
    public final String productType;

    QueryPurchaseHistoryParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String productType;

        public Builder setProductType(String type) { productType = type; return this; }
        /**
         * Null product type accepted here; Play Billing's build throws.
         */
        public QueryPurchaseHistoryParams build() { return new QueryPurchaseHistoryParams(productType); }
    }
}
