// Stand-in for Google Play Billing 3.x (not served here): answers unpaid.
package com.android.billingclient.api;

/** Which purchase BillingClient.acknowledgePurchase confirms, by its token. */
public final class AcknowledgePurchaseParams {

    public static final class Builder {
        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
