// Stand-in for Google Play Billing 3.x (not served here): answers unpaid.
package com.android.billingclient.api;

/** Which product BillingClient.launchBillingFlow would sell. */
public final class BillingFlowParams {

    public static final class Builder {
        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
