// Stand-in for Play Billing's ConsumeParams.
package billing;

public class ConsumeParams {
    private final String purchaseToken;

    ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() { return purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String token) { purchaseToken = token; return this; }
        /**
         * No null-token check here; Play Billing's build throws.
         */
        public ConsumeParams build() { return new ConsumeParams(purchaseToken); }
    }
}
